/*
 * Shows the avatar frame on a reward dialog after a 300 ms pause, then starts a
 * RewardFrameAnimator over the container with the cloned bitmap and plays the frame sound.
 */
package app.rank

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.sound2.SoundManager
import com.minovex.game.mobile.widget.reward.MultiCaseLambda
import kotlinx.coroutines.delay

suspend fun frameCapture(
    ivAvatarFrame: View,
    dialog: HintAndGemsRewardDialog,
    container: FrameLayout,
    clonedBitmap: Bitmap
) {
    delay(300)
    // Setting alpha to zero before making the frame visible stops it from appearing fully opaque
    // before its fade-in.
    ivAvatarFrame.alpha = 0f
    ivAvatarFrame.visibility = View.VISIBLE
    ivAvatarFrame.animate().alpha(1f).setDuration(300).start()

    val animator = RewardFrameAnimator(
        context = dialog.activity as AppCompatActivity,
        appContext = dialog.requireContext(),
        container = container,
        ivAvatarFrame = ivAvatarFrame,
        clonedBitmap = clonedBitmap
    )
    animator.start(MultiCaseLambda(24, dialog, ivAvatarFrame))

    SoundManager.getInstance().playRankFrameGet()
}
