/*
 * When an animation it is attached to ends, shows the dialog's done bubble the first time only, if
 * the daily task state is below FINISHED_REMIND, and posts the dialog's runnable 3000 ms later.
 */
package app.dailytask

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.config2.DailyTaskManager
import app.base.PrefsStore
import com.minovex.game.mobile.MyApplication

class BubbleAnimListener(private val dialog: DailyTaskDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val hasShowDailyTaskBubble = PrefsStore.getBoolean("HAS_SHOW_DT_BUBBLE", false)
        if (!hasShowDailyTaskBubble) {
            val dailyTaskState =  DailyTaskManager.currentTaskState
            if (dailyTaskState < DailyTaskManager.DailyTaskState.FINISHED_REMIND.value) {
                dialog.toggleBubble(true)
                MyApplication.mainHandler.removeCallbacks(dialog.runnable)
                MyApplication.mainHandler.postDelayed(dialog.runnable, 3000)
            }
            // Saved even when the bubble is skipped, so the check never repeats.
            PrefsStore.setBoolean("HAS_SHOW_DT_BUBBLE", true)
        }
    }
}
