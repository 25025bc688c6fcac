package app.rank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlinx.coroutines.NonCancellable

class LoopingAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Restarts after every end unless it has stopped and NonCancellable is cancelled.
        if (!animation.isRunning && NonCancellable.isCancelled) {
            return
        }
        animation.start()
    }
}
