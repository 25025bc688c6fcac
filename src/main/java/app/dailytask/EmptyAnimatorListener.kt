/*
 * Animator listener that adds nothing beyond the base end-of-animation handling.
 */
package app.dailytask

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EmptyAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }
}
