/*
 * Animator listener whose end callback only calls the AnimatorListenerAdapter default, so it adds
 * no end behaviour.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }
}
