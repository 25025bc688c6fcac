/*
 * Reload failure handler used by deleteUser. A 3003 error whose message is exactly
 * "ERROR_USER_NOT_FOUND" becomes a direct call to the caller's success callback, which skips
 * DeleteUserAfterReload. Every other error passes to failureCallback unchanged on the current
 * thread.
 */
package auth.impl;

import com.drarania.auth.result.AuthError;

import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;

public final class ReloadFailureHandler implements LoginFailureCallback {
    public final SuccessCallback successCallback;
    public final LoginFailureCallback failureCallback;

    public ReloadFailureHandler(SuccessCallback callback, LoginFailureCallback failureCallback) {
        successCallback = callback;
        this.failureCallback = failureCallback;
    }


    @Override
    public void onFailed(AuthError authError) {
        if (authError.getErrorCode() == 3003 && "ERROR_USER_NOT_FOUND".equals(authError.getErrorMsg())) {
            successCallback.onSuccess();
            return;
        }
        failureCallback.onFailed(authError);
    }
}
