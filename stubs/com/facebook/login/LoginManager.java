/*
 * Stand-in for the Facebook SDK login (com.facebook.android:facebook-login), which is not on Maven
 * Central. Only the members the app calls. There is no Facebook app or Graph server: a login
 * grants a token made on the device for the permissions asked, and Graph calls act on that
 * local session only.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
    static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private Set<String> requestedPermissions = new HashSet<>();
    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Grants the permissions to a token made on the device and hands the result to the callback
     * manager registered for login, as the Facebook login screen's result would.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions = permissions == null ? new HashSet<>() : new HashSet<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                    requestedPermissions, new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000), "facebook");
            AccessToken.setCurrentAccessToken(token);
            if (callbackManager != null) {
                callbackManager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, new Intent());
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        ((CallbackManager.CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (resultCode == Activity.RESULT_OK && token != null) {
                callback.onSuccess(new LoginResult(token, token.getPermissions()));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
