/*
 * Callback that receives a fetched UserProfile on success.
 */
package app.login.callback;

import com.drarania.auth.result.UserProfile;

public interface ProfileCallback {
    void onSuccess(UserProfile profile);
}
