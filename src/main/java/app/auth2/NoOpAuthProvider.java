/*
 * Fallback provider whose methods do nothing and whose id is empty, so addAuthProvider would
 * reject it.
 */
package app.auth2;

import android.content.Intent;

public final class NoOpAuthProvider extends AuthProvider {
    @Override // app.auth2.AuthProvider
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override // app.auth2.AuthProvider
    public String getProviderId() {
        return "";
    }
}
