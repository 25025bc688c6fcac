/*
 * Reports an auth outcome with LoginTimings: a new-user flag on success, an AuthError on failure.
 */
package app.login.callback;

import com.drarania.auth.result.AuthError;

import auth.impl.LoginTimings;

public interface AuthResultCallback {

    void onSuccess(boolean isNewUser, LoginTimings loginTimings);

    void onFailed(AuthError error, LoginTimings loginTimings);
}
