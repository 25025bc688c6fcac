package app.auth

import android.view.View
import auth.impl.AuthManager
import com.minovex.game.mobile.utils.EventReporter
import app.auth2.ProviderType

// Mode 0 closes the dialog, 1 logs in with Facebook, 2 with Google, any other with LINE
class LoginClickHandler(val dialog: LoginDialog, val mode: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                dialog.dismissOwn()
            }
            1 -> {
                dialog.loadingDialog.show()
                AuthManager.login(ProviderType.FACEBOOK, dialog.mContext, LoginCallback(dialog, 2), LoginCallback(dialog, 3))
                EventReporter.sendEventBtnClick("facebook_btn", "login_dlg")
            }
            2 -> {
                dialog.loadingDialog.show()
                AuthManager.login(ProviderType.GOOGLE, dialog.mContext, LoginCallback(dialog, 0), LoginCallback(dialog, 1))
                EventReporter.sendEventBtnClick("googleid_btn", "login_dlg")
            }
            else -> {
                dialog.loadingDialog.show()
                // No click event is reported for LINE, unlike the Facebook and Google buttons.
                AuthManager.login(LineAuthProvider.PROVIDER, dialog.mContext, LoginCallback(dialog, 4), LoginCallback(dialog, 5))
            }
        }
    }
}
