/*
 * Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk), which is not on Maven Central.
 * Only the members the app calls. There is no LINE app or server: a login makes a profile and an
 * access token on the device, kept as the session until logout.
 */
package com.linecorp.linesdk.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineSession;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginHandler {
    private final List<LoginListener> loginListeners = new ArrayList<>();

    public void addLoginListener(LoginListener listener) {
        loginListeners.add(listener);
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    /**
     * Logs in with a session made on the device and tells the listeners on the main thread, as
     * the LINE login screen's result would.
     */
    public void performLogin(Activity activity, boolean onlyWebLogin, String channelId, LineAuthenticationParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LineCredential credential = LineSession.login(params.getScopes());
            LineLoginResult result = new LineLoginResult(LineApiResponseCode.SUCCESS, LineSession.profile(), credential);
            for (LoginListener listener : new ArrayList<>(loginListeners)) {
                listener.onLoginSuccess(result);
            }
        });
    }
}
