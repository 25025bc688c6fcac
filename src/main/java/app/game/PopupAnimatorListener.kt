/*
 * Hides the root view of tbp's binding once the animation ends; start, cancel and repeat do
 * nothing, so a cancelled animation leaves it shown.
 */
package app.game

import android.animation.Animator
import android.view.View

class PopupAnimatorListener(val tbp: HighestScorePlugin) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        tbp.binding.root.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
