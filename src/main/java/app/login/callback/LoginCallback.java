/*
 * Callback that receives the LoginResult of a successful login.
 */
package app.login.callback;

import com.drarania.auth.result.LoginResult;

public interface LoginCallback {
    void onSuccess(LoginResult loginResult);
}
