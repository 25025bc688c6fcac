/*
 * Restarts its animator each time it ends, so the animation loops until it is cancelled.
 */
package app.rank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class LoopingAnimatorListener : AnimatorListenerAdapter() {
    /**
     * Cleared on each start and set on cancel, so only a cancel during the current run ends the
     * loop.
     */
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        cancelled = false
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Restarts after every end unless it has stopped after being cancelled.
        if (!animation.isRunning && cancelled) {
            return
        }
        animation.start()
    }
}
