/*
 * Shows the gems dialog for an invited install when InstallReferrerUtils allows it, and otherwise
 * skips the dialog. Both paths call completeAndRemove and then notify closeCallback with true.
 * With the dialog, that happens only from its close lambda.
 */
package app.task4

import app.core.ClickCallback
import app.dialog.action.DialogFactory
import app.library.LibraryFragment
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.InstallReferrerUtils
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

class InstalledInvitedTask(val fragment: LibraryFragment, val bus: TaskBus) : BusTask(bus) {


    /**
     * Assigned through setCallback; while null, the task completes without notifying anyone.
     */
    var closeCallback: ClickCallback? = null

    override fun executeTask() {
        if (InstallReferrerUtils.shouldShowAddBeInvitedGemsDialog()) {
            DialogFactory.showAddInstallGemsByInvited(fragment.requireActivity() as BaseActivity) {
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
