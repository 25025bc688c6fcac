/*
 * Handles the end of a dialog animation by showing the daily-task bubble and scheduling the
 * dialog's runnable three seconds later, gated by a stored flag and the current task state.
 */
package app.dailytask

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.base.PrefsStore
import app.config2.DailyTaskManager
import com.minovex.game.mobile.MyApplication

class DailyBubbleAnimatorListener(private val dialog: DailyGoalDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The bubble is shown only once, and only while the task is not yet finished
        if (!PrefsStore.getBoolean("HAS_SHOW_DT_BUBBLE", false)) {
            if (DailyTaskManager.currentTaskState < DailyTaskManager.DailyTaskState.FINISHED_REMIND.value) {
                dialog.animateBubble(true)
                // Removing first leaves at most one pending post of the runnable, so repeated ends
                // don't stack callbacks.
                MyApplication.mainHandler.removeCallbacks(dialog.runnable)
                MyApplication.mainHandler.postDelayed(dialog.runnable, 3000L)
            }
            // The flag is set even when the state check fails, so the check happens only on the
            // first animation end.
            PrefsStore.setBoolean("HAS_SHOW_DT_BUBBLE", true)
        }
    }
}
