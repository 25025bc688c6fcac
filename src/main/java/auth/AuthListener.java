/*
 * Callback for receiving analytics events and user token-expiry notices.
 */
package auth;

import android.os.Bundle;

import com.drarania.auth.result.AuthError;

public interface AuthListener {
    void sendEvent(String eventName, Bundle bundle);

    void userTokenExpired(String userId, AuthError authError);
}
