/*
 * Animator listener that ignores start, repeat and cancel; when an animation ends it fires a
 * VERY_WEK vibration, then runs endAction.
 */
package app.reward

import android.animation.Animator
import game.plugin.Haptics

class EndActionListener(val endAction: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        Haptics.vibrate(Haptics.VibrateStyle.VERY_WEK)
        endAction()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
