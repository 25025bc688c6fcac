package app.dialog.action

import app.logout.LogoutCallback
import com.minovex.game.mobile.utils.LoginDataManager

/**
 * A dialog button's action that runs the caller's callback. kind tells the dialogs apart: 1
 * no-connection retry, 2 privacy accept, 3 change split, 4 and 5 invite claim and close, 6 new-user
 * collection close, 7 to 9 push guide cancel, close and outside tap, 10 log-out, which logs the
 * player out first (as the account delete's failure path does) and then runs the callback.
 */
class CallbackFunction(val callback: () -> Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(dialog: Any?): Any? {
        if (kind == 10) LoginDataManager.logout(LogoutCallback(kind), TypedDispatcher(0))
        callback.invoke()
        return Unit
    }
}
