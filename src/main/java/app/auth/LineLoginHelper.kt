/*
 * Singleton around the LINE SDK that starts the login flow, passes its result to registered
 * listeners, and offers token refresh and logout. The init block attaches one internal listener to
 * the shared handler. loginWithLine starts the flow, and the activity result must then be passed
 * through onActivityResult. Callers add a listener before logging in. Each listener receives one
 * success or failure and is then removed.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiResponse
import com.linecorp.linesdk.LoginDelegate
import com.linecorp.linesdk.LoginListener
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.api.LineApiClient
import com.linecorp.linesdk.api.LineApiClientBuilder
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginResult
import com.linecorp.linesdk.internal.LoginDelegateImpl
import com.linecorp.linesdk.internal.LoginHandler
import com.minovex.game.mobile.MyApplication
import log.Logger2
import java.util.LinkedList

object LineLoginHelper {
    /**
     * Built only on first use by refreshToken or logout, from the application context.
     */
    private val lineApiClient: LineApiClient by lazy { LineApiClientBuilder(MyApplication.getContext(), "YOUR_LINE_CHANNEL_ID").build() }
    private val loginHandler: LoginHandler = LoginHandler()
    private val loginDelegate: LoginDelegate = LoginDelegate.Factory.create()

    private var lineAppAuthEnabled: Boolean = true
    /**
     * By default only the profile scope is requested. setAuthenticationParams replaces this for
     * logins started later.
     */
    private var authParams: LineAuthenticationParams = LineAuthenticationParams.Builder().scopes(listOf(Scope.PROFILE)).build()

    // Listeners are notified once and then dropped
    private val loginListeners = LinkedList<LoginListener>()
    /**
     * Passes each result to every queued listener and removes each one through the iterator right
     * after notifying it, so the list is empty after any outcome.
     */
    private val loginListener = object : LoginListener {
        override fun onLoginSuccess(result: LineLoginResult) {
            Logger2.i("LineLoginHelper", "onLoginSuccess $result")
            val i = loginListeners.iterator()
            while (i.hasNext()) {
                val listener = i.next()
                listener.onLoginSuccess(result)
                i.remove()
            }
        }

        override fun onLoginFailure(result: LineLoginResult?) {
            Logger2.e("LineLoginHelper", "onLoginFailure $result")
            val i = loginListeners.iterator()
            while (i.hasNext()) {
                val listener = i.next()
                listener.onLoginFailure(result)
                i.remove()
            }
        }
    }

    /**
     * Links the delegate to the same handler that loginWithLine uses. This lets results given to
     * onActivityResult come back through loginListener. The cast requires the factory to return
     * LoginDelegateImpl.
     */
    init {
        (loginDelegate as LoginDelegateImpl).setLoginHandler(loginHandler)
        loginHandler.addLoginListener(loginListener)
    }

    fun loginWithLine(activity: Activity) {
        Logger2.d("LineLoginHelper", "loginWithLine() called with: activity = $activity")
        // Reads lineAppAuthEnabled and authParams at call time, so the setters affect only logins
        // started after them.
        loginHandler.performLogin(activity, lineAppAuthEnabled, "YOUR_LINE_CHANNEL_ID", authParams)
    }

    fun setAuthenticationParams(params: LineAuthenticationParams) {
        authParams = params
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = loginDelegate.onActivityResult(requestCode, resultCode, data)

    fun refreshToken(): LineApiResponse<LineAccessToken> {
        return lineApiClient.refreshAccessToken()
    }

    fun logout(): LineApiResponse<*> {
        return lineApiClient.logout()
    }

    fun enableLineAppAuthentication(enabled: Boolean) {
        lineAppAuthEnabled = enabled
    }

    fun addLoginListener(listener: LoginListener) {
        loginListeners.add(listener)
    }

    fun removeLoginListener(listener: LoginListener) {
        loginListeners.remove(listener)
    }
}
