/*
 * Receives a Facebook access token string, stamps the provider login time, and continues the
 * sign-in through Firebase with a Facebook credential built from that token.
 */
package com.drarania.auth.facebook;

import androidx.annotation.NonNull;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;

import auth.impl.LoginTimings;
import app.login.callback.AuthResultCallback;
import login.firebase.FirebaseAuthLogin;

public final class FacebookCredentialCallback implements LxFacebookAuthProvider.CredentialListener {

    private final LoginTimings loginTimings;
    private final AuthResultCallback authResultCallback;

    public FacebookCredentialCallback(LoginTimings loginTimings, AuthResultCallback authResultCallback) {
        this.loginTimings = loginTimings;
        this.authResultCallback = authResultCallback;
    }

    @Override
    public void onCredential(@NonNull String credential) {
        loginTimings.setProviderLoginTime(System.currentTimeMillis());
        AuthCredential authCredential = FacebookAuthProvider.getCredential(credential);
        FirebaseAuthLogin.login(authCredential, authResultCallback, loginTimings);
    }
}
