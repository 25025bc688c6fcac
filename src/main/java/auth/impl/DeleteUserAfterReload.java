/*
 * Success callback for the reload that deleteUser runs first. It asks the stored provider to
 * delete the account. On success it records the event and clears the local session. On failure it
 * posts the error and records a failed-delete event.
 */
package auth.impl;

import app.auth2.AuthProvider;
import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;

public final class DeleteUserAfterReload implements SuccessCallback {
    public final AuthProvider provider;
    public final SuccessCallback callback;
    public final LoginFailureCallback failureCallback;

    public DeleteUserAfterReload(AuthProvider authProvider, SuccessCallback callback, LoginFailureCallback failureCallback) {
        provider = authProvider;
        this.callback = callback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void onSuccess() {
        provider.deleteUser(() -> {
            AuthAnalytics.sendDeleteUserSuccessEvent(provider.getProviderId());
            // false suppresses a logout event, so only the delete event is recorded. localLogout
            // then posts the caller's callback.
            AuthManager.localLogout(callback, false);
        }, error -> {
            AuthManager.postFailure(failureCallback, error);
            AuthAnalytics.sendDeleteUserFailedEvent(provider.getProviderId(), error.getErrorCode(), error.getErrorMsg());
        });
    }
}
