/*
 * Forwards only the end of an animation to the owner's endAnim. Start, cancel and repeat do
 * nothing.
 */
package app.reward

import android.animation.Animator

class EndAnimListener(val owner: GemAndHintFlyListener) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        owner.endAnim()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
