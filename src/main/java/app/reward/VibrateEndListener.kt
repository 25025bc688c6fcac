/*
 * Vibrates with the VERY_WEK style and runs the callback when an animation ends. Android also
 * calls onAnimationEnd after a cancel, so both happen then too.
 */
package app.reward

import android.animation.Animator
import game.plugin.Haptics

class VibrateEndListener(private val callback: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationEnd(p0: Animator) {
        Haptics.vibrate(Haptics.VibrateStyle.VERY_WEK)
        callback.invoke()
    }

    override fun onAnimationStart(p0: Animator) {}

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationRepeat(p0: Animator) {}
}
