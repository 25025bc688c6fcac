/*
 * Callback with no arguments, fired on success.
 */
package app.login.callback;

public interface SuccessCallback {
    void onSuccess();
}
