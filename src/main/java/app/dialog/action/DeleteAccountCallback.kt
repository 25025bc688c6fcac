/*
 * Receives the result of an account deletion request and implements both the success and the
 * failure callback. Each outcome dismisses the loading CommonDialog and the PreAdDialog, shows a
 * toast and may run the caller's action. A success also runs a startup task on the global pool and
 * then notifies DialogFactory on the main thread.
 */
package app.dialog.action

import com.drarania.auth.result.AuthError
import com.minovex.game.mobile.widget.CommonDialog
import com.minovex.game.mobile.utils.ThreadPools as AppExecutors
import com.minovex.game.mobile.widget.IToast
import com.minovex.game.mobile.widget.rank.AppStartupTask
import com.minovex.game.mobile.utils.LoginDataManager
import log.Logger2
import app.res.StringResources
import app.dailytask.PreAdDialog
import app.login.callback.LoginFailureCallback
import app.login.callback.SuccessCallback
import app.logout.LogoutCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteAccountCallback(val loadingDialog: CommonDialog, val preAdDialog: PreAdDialog, val action: Function0<Unit>) : SuccessCallback,
    LoginFailureCallback {

    /**
     * Takes the same three values in another order and assigns them to the same fields.
     */
    constructor(action: Function0<Unit>, loadingDialog: CommonDialog, preAdDialog: PreAdDialog): this (loadingDialog,preAdDialog,action)
    override fun onFailed(errorInfo: AuthError?) {
        Logger2.d(
            "LoginLog",
            "error code = " + errorInfo!!.errorCode + ", error message = " + errorInfo.errorMsg
        )
        // Codes 3002 and 3003 take the second branch, which runs a startup task, shows a "log in
        // again" toast, logs out and runs the action. Any other code only shows the failure toast
        // and leaves the action unrun.
        if (errorInfo.errorCode != 3002 && errorInfo.errorCode != 3003) {
            IToast.showLong(StringResources.acc_del_fail)
        } else {
            AppExecutors.getInstance().globalThreadPool.execute(AppStartupTask(27))
            IToast.showLong(StringResources.login_again_and_retry)
            LoginDataManager.logout(LogoutCallback(29), TypedDispatcher(0))
            action.invoke()

        }

        loadingDialog.dismissOwn()
        preAdDialog.dismiss()

    }

    override fun onSuccess() {
        loadingDialog.dismissOwn()

        preAdDialog.dismiss()
        AppExecutors.getInstance().globalThreadPool.execute(AppStartupTask(26))
        IToast.showLong(StringResources.acc_del_success)
        action.invoke()

        CoroutineScope(Dispatchers.Main).launch {

            DialogFactory.onAccountDeleted()

        }
        Logger2.i("LoginLog", "delete success")

    }
}
