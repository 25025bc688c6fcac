/*
 * Picks which daily-task bubble the library fragment shows from DailyTaskManager's current state,
 * and moves that state forward. In the remind state, the first show after the one-time intro
 * displays bubble 1. It then posts HideBubbleRunnable for 5300 ms and sets IN_PROGRESS, and that
 * runnable later completes the task. Finished-remind shows bubble 2, and unclaimed finished
 * subtasks show bubble 2 with a delayed hide. Otherwise the task completes here when needDoNext is
 * set.
 */
package app.task4

import app.config2.DailyTaskManager
import app.config2.DailyTaskManager.DailyTaskState
import app.base.PrefsStore
import app.library.LibraryFragment
import com.minovex.game.mobile.MyApplication
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus
import log.Logger2

class DailyTaskBubbleTask(val fragment: LibraryFragment, bus: TaskBus) : BusTask(bus) {

    /**
     * True only until the first checkShowDailyTask call ends; bubble 0 appears only during that
     * call.
     */
    var isFirst = true
    fun checkShowDailyTask(needDoNext: Boolean = true) {
        var hasExecute = false
        Logger2.e("taskdebug", "checkShowDailyTask")
        val state = DailyTaskManager.currentTaskState
        if (state == DailyTaskState.DAILY_REMIND.value) {
            hasExecute = true
            // Defaults to true; cleared only once bubble 0 has been shown.
            val firstShow = PrefsStore.getBoolean("FIRST_SHOW_DAILY_TASK", true)
            if (!firstShow) {
                fragment.showDailyTaskBubble(1)
                MyApplication.mainHandler.postDelayed(HideBubbleRunnable(this, needDoNext, 0),
                    5300
                )
                // Moving to IN_PROGRESS means a later call no longer enters this remind branch.
                DailyTaskManager.updateTaskState(DailyTaskState.IN_PROGRESS.value)
            } else {
                if (isFirst) {
                    fragment.showDailyTaskBubble(0)
                    PrefsStore.setBoolean("FIRST_SHOW_DAILY_TASK", false)
                    DailyTaskManager.updateTaskState(DailyTaskState.FIRST_TIME_REMIND.value)
                }
                // Nothing is posted on this path, so resetting the flag lets the task complete at
                // the end of the method.
                hasExecute = false
            }
        } else if (DailyTaskManager.currentTaskState == DailyTaskState.FINISHED_REMIND.value) {
            fragment.showDailyTaskBubble(2)
        } else {
            if (DailyTaskManager.currentTaskState == DailyTaskState.FIRST_TIME_REMIND.value && isFirst) {
                fragment.showDailyTaskBubble(0)
            } else if (DailyTaskManager.hasSubTaskFinishUnClaimed()) {
                fragment.showDailyTaskBubble(2)
                MyApplication.mainHandler.postDelayed(HideBubbleRunnable(this, needDoNext, 1),
                    5300
                )
            }
        }
        // The button is shown whatever bubble branch ran, whenever the feature is active.
        if (DailyTaskManager.isFuncActive) {
            fragment.showDailyTaskBtn()
        }
        isFirst = false
        // hasExecute is true only when completion was handed to the posted HideBubbleRunnable.
        if (!hasExecute && needDoNext) {
            completeWithoutRemove()
        }
    }

    override fun executeTask() {
        checkShowDailyTask()
    }
}
