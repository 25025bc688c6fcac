/*
 * Shows a floating "+score" label over a linked or locked piece. ScoreLogicPlugin.animateScore
 * launches it in the activity's lifecycleScope. It waits, adds a label to
 * otherOuterFeedbackLayout, pads the label's size once it has been measured, and places it above
 * the anchor point. The label pops in three scale steps, then fades out while sliding up, and
 * removes itself from the layout when the slide ends.
 */
package app.game

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.effect.ThemeSelectAbility
import log.Logger2
import app.res.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.widget.ScoreInGameTextview
import game.plugin.ChipLinkData
import game.plugin.EffectPosition
import game.plugin.EffectType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class ScoreTextAnimator(
    private val piece: JigsawPieceView,
    private val plugin: ScoreLogicPlugin,
    private val startX: Float,
    private val startY: Float,
    private val linkData: ChipLinkData,
    private val score: Int
) {

    suspend fun animate() {
        var shownView: ScoreInGameTextview? = null
        try {
            val targetPiece = piece
            delay(200)
            // Pieces with a positive anchorIndex wait 1.7 s in total rather than 0.2 s before the
            // label appears.
            if (targetPiece.anchorIndex > 0) {
                delay(1500)
            }
            val fadeOutView = ScoreInGameTextview(plugin.activity).apply {
                text = "+$score"
                this@ScoreTextAnimator.plugin.activity.resources.getDimension(R.dimen.dp_18)
                    .let {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                    }
                if (ThemeSelectAbility.isLightTheme(
                        this@ScoreTextAnimator.plugin.activity.currentThemeIndex
                    )) {
                    isDarkMode = false
                } else {
                    isDarkMode = true
                }
                gravity = Gravity.CENTER
                // Starts at zero scale, so the label is invisible until the first pop step grows
                // it.
                scaleX = 0f
                scaleY = 0f
            }
            plugin.activity.binding.otherOuterFeedbackLayout.addView(fadeOutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            shownView = fadeOutView
            // A view reports zero width and height until it has been laid out. The short delay
            // lets the label be measured before its size is read for padding and centring.
            delay(15)
            (fadeOutView.layoutParams as FrameLayout.LayoutParams).apply {
                Logger2.e("devtag","width = ${fadeOutView.width} height = ${fadeOutView.height}")
                width =
                    fadeOutView.width + plugin.activity.resources.getDimensionPixelOffset(R.dimen.dp_20)
                height =
                    fadeOutView.height + plugin.activity.resources.getDimensionPixelOffset(R.dimen.dp_10)
            }.let { fadeOutView.layoutParams = it }
            delay(15)

            // Scales the label by 8/gridWidth, capped at 1. For example, gridWidth 16 gives 0.5,
            // and any gridWidth of 8 or less gives 1.
            val scale = (1f / plugin.activity.gameController.gridWidth * 8).coerceAtMost(1f)
            // Extra lift above the piece. It shrinks as gridWidth grows past 8 and never exceeds
            // the dp_3 offset.
            val fadeOutY = (plugin.activity.resources.getDimensionPixelOffset(R.dimen.dp_3) / plugin.activity.gameController.gridWidth
                    * 8).coerceAtMost(plugin.activity.resources.getDimensionPixelOffset(R.dimen.dp_3))
            // Centres the label horizontally on the anchor point, shifted by the piece's current
            // translation.
            fadeOutView.translationX =
                startX + targetPiece.translationX - fadeOutView.width / 2
            // Places the label's bottom half a piece height above the anchor point, raised by
            // fadeOutY.
            fadeOutView.translationY =
                targetPiece.translationY + startY - fadeOutView.height - targetPiece.height / 2 - fadeOutY.toFloat()
            if (linkData.isEffectTriggered(
                    EffectPosition.TOP_OP_PIECE, EffectType.LONG_TIME_NO_MOVE_FEEDBACK
                )
            ) {
                // With the long-time-no-move feedback effect, the label is instead centred
                // vertically on the anchor point.
                fadeOutView.translationY =
                    startY + targetPiece.translationY - fadeOutView.height / 2
            }

            fadeOutView.animate().scaleX(scale)
                .scaleY(scale)
                .setDuration(150)
                .start()
            // Each delay matches the step's 150 ms, so the steps play in sequence: grow to scale,
            // overshoot to 1.1 times, settle back.
            delay(150)
            fadeOutView.animate()
                .scaleX(1.1f * scale)
                .scaleY(1.1f * scale)
                .setDuration(150)
                .start()
            delay(150)
            fadeOutView.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(150)
                .start()
            delay(150)
            // The fade and the slide both last 400 ms and are started together, so they run at the
            // same time.
            fadeOutView.animate()
                .alpha(0f)
                .setDuration(400)
                .start()

            fadeOutView.animate()
                .translationYBy(-fadeOutView.realHeight)
                .setDuration(400)
                .withEndAction { plugin.activity.binding.otherOuterFeedbackLayout.removeView(fadeOutView) }
                .start()
        } catch (e: Exception) {
            // Cancelling the coroutine during a delay lands here too: the label is removed and the
            // cancellation goes on instead of being recorded.
            shownView?.let { plugin.activity.binding.otherOuterFeedbackLayout.removeView(it) }
            if (e is CancellationException) throw e
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
