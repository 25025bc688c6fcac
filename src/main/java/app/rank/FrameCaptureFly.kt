/*
 * Animates a captured bitmap as an overlay ImageView from the centre of a container to the centre
 * of a target view, shrinking or growing it to the target's width, plays a sound, then removes the
 * overlay and dismisses the dialog. Two public suspend wrappers route both reward dialog types
 * into the one shared routine.
 */
package app.rank

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.sound2.SoundManager
import kotlinx.coroutines.delay

/**
 * Serves both as the animation length and as the suspend delay, so the overlay is removed and the
 * dialog closed only after the move has had its full time.
 */
private const val FLY_DURATION = 500L

/**
 * Flies the captured avatar-frame [bitmap] from the middle of [container] onto [target], then
 * removes it and closes [dialog] (the snapshot step of DeferredSnapshotAction).
 */
private suspend fun flyCapturedFrame(target: View, dialog: DialogFragment, container: FrameLayout, bitmap: Bitmap) {
    val flying = ImageView(container.context).apply { setImageBitmap(bitmap) }
    container.addView(flying, FrameLayout.LayoutParams(bitmap.width, bitmap.height, Gravity.CENTER))
    val from = IntArray(2).also { container.getLocationOnScreen(it) }
    val to = IntArray(2).also { target.getLocationOnScreen(it) }
    val dx = to[0] + target.width / 2f - (from[0] + container.width / 2f)
    val dy = to[1] + target.height / 2f - (from[1] + container.height / 2f)
    // Uniform scale so the overlay ends as wide as the target, e.g. a 200 px bitmap onto a 50 px
    // target gives 0.25; a zero-width bitmap keeps scale 1 rather than dividing by zero.
    val scale = if (bitmap.width > 0) target.width.toFloat() / bitmap.width else 1f
    flying.animate().translationX(dx).translationY(dy).scaleX(scale).scaleY(scale)
        .setDuration(FLY_DURATION).start()
    SoundManager.getInstance().playRankFrameGet()
    delay(FLY_DURATION)
    container.removeView(flying)
    dialog.dismiss()
}

suspend fun runFrameCapture(target: View, dialog: HintAndGemsRewardDialog, container: FrameLayout, bitmap: Bitmap) =
    flyCapturedFrame(target, dialog, container, bitmap)

suspend fun runRewardFrameAnimation(target: View, dialog: HintAndGemsRewardDialog2, container: FrameLayout, bitmap: Bitmap) =
    flyCapturedFrame(target, dialog, container, bitmap)
