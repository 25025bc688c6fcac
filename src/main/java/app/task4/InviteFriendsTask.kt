/*
 * Shows the invite-friends gems dialog when GlobalState holds at least one installsShareBeans
 * entry, and skips it for an empty list. Each path calls completeAndRemove and then notifies
 * closeCallback with true. With the dialog, that happens only when its lambda runs.
 */
package app.task4

import app.core.ClickCallback
import app.dialog.action.DialogFactory
import app.library.LibraryFragment
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

class InviteFriendsTask(val fragment: LibraryFragment, val bus: TaskBus) : BusTask(bus) {


    /**
     * Set through setCallback; while null, only the task completion happens.
     */
    var closeCallback: ClickCallback? = null

    override fun executeTask() {
        if (GlobalState.installsShareBeans.size > 0) {
            DialogFactory.showAddGemsInviteFriends(
                fragment.requireActivity() as BaseActivity,
                GlobalState.installsShareBeans
            ) {
                completeAndRemove()
                closeCallback?.callback(true)
            }
        } else {
            completeAndRemove()
            closeCallback?.callback(true)
        }

    }

    fun setCallback(callback: ClickCallback) {
        closeCallback = callback
    }

}
