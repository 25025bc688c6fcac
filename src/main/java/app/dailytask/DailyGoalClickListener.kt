/*
 * Handles taps in the daily goal dialog, acting on the action code given at construction. Codes 0
 * and 1 only close the dialog. Code 2 reports the click, closes the dialog and opens the current
 * reward dialog. Any other code depends on the task state.
 */
package app.dailytask

import android.view.View
import app.config2.DailyTaskManager
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.EventReporter

class DailyGoalClickListener(private val dialog: DailyTaskDialog, private val action: Int) : Function1<View, Unit> {
    override fun invoke(it: View) {

            when (action) {
                0 -> {
                    dialog.dismissOwn()
                }
                1 -> {
                    dialog.dismissOwn()
                }
                2 -> {
                    EventReporter.sendEventBtnClick("get_reward_btn", "daily_goal_dlg")
                    dialog.dismissOwn()
                    DailyTaskManager.showCurrentRewardDialog(dialog.activity.supportFragmentManager)
                }
                else -> {
                    // Below FINISHED_REMIND, a tap shows the bubble instead. Removing the posted
                    // runnable first means repeat taps restart the 3000 ms delay rather than queue
                    // a second run.
                    if (DailyTaskManager.currentTaskState < DailyTaskManager.DailyTaskState.FINISHED_REMIND.value) {
                        dialog.toggleBubble(true)
                        MyApplication.mainHandler.removeCallbacks(dialog.runnable)
                        MyApplication.mainHandler.postDelayed(dialog.runnable, 3000)
                    } else if (DailyTaskManager.currentTaskState != DailyTaskManager.DailyTaskState.REWARD_GET.value) {
                        // From FINISHED_REMIND on, a tap acts like code 2, except in REWARD_GET,
                        // where it does nothing.
                        EventReporter.sendEventBtnClick("get_reward_btn", "daily_goal_dlg")
                        dialog.dismissOwn()
                        DailyTaskManager.showCurrentRewardDialog(dialog.activity.supportFragmentManager)
                    }
                }
            }
        }
}
