/*
 * Abstract base for login providers. Subclasses must supply an id and handle activity results,
 * while login, link, unlink, delete, logout and popup default to empty bodies, so a subclass
 * overrides only the flows it supports.
 */
package app.auth2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.login.callback.AuthResultCallback;
import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;
import auth.impl.LoginTimings;

public abstract class AuthProvider {
    /**
     * Key under which the registry caches this provider; addAuthProvider rejects the provider if
     * this is null or empty.
     */
    public abstract String getProviderId();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

    public void logout() {
    }

    public void login(@NonNull Activity activity, @NonNull AuthResultCallback authResultCallback, @NonNull LoginTimings loginTimings, int i) {
    }

    public void unlink(@NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback loginFailureCallback) {
    }

    public void deleteUser(@NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback loginFailureCallback) {
    }

    public void showLoginPop(@NonNull Activity activity) {
    }

    public void login(@NonNull Activity activity, @NonNull AuthResultCallback authResultCallback, @NonNull LoginTimings loginTimings) {
    }

    public void link(@NonNull Activity activity, @NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback loginFailureCallback) {
    }

    public void link(@NonNull Activity activity, @NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback loginFailureCallback, int i) {
    }
}
