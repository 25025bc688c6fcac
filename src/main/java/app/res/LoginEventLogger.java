package app.res;

import android.os.Bundle;

import com.drarania.auth.result.AuthError;

import app.util3.EventReporter;
import auth.AuthListener;
import log.Logger2;

/**
 * The login SDK's listener that MyApplication passes to AuthManager.init: the SDK's login,
 * logout, link and delete events go to the app's analytics, and an expired user token is logged.
 */
public class LoginEventLogger implements AuthListener {

    @Override
    public void sendEvent(String eventName, Bundle bundle) {
        EventReporter.sendEvent(eventName, bundle);
    }

    @Override
    public void userTokenExpired(String userId, AuthError authError) {
        Logger2.e("LoginEventLogger", "user token expired: " + userId + " " + authError);
    }
}
