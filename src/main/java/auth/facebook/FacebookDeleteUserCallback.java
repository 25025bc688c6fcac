/*
 * Runs once the Graph request that removes the app's permissions completes. It logs the tag and
 * then deletes the user through FirebaseAuthLogin.
 */
package auth.facebook;

import com.facebook.GraphRequest;

import com.facebook.GraphResponse;

import login.firebase.FirebaseAuthLogin;

import app.login.callback.LoginFailureCallback;

import app.login.callback.SuccessCallback;

import auth2.AuthLog;

public final class FacebookDeleteUserCallback implements GraphRequest.Callback {
    public final String tag;
    public final SuccessCallback user;
    public final LoginFailureCallback callback;

    public FacebookDeleteUserCallback(String tag, SuccessCallback user, LoginFailureCallback callback) {
        this.tag = tag;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final void onCompleted(GraphResponse someJsonAsResponse) {
        AuthLog.debug("facebook GraphRequest: " + this.tag);
        FirebaseAuthLogin.deleteUser(this.user, this.callback);
    }
}
