/*
 * Fades out the share guide overlay over 300 ms and hides it at the end. Code 0 hides it through
 * runnable code 3, and any other code uses code 1 and also starts sharing at once, without waiting
 * for the fade.
 */
package app.difficulty

import android.view.View
import android.view.animation.DecelerateInterpolator
import anim.AnimUtils
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity

class DifficultyChooseClickListener
    (val activity: DifficultyChooseActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Set on the guide overlay itself, so tapping it dismisses the guide without
                // sharing.
                AnimUtils.animateAlpha(activity.binding.layoutShare.firstGuideFl, 0f, 300)
                    .setInterpolator(DecelerateInterpolator()).withEndAction(
                        DifficultyChooseRunnable(activity, 3)
                    )
            }

            else -> {
                AnimUtils.animateAlpha(activity.binding.layoutShare.firstGuideFl, 0f, 300)
                    .setInterpolator(DecelerateInterpolator()).withEndAction(
                        DifficultyChooseRunnable(activity, 1)
                    )
                // This runs right away, while the fade is still in progress.
                activity.sharePuzzle()
            }
        }
    }
}
