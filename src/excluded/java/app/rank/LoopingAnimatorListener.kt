package app.rank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import tx.k2_2

class LoopingAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Restarts after every end unless it has stopped and k2_2.e is cancelled.
        if (!animation.isRunning && k2_2.e.isCancelled) {
            return
        }
        animation.start()
    }
}
