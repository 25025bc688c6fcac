/*
 * Runs the reward frame reveal as suspend steps. After 300 ms the view fades in, a
 * RewardFrameAnimator built from the dialog's activity and context starts, and the frame sound
 * plays. The nested RewardFrameFadeOut does the reverse: it hides the view, then fades the dialog
 * root.
 */
package app.rank

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.extractor.SharedHelpers
import app.sound2.SoundManager
import com.minovex.game.mobile.widget.reward.MultiCaseLambda
import kotlinx.coroutines.delay

class RewardFrameAnimation(
    private val view: View,
    private val fragment: HintAndGemsRewardDialog2,
    private val container: FrameLayout,
    private val targetBitmap: Bitmap
) {

    suspend fun run() {

        delay(300)
        // Alpha is set to 0 before the view becomes visible, so the view does not flash at full
        // opacity before the fade.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(300).start()

        // The cast fails if the dialog's activity is null or not an AppCompatActivity, and
        // requireContext throws when there is no context.
        val activity: AppCompatActivity = fragment.activity as AppCompatActivity
        val context: Context = fragment.requireContext()
        val animator = RewardFrameAnimator(
            activity,
            context,
            container,
            view,
            targetBitmap
        )
        animator.start(MultiCaseLambda(25, fragment, view))
        SoundManager.getInstance().playRankFrameGet()
    }



    class RewardFrameFadeOut(private val view: View, private val fragment: HintAndGemsRewardDialog2) {
        suspend fun run() {
            // Waits 300 ms, runs SharedHelpers.animateAlpha on the view for 200 ms and waits for it, then fades the
            // root out. The safe calls skip the fade if binding is null.
            delay(300)
            SharedHelpers.animateAlpha(view, 200L, 0f)
            delay(200)
            fragment.binding?.rootFrame?.animate()?.alpha(0f)?.setDuration(300)?.withEndAction(
                    BoardStarAnimatorListener(fragment, 3))?.start()
        }
    }
}
