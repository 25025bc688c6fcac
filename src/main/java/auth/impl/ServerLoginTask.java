package auth.impl;

import android.text.TextUtils;

import com.drarania.auth.result.LoginResult;
import com.drarania.auth.result.UserProfile;

import java.util.HashMap;

import app.login.callback.LoginCallback;
import app.login.callback.LoginFailureCallback;
import app.result.ApiRequest;
import app.result.OpResult;
import auth2.AuthLog;
import auth2.PrefsUtils;
import login.firebase.FirebaseAuthLogin;

/**
 * Last step of a login, run on the auth executor after the Firebase sign-in: the Firebase user
 * becomes the current user, the game server's OAuth login endpoint exchanges its token for the
 * session cookie, and both are stored before the result is posted to the main thread. Any answer
 * other than HTTP 200 fails with 4000 and leaves nobody logged in.
 */
public final class ServerLoginTask implements Runnable {
    public final boolean isNewUser;
    public final LoginCallback callback;
    public final LoginTimings loginTimings;
    public final LoginFailureCallback failureCallback;

    public ServerLoginTask(boolean isNewUser, LoginCallback callback, LoginTimings loginTimings, LoginFailureCallback failureCallback) {
        this.isNewUser = isNewUser;
        this.callback = callback;
        this.loginTimings = loginTimings;
        this.failureCallback = failureCallback;
    }

    @Override
    public void run() {
        String providerId = AuthManager.currentProvider.getProviderId();
        UserProfile profile = FirebaseAuthLogin.getUserProfileFromFirebase(providerId);
        profile.setProviderId(providerId);

        String cookie = "";
        if (!TextUtils.isEmpty(AuthManager.config.getLoginBaseUrl())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("Authorization", "Bearer " + profile.getFirebaseToken());
            OpResult opResult = new ApiRequest.Builder().setBaseUrl(AuthManager.config.getLoginBaseUrl()).setHeaderMap(map).build().postData();
            if (opResult.code != 200) {
                AuthLog.debug("Server login fail. " + opResult.errorMsg);
                FirebaseAuthLogin.logout();
                AuthManager.notifyFailure(failureCallback, 4000, opResult.errorMsg);
                AuthAnalytics.sendLogInFailedEvent(providerId, 4000, opResult.errorMsg, loginTimings);
                return;
            }
            // The server's Set-Cookie value.
            cookie = opResult.extra == null ? "" : opResult.extra;
        }
        loginTimings.setServerLoginTime(System.currentTimeMillis());

        AuthManager.currentUser = profile;
        AuthManager.authCookie = cookie;
        PrefsUtils.putString("user_info", profile.toJson());
        PrefsUtils.putString("auth_cookie", cookie);
        AuthAnalytics.sendLoginSuccessEvent(providerId, isNewUser, loginTimings);
        AuthManager.mainHandler.post(new LoginSuccessTask(callback, new LoginResult(profile, isNewUser, cookie), 0));
    }
}
