/*
 * Keeps an animator looping by restarting it from its end callback, unless a cancel has been seen
 * since the last start.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class LoopingAnimatorListener : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Each start clears the flag, so an animator that was cancelled and then started again
        // loops again.
        cancelled = false
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        // Animator.cancel is followed by onAnimationEnd, so this flag is what stops the restart
        // there.
        cancelled = true
    }

    /**
     * Restarts the animation whenever it ends, except when it has stopped after being
     * cancelled.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!animation.isRunning) {
            if (cancelled) {
                return
            }
        }
        animation.start()
    }

}
