package app.logout

import app.login.callback.SuccessCallback
import log.Logger2

/**
 * Success side of a logout (the failure side is TypedDispatcher): only logs, the caller has already
 * cleared the local data. kind names the call site.
 */
class LogoutCallback(val kind: Int) : SuccessCallback {
    override fun onSuccess() {
        Logger2.i("LoginLog", "logout success, kind = $kind")
    }
}
