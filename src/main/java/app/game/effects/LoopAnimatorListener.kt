/*
 * Loops an animator by starting it again every time it ends.
 */
package app.game.effects

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class LoopAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animation.start()
    }
}
