/*
 * Facebook sign-in provider. startLogin launches the Facebook login flow with the configured read
 * permissions and registers a callback that checks the returned access token. A valid token string
 * goes to a CredentialListener; otherwise an AuthError goes to a LoginFailureCallback. login sends
 * the token into Firebase sign-in through FacebookCredentialCallback, while link sends it to
 * AccountTaskListener. The shared callbackManager only receives results when the host forwards
 * them through onActivityResult, and logout, unlink and deleteUser act on the current Facebook
 * session and Firebase account.
 */
package com.drarania.auth.facebook;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.drarania.auth.result.AuthError;

import java.util.List;

import auth.impl.AuthManager;
import auth.impl.LoginTimings;
import auth2.AuthLog;
import app.auth2.AuthProvider;
import app.auth2.ProviderType;
import app.login.callback.AuthResultCallback;
import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;
import auth.facebook.FacebookDeleteUserCallback;
import auth.facebook.FacebookTokenRefreshCallback;
import login.firebase.AccountTaskListener;
import login.firebase.FirebaseAuthLogin;

public class LxFacebookAuthProvider extends AuthProvider {

    /**
     * Shared by every login and link call: startLogin registers its result callback here, and
     * onActivityResult feeds results into it.
     */
    public final CallbackManager callbackManager = CallbackManager.Factory.create();

    public final LoginManager loginManager = LoginManager.getInstance();

    public final List<String> permissions;

    public LxFacebookAuthProvider() {
        // A non-null, non-empty list from AuthManager is used as is; otherwise the defaults are
        // public_profile and email.
        if (AuthManager.getFacebookPermission() != null && !AuthManager.getFacebookPermission().isEmpty()) {
            permissions = AuthManager.getFacebookPermission();
        } else {
            PermissionList permissionList = new PermissionList();
            permissionList.add("public_profile");
            permissionList.add("email");
            permissions = permissionList;
        }
    }

    @Override
    public String getProviderId() {
        return ProviderType.FACEBOOK.getProviderId();
    }

    @Override
    public void login(@NonNull Activity activity, @NonNull AuthResultCallback authResultCallback, @NonNull LoginTimings loginTimings) {
        AuthLog.i("facebook login");
        CredentialListener credentialCallback = new FacebookCredentialCallback(loginTimings, authResultCallback);
        LoginFailureCallback failureCallback = new FacebookFailureCallback(loginTimings, authResultCallback);
        startLogin(activity, credentialCallback, failureCallback);
    }

    @Override
    public void login(@NonNull Activity activity, @NonNull AuthResultCallback authResultCallback, @NonNull LoginTimings loginTimings, int i) {
        AuthLog.i("facebook login");
        AuthLog.e("The specified type is not supported. The default scheme will be automatically adopted.");
        login(activity, authResultCallback, loginTimings);
    }

    @Override
    public void link(@NonNull Activity activity, @NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback failureCallback) {
        AuthLog.i("facebook link");
        // For linking, AccountTaskListener with tag 4 receives the token instead of a Firebase
        // sign-in; the variant that takes an int uses tag 5.
        CredentialListener credentialCallback = new AccountTaskListener(successCallback, failureCallback, 4);
        startLogin(activity, credentialCallback, failureCallback);
    }

    @Override
    public void link(@NonNull Activity activity, @NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback loginFailureCallback, int i) {
        AuthLog.i("facebook link");
        AuthLog.e("The specified type is not supported. The default scheme will be automatically adopted.");
        CredentialListener credentialCallback = new AccountTaskListener(successCallback, loginFailureCallback, 5);
        startLogin(activity, credentialCallback, loginFailureCallback);
    }

    @Override
    public void logout() {
        AuthLog.d("facebook logout");
        // The Facebook session is cleared before the Firebase sign-out.
        loginManager.logOut();
        FirebaseAuthLogin.logout();
    }

    @Override
    public void unlink(@NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback failureCallback) {
        // Unlinking goes straight to Firebase by provider id and does not touch the Facebook
        // session.
        FirebaseAuthLogin.unLink("facebook.com", successCallback, failureCallback);
    }

    @Override
    public void deleteUser(@NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback failureCallback) {
        AuthLog.d("facebook delete user");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Without a usable token nothing can be revoked, so the failure is reported with code 3002
        // and the Facebook session is cleared.
        if (accessToken == null || accessToken.isExpired()) {
            AuthLog.i("accessToken is null or expired");
            AuthError error = new AuthError(3002, "accessToken is null or expired");
            failureCallback.onFailed(error);
            loginManager.logOut();
            return;
        }
        String graph = accessToken.getGraphDomain();
        AuthLog.d("facebook graph: " + graph);
        // The graph domain decides between refreshing the token and deleting /me/permissions directly
        if (TextUtils.equals(graph, "facebook")) {
            AccessToken.refreshCurrentAccessTokenAsync(
                    new FacebookTokenRefreshCallback(this, failureCallback, successCallback)
            );
        } else {
            // Other graph domains revoke permissions with a DELETE on /me/permissions, and the
            // outcome goes to FacebookDeleteUserCallback along with the graph value.
            GraphRequest request = new GraphRequest(accessToken, "/me/permissions", null, HttpMethod.DELETE,
                    new FacebookDeleteUserCallback(graph, successCallback, failureCallback));
            request.executeAsync();
        }
    }

    @Override
    public void onActivityResult(int requestCodeInt, int resultCodeInt, Intent data) {
        AuthLog.i("onActivityResult, requestCode = " + requestCodeInt + ", resultCode = " + resultCodeInt);
        // The host activity must pass its activity results here, or the callback registered in
        // startLogin never fires.
        callbackManager.onActivityResult(requestCodeInt, resultCodeInt, data);
    }

    public final void startLogin(Activity activity, CredentialListener credentialCallback, LoginFailureCallback failureCallback) {
        // The login UI is started first and the callback is registered afterwards; the result
        // arrives later through onActivityResult, so the registration is in place by then.
        loginManager.logInWithReadPermissions(activity, permissions);
        FacebookCallback<LoginResult> loginResultGraphRequestCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AuthLog.i("facebook login success");
                AccessToken accessToken = loginResult.getAccessToken();
                // An expired token fails with code 3002, the same code deleteUser uses, and an
                // empty token string fails with 2001.
                if (accessToken.isExpired()) {
                    AuthError error = new AuthError(3002, "token is expired");
                    failureCallback.onFailed(error);
                    return;
                }
                AuthLog.i("facebook login success permission = " + accessToken.getPermissions());
                String token = accessToken.getToken();
                if (TextUtils.isEmpty(token)) {
                    AuthError error = new AuthError(2001, "token is empty");
                    failureCallback.onFailed(error);
                    return;
                }
                credentialCallback.onCredential(token);
            }

            @Override
            public void onCancel() {
                AuthLog.i("facebook login cancel");
                AuthError error = new AuthError(2002, "facebook login cancel");
                // A cancelled login is reported as 2002 and leaves the Facebook session as it is.
                failureCallback.onFailed(error);
            }

            @Override
            public void onError(@NonNull FacebookException error) {
                AuthLog.i("facebook login error. " + error);
                // Every SDK error is reported as 2000 with its text, and authorization errors also
                // clear the Facebook session.
                AuthError authError = new AuthError(2000, "" + error);
                failureCallback.onFailed(authError);
                if (error instanceof FacebookAuthorizationException) {
                    loginManager.logOut();
                }
            }
        };
        loginManager.registerCallback(callbackManager, loginResultGraphRequestCallback);
    }

    /**
     * Receives the non-empty access token string once the Facebook login has succeeded; it is
     * implemented both for sign-in and for linking.
     */
    public interface CredentialListener {
        void onCredential(@NonNull String credential);
    }

}
