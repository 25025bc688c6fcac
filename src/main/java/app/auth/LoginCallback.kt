/*
 * Turns a provider's login result into dialog updates. One class serves as both success and
 * failure callback, with the mode chosen by LoginClickHandler: even modes are success and odd
 * modes are failure. On success it stores the returned cookie and hands the result to
 * LoginDataManager, together with the dialog's callbacks and loading dialog. On failure it calls
 * loginFail, closes the loading dialog and shows a toast.
 */
package app.auth

import app.login.callback.LoginFailureCallback
import app.login.callback.LoginCallback as LoginSuccessCallback
import com.drarania.auth.result.AuthError
import com.drarania.auth.result.LoginResult
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.widget.IToast
import log.Logger2
import app.base.PrefsStore
import app.res.StringResources

// Modes 0/1 serve Google login, 2/3 Facebook and 4/5 LINE
class LoginCallback(val dialog: LoginDialog, val mode: Int) : LoginSuccessCallback, LoginFailureCallback {

    override fun onSuccess(result: LoginResult) {
        when (mode) {
            0 -> {
                PrefsStore.setString("SP_LOGIN_COOKIE", result.cookie)
                LoginDataManager.loginSuccess(result, dialog.loginSuccess, dialog.loginFail, dialog.loadingDialog, dialog)
                dialog.dismissOwn()
            }
            // On Facebook success (mode 2) the login dialog stays open, unlike Google (mode 0) and
            // LINE (mode 4), which call dismissOwn.
            2 -> {
                PrefsStore.setString("SP_LOGIN_COOKIE", result.cookie)
                LoginDataManager.loginSuccess(result, dialog.loginSuccess, dialog.loginFail, dialog.loadingDialog, dialog)
            }
            else -> {
                PrefsStore.setString("SP_LOGIN_COOKIE", result.cookie)
                LoginDataManager.loginSuccess(result, dialog.loginSuccess, dialog.loginFail, dialog.loadingDialog, dialog)
                dialog.dismissOwn()
            }
        }
    }

    override fun onFailed(error: AuthError?) {
        when (mode) {
            1 -> {
                dialog.loginFail()
                dialog.loadingDialog.dismiss()
                IToast.showLong(StringResources.login_fail)
            }
            3 -> {
                // Only the Facebook failure path reads the error. It logs the code and message
                // after the user-facing steps.
                val errorCode = error!!.errorCode
                val errorMsg: String = error.errorMsg
                dialog.loginFail()
                dialog.loadingDialog.dismiss()
                IToast.showLong(StringResources.login_fail)
                Logger2.e("LoginLog", "errcode=$errorCode errmsg$errorMsg")
            }
            else -> {
                dialog.loginFail()
                dialog.loadingDialog.dismiss()
                IToast.showLong(StringResources.login_fail)
            }
        }
    }
}
