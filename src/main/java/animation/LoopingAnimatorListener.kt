package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.NonCancellable

class LoopingAnimatorListener : AnimatorListenerAdapter() {

    /**
     * Restarts the animation whenever it ends, except when it has stopped and NonCancellable
     * reports cancelled.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!animation.isRunning) {
            if (NonCancellable.isCancelled) {
                return
            }
        }
        animation.start()
    }

}
