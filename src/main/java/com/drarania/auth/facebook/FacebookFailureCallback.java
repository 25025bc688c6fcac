/*
 * Turns a Facebook login failure into an AuthResultCallback failure, stamping the provider login
 * time first so that the result carries it.
 */
package com.drarania.auth.facebook;

import com.drarania.auth.result.AuthError;

import auth.impl.LoginTimings;
import app.login.callback.AuthResultCallback;
import app.login.callback.LoginFailureCallback;

public final class FacebookFailureCallback implements LoginFailureCallback {

    private final LoginTimings loginTimings;
    private final AuthResultCallback authResultCallback;

    public FacebookFailureCallback(LoginTimings loginTimings, AuthResultCallback authResultCallback) {
        this.loginTimings = loginTimings;
        this.authResultCallback = authResultCallback;
    }

    @Override
    public void onFailed(AuthError error) {
        loginTimings.setProviderLoginTime(System.currentTimeMillis());
        authResultCallback.onFailed(error, loginTimings);
    }
}
