/*
 * Completes at once on every call. VIP users go through completeAndRemove, and all other users
 * through completeWithoutRemove, whatever CURRENT_GET_TIMES holds.
 */
package app.task4

import app.base.PrefsStore
import app.library.LibraryFragment
import billing.subscribe.VipManager
import com.minovex.game.mobile.func.MainActivity
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

class WatchVideoTask(
    val activity: MainActivity,
    val fragment: LibraryFragment,
    bus: TaskBus
) : BusTask(bus) {



    var isFirst = true

    override fun executeTask() {
        val vip = VipManager.getInstance().isVIP()
        if (vip) {
            completeAndRemove()
            return
        }
        val currentGetTimes = PrefsStore.getInt("CURRENT_GET_TIMES", 0)
        // At 3 or more stored times, and also below 3, the result is the same
        // completeWithoutRemove.
        if (currentGetTimes >= 3) {
            completeWithoutRemove()
            return
        }
        completeWithoutRemove()

    }


    companion object {

        /**
         * Companion flags are shared by every instance for the life of the process.
         */
        var hasWatchVideoExp1 = false
        var hasWatchVideoExp2 = false
    }

}
