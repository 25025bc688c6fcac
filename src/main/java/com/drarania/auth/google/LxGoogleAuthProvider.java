/*
 * Runs Google sign-in as an activity round trip and hands the result to Firebase. login stores the
 * callback and timings in fields and starts the Google sign-in intent with request code 9001. The
 * host activity must then forward its onActivityResult here. That method reads the signed-in
 * account, turns its id token into a Firebase credential, and lets FirebaseAuthLogin finish the
 * login and report to the same callback. logout and deleteUser act on the Google client first and
 * then on Firebase.
 */
package com.drarania.auth.google;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarania.auth.result.AuthError;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GoogleAuthProvider;

import auth.impl.AuthManager;
import auth.impl.LoginTimings;
import auth2.AuthLog;
import app.auth2.AuthProvider;
import app.res.StringResources;
import app.auth2.ProviderType;
import app.login.callback.AuthResultCallback;
import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;
import login.firebase.FirebaseAuthLogin;

/**
 * Google sign-in, loaded by AuthProviderRegistry under "google": the Google sign-in screen's id
 * token becomes a Firebase credential, signed in as the Facebook provider does with its token.
 */
public class LxGoogleAuthProvider extends AuthProvider {
    /**
     * Ties a returned activity result to this provider; onActivityResult ignores every other
     * request code.
     */
    public static final int REQUEST_CODE_SIGN_IN = 9001;

    /**
     * Set by login and read by onActivityResult. Until the first login it is null, so any result
     * that arrives before then is ignored.
     */
    public AuthResultCallback authResultCallback;
    public LoginTimings loginTimings;

    /**
     * The options request an id token for the web client id from resources, which the Firebase
     * credential needs, and the email.
     */
    public static GoogleSignInClient client(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(StringResources.default_web_client_id))
                .requestEmail()
                .build();
        return GoogleSignIn.getClient(activity, options);
    }

    @Override
    public String getProviderId() {
        return ProviderType.GOOGLE.getProviderId();
    }

    @Override
    public void login(@NonNull Activity activity, @NonNull AuthResultCallback authResultCallback, @NonNull LoginTimings loginTimings) {
        AuthLog.i("google login");
        this.authResultCallback = authResultCallback;
        this.loginTimings = loginTimings;
        activity.startActivityForResult(client(activity).getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void login(@NonNull Activity activity, @NonNull AuthResultCallback authResultCallback, @NonNull LoginTimings loginTimings, int i) {
        // The extra int argument is unused; this overload behaves like the three-argument login.
        login(activity, authResultCallback, loginTimings);
    }

    /** Codes as the Facebook provider's: 2000 a failed sign-in, 2001 no id token. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AuthLog.i("onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (requestCode != REQUEST_CODE_SIGN_IN || authResultCallback == null) {
            return;
        }
        // The provider login time is stamped before the result is checked, so failures carry it
        // too.
        loginTimings.setProviderLoginTime(System.currentTimeMillis());
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (!task.isSuccessful()) {
            // The message is the exception's text, or "null" when there is none.
            authResultCallback.onFailed(new AuthError(2000, "" + task.getException()), loginTimings);
            return;
        }
        String idToken = task.getResult().getIdToken();
        if (TextUtils.isEmpty(idToken)) {
            authResultCallback.onFailed(new AuthError(2001, "token is empty"), loginTimings);
            return;
        }
        // The access token is passed as null; the Google credential is built from the id token
        // alone.
        FirebaseAuthLogin.login(GoogleAuthProvider.getCredential(idToken, null), authResultCallback, loginTimings);
    }

    @Override
    public void logout() {
        AuthLog.d("google logout");
        // Sign-out uses a client with default options on the auth manager's context, not the
        // activity client that requested the id token.
        GoogleSignIn.getClient(AuthManager.getContext(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        FirebaseAuthLogin.logout();
    }

    @Override
    public void deleteUser(@NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback failureCallback) {
        AuthLog.d("google delete user");
        // Google access is revoked before the Firebase user is deleted. The revoke task is neither
        // awaited nor checked.
        GoogleSignIn.getClient(AuthManager.getContext(), GoogleSignInOptions.DEFAULT_SIGN_IN).revokeAccess();
        FirebaseAuthLogin.deleteUser(successCallback, failureCallback);
    }
}
