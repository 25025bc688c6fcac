/*
 * Callback that receives the AuthError when a login fails.
 */
package app.login.callback;

import com.drarania.auth.result.AuthError;

public interface LoginFailureCallback {
    void onFailed(AuthError error);
}
