/*
 * Shows the daily reward dialog without any check and completes the task only from the dialog's
 * destroy callback.
 */
package app.task4

import app.base.PrefsStore
import app.callbacks.Callback2
import app.dailytask.DailyRewardDialog
import app.library.LibraryFragment
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

class DailyRewardsDialogTask(val fragment: LibraryFragment, bus: TaskBus) : BusTask(bus) {
    override fun executeTask() {
        DailyRewardDialog.newInstance(5).apply {
            destroyCallback = object : Callback2 {
                override fun callback() {
                    completeWithoutRemove()
                }

            }
        }
            .show(fragment.childFragmentManager, "daily_rewards_dialog")
        // Same key DailyRewardTask reads, so this show also blocks that task until a later day.
        PrefsStore.setLong("SP_LAST_DAY_TIME", System.currentTimeMillis())
    }
}
