/*
 * Two-method callback for a user logging in or logging out.
 */
package auth.listener;

public interface AuthStateListener {

    void onUserDidLogin();

    void onUserDidLogout();
}
