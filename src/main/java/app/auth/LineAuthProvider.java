/*
 * Registers a LINE sign-in provider and drives its login. login stores the caller's callbacks and
 * starts the LINE SDK flow. The listener gets the result, and a usable result is exchanged with
 * the server for a Firebase token; FirebaseTokenObserver then completes sign-in. The callback
 * fields are shared by this class, its listener and that observer, and login must set them before
 * any result arrives.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth2.AuthProvider;
import app.auth2.AuthProviderRegistry;
import app.auth2.ProviderType;
import app.login.callback.AuthResultCallback;
import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;
import auth.impl.LogoutTask;
import auth.impl.LoginTimings;
import com.drarania.auth.result.AuthError;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.minovex.game.mobile.retrofit.bean.BaseResponse;
import com.minovex.game.mobile.retrofit.bean.DeauthorizeResponse;
import com.minovex.game.mobile.utils.ThreadPools;
import com.minovex.game.mobile.utils.UrlJumpManager;
import log.Logger2;
import login.firebase.FirebaseAuthLogin;
import rx.support.DisposingObserver;

public final class LineAuthProvider extends AuthProvider {
    public static final ProviderType PROVIDER = new ProviderType("line");

    /**
     * Must run at startup so the registry can hand out this provider; each call registers a new
     * instance.
     */
    public static void init() {
        AuthProviderRegistry.addAuthProvider(new LineAuthProvider());
    }

    public final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginSuccess(@NonNull LineLoginResult result) {
            LineProfile lineProfile = result.getLineProfile();
            LineCredential lineCredential = result.getLineCredential();
            // The user id and access token are both sent to the server to get a Firebase token, so
            // a missing profile or credential is reported as a failed login.
            if (lineProfile != null && lineCredential != null) {
                loginResult = result;
                UrlJumpManager.getFirebaseTokenByLine(lineProfile.getUserId(), loginResult.getLineCredential().getAccessToken().getTokenString())
                        .subscribe(new FirebaseTokenObserver(LineAuthProvider.this));
            } else {
                onLoginFailure(result);
            }
        }

        @Override
        public void onLoginFailure(@Nullable LineLoginResult result) {
            // Reports AuthError 16 with the result's text, or with "null" appended when no result
            // was given.
            authCallback.onFailed(new AuthError(16,
                    "Line login failed " + (result != null ? result.toString() : null)), loginCallback);
        }
    };

    @Nullable
    public LoginTimings loginCallback;
    @Nullable
    public AuthResultCallback authCallback;
    @Nullable
    public LineLoginResult loginResult;


    @Override
    public String getProviderId() {
        return PROVIDER.getProviderId();
    }

    @Override
    public void login(@NonNull Activity activity, @NonNull AuthResultCallback resultCallback, @NonNull LoginTimings callback) {
        authCallback = resultCallback;
        loginCallback = callback;
        // The listener is added before the flow starts, so the result has a receiver when it comes
        // back.
        LineLoginHelper.INSTANCE.addLoginListener(loginListener);
        LineLoginHelper.INSTANCE.loginWithLine(activity);
    }

    /**
     * The source argument is ignored; this overload behaves the same as the three-argument login.
     */
    @Override
    public void login(@NonNull Activity activity, @NonNull AuthResultCallback resultCallback, @NonNull LoginTimings loginTimings, int source) {
        login(activity, resultCallback, loginTimings);
    }

    @Override
    public void logout() {
        // LINE logout runs on the global pool, while Firebase logout runs at once on the calling
        // thread without waiting for it.
        ThreadPools.getInstance().getGlobalThreadPool().execute(LineLoginHelper.INSTANCE::logout);
        FirebaseAuthLogin.logout();
    }

    @Override
    public void deleteUser(@NonNull SuccessCallback onSuccess, @NonNull LoginFailureCallback onFailure) {
        // Deletion is handed to LogoutTask on the global pool, along with this provider and both
        // callbacks.
        ThreadPools.getInstance().getGlobalThreadPool().execute(new LogoutTask(this, onFailure, onSuccess));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LineLoginHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
        // Records the provider login time in epoch milliseconds; loginCallback must already have
        // been set by login.
        loginCallback.setProviderLoginTime(System.currentTimeMillis());
    }


    /**
     * Handles the server's deauthorize reply: a successful reply goes on to delete the Firebase
     * user, and anything else reports AuthError 8738 to the failure callback.
     */
    public static final class DeauthObserver extends DisposingObserver<BaseResponse<DeauthorizeResponse>> {
        public final LoginFailureCallback failureCallback;
        public final SuccessCallback successCallback;

        public DeauthObserver(SuccessCallback onSuccess, LoginFailureCallback onFailure) {
            super(null);
            this.failureCallback = onFailure;
            this.successCallback = onSuccess;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger2.e("LineAuthProvider", "\"/v1/line/deauthorize/\" failed " + e);
            failureCallback.onFailed(new AuthError(8738, "\"/v1/line/deauthorize/\" failed " + e));
        }

        @Override
        public void onNext(BaseResponse<DeauthorizeResponse> deauthorizeResponseBaseResponse) {
            // A null response, null data or a false success flag are all sent to onError, so each
            // failed reply fires the failure callback once.
            if (deauthorizeResponseBaseResponse == null || deauthorizeResponseBaseResponse.getData() == null || !deauthorizeResponseBaseResponse.getData().getSuccess()) {
                onError(new RuntimeException("deauthorize error with empty! "));
                return;
            }
            Logger2.d("LineAuthProvider", deauthorizeResponseBaseResponse.getData().getMessage());
            FirebaseAuthLogin.deleteUser(successCallback, failureCallback);
        }
    }
}
