/*
 * Runnable running one of two logout flows on a background thread; which constructor built it
 * decides the flow. Mode 0, queued by AuthManager.logout, POSTs to the configured logout URL with
 * the saved cookie and finishes through localLogout on HTTP 200. Mode 1 refreshes the LINE access
 * token and subscribes a DeauthObserver to the deauthorize request. Both report through the two
 * callback fields.
 */
package auth.impl;

import android.text.TextUtils;

import app.auth.LineAuthProvider;
import app.auth.LineLoginHelper;
import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;
import app.result.ApiRequest;
import app.result.OpResult;

import com.drarania.auth.result.AuthError;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.minovex.game.mobile.utils.UrlJumpManager;

import auth2.AuthLog;

import java.util.HashMap;

import log.Logger2;

public final class LogoutTask implements Runnable {
    /**
     * 0 from the first constructor, 1 from the second. run treats any non-zero value as the second
     * flow.
     */
    public final int mode;
    public final SuccessCallback logoutCallback;
    public final LoginFailureCallback failureCallback;

    public LogoutTask(SuccessCallback paramSuccessCallback, LoginFailureCallback paramLoginFailureCallback) {
        mode = 0;
        logoutCallback = paramSuccessCallback;
        failureCallback = paramLoginFailureCallback;
    }

    /**
     * Takes the failure callback before the success callback, the reverse of the first
     * constructor's order.
     */
    public LogoutTask(LineAuthProvider lineAuthProvider, LoginFailureCallback loginFailureCallback, SuccessCallback successCallback) {
        mode = 1;
        failureCallback = loginFailureCallback;
        logoutCallback = successCallback;
    }

    // mode 0: server logout; otherwise: refresh the LINE token and deauthorize
    public final void run() {
        switch (this.mode) {
            case 0:
                HashMap<String, String> map = new HashMap<>();
                // The Cookie header is sent only when a cookie was saved at init.
                if (!TextUtils.isEmpty(AuthManager.authCookie)) {
                    map.put("Cookie", AuthManager.authCookie);
                }
                OpResult opResult = new ApiRequest.Builder().setBaseUrl(AuthManager.config.getLogoutBaseUrl()).setHeaderMap(map).build().postData();
                // Only 200 counts as success. Any other result keeps the session and reports 4000
                // with the server's message.
                if (opResult.code == 200) {
                    AuthLog.debug("Server logout success.");
                    AuthManager.localLogout(this.logoutCallback, true);
                    return;
                }
                AuthLog.debug("Server logout fail. " + opResult.errorMsg);
                String errorMsg = opResult.errorMsg;
                AuthManager.notifyFailure(this.failureCallback, 4000, errorMsg);
                AuthAnalytics.sendLogOutFailedEvent(AuthManager.currentUser.getProviderId(), 4000, opResult.errorMsg);
                return;
            default:


                LineApiResponse<LineAccessToken> refreshAccessTokenResponse = LineLoginHelper.INSTANCE.refreshToken();
                // The refreshed token goes to the deauthorize request, and the observer delivers
                // its outcome. A failed refresh calls failureCallback directly on this thread
                // rather than posting it.
                if (refreshAccessTokenResponse.isSuccess()) {
                    UrlJumpManager.deauthorizeLineAndFirebase(refreshAccessTokenResponse.getResponseData().getTokenString()).subscribe(new LineAuthProvider.DeauthObserver(logoutCallback, failureCallback));
                } else {
                    Logger2.e("LineAuthProvider", refreshAccessTokenResponse.getErrorData().toString());
                    failureCallback.onFailed(new AuthError(4369, "lineApiClient.refreshAccessToken() failed" + refreshAccessTokenResponse.getErrorData()));
                }
                return;
        }
    }
}
