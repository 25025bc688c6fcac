/*
 * Handles the result of a Facebook access-token refresh before deleting a user. A failed refresh
 * or an unusable token reports error 3002 to the failure callback. A valid token starts the
 * permission-revoking Graph request, and the user is deleted when that request completes.
 */
package auth.facebook;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.drarania.auth.facebook.LxFacebookAuthProvider;
import com.drarania.auth.result.AuthError;



import app.login.callback.LoginFailureCallback;

import app.login.callback.SuccessCallback;

import auth2.AuthLog;

public final class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final LxFacebookAuthProvider authProvider;
    public final LoginFailureCallback callback;
    public final SuccessCallback user;

    public FacebookTokenRefreshCallback(LxFacebookAuthProvider authProvider, LoginFailureCallback callback, SuccessCallback user) {
        this.authProvider = authProvider;
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void OnTokenRefreshFailed(@Nullable FacebookException exception) {
        // String concatenation turns a null exception into the message "null" instead of throwing.
        this.callback.onFailed(new AuthError(3002, exception + ""));
    }

    @Override
    public void OnTokenRefreshed(@Nullable AccessToken accessToken) {
        // A missing or expired token cannot authorize the Graph call, so after the failure is
        // reported the provider's login manager is also logged out.
        if (accessToken == null || accessToken.isExpired()) {
            AuthLog.info("accessToken is null or expired");
            this.callback.onFailed(new AuthError(3002, "accessToken is null or expired"));
            this.authProvider.loginManager.logOut();
            return;
        }
        // Revoke the app's permissions, then delete the user once the request completes
        new GraphRequest(accessToken, "/me/permissions", null, HttpMethod.DELETE, new FacebookDeleteUserCallback(accessToken.getGraphDomain(), this.user, this.callback)).executeAsync();
    }
}
