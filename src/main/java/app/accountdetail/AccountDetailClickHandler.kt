/*
 * Handles clicks on the account detail screen, choosing behaviour by the kind given at
 * construction: kind 0 reports a delete-button click and opens the delete-account dialog with a
 * deferred callback, while any other kind closes the activity.
 */
package app.accountdetail

import android.view.View
import com.minovex.game.mobile.func.account.AccountDetailActivity
import com.minovex.game.mobile.utils.EventReporter
import app.dialog.action.DialogFactory
import app.tasks.LazyInvoker

class AccountDetailClickHandler(
    private val activity: AccountDetailActivity,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val palette = AccountDetailActivity.initialIndex
                EventReporter.sendEventBtnClick("delete_btn", "account_scr")
                val invoker = LazyInvoker(activity, 15)
                DialogFactory.showDeleteAccount(activity, invoker as () -> Unit)
            }

            else -> {
                val palette = AccountDetailActivity.initialIndex
                activity.finish()
            }
        }
    }
}
