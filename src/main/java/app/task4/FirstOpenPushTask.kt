/*
 * Bus task that, when the FIRST_PUSH preference is true or unset, asks for push permission under
 * the "first_open" tag and finishes in the helper's callback; otherwise it finishes at once.
 */
package app.task4

import androidx.appcompat.app.AppCompatActivity
import app.base.PrefsStore
import app.library.LibraryFragment
import com.minovex.game.mobile.utils.PushPermissionHelper
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

class FirstOpenPushTask(
    val fragment: LibraryFragment,
    val bus: TaskBus
) : BusTask(bus) {

    //第一次打开游戏显示通知弹窗
    override fun executeTask() {
        if (PrefsStore.getBoolean("FIRST_PUSH", true)) {
            // The fragment must be attached to an AppCompatActivity here, or the cast throws.
            PushPermissionHelper.requestPermission(
                fragment.activity as AppCompatActivity,
                "first_open", {
                    completeAndRemove()
                }
            )
        } else {
            completeAndRemove()
        }
    }

}
