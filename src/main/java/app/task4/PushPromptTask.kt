/*
 * Bus task that shows one push prompt per run, checked in order. While SHOW_SECOND_PUSH is true or
 * unset, it requests permission under the "SECOND" tag. Otherwise, while SHOW_THIRD_PUSH is true
 * or unset, it shows the open-settings dialog. It finishes immediately when both flags are false.
 */
package app.task4

import androidx.appcompat.app.AppCompatActivity
import app.base.PrefsStore
import app.dialog.action.DialogFactory
import app.library.LibraryFragment
import com.minovex.game.mobile.utils.PushPermissionHelper
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

class PushPromptTask(
    val fragment: LibraryFragment,
    bus: TaskBus
) : BusTask(bus) {

    override fun executeTask() {
        when {
            // requireActivity throws if the fragment is detached.
            PrefsStore.getBoolean("SHOW_SECOND_PUSH", true) -> PushPermissionHelper.requestPermission(
                fragment.requireActivity() as AppCompatActivity,
                "SECOND", {
                    completeAndRemove()
                }
            )

            PrefsStore.getBoolean("SHOW_THIRD_PUSH", true) -> {
                DialogFactory.showOpenSettingDialog(fragment.requireActivity() as AppCompatActivity) {
                    completeAndRemove()
                }
                // Cleared right after showing rather than in the callback, so later runs skip this
                // branch even if the dialog is never dismissed.
                PrefsStore.setBoolean("SHOW_THIRD_PUSH", false)
            }

            else -> completeAndRemove()
        }
    }

}
