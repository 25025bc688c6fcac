/*
 * Builds analytics events for login, logout, account-link and delete-user outcomes and hands them
 * to the AuthListener kept in AuthManager. Every send method first reads that delegate and drops
 * the event without notice when none is registered. It then starts from a bundle of two string
 * entries and adds the provider id, error code and message, and, for login, the stage durations
 * that putLoginDurations derives from LoginTimings. Success and failure of one operation share an
 * event name and differ only in the "is_succeed" string.
 */
package auth.impl;

import android.os.Bundle;

import auth.AuthListener;


public class AuthAnalytics {
    /**
     * Splits a login into three back-to-back stages, each the gap between neighbouring timestamps:
     * start to provider, provider to firebase, firebase to server. Example: start 1000, provider
     * 1800, firebase 1750, server 2300 gives provider 800, firebase 0 (a gap of -50 is clamped),
     * server 550 and total 1350. That total differs from the raw server minus start, which is
     * 1300.
     */
    public static void putLoginDurations(LoginTimings loginTimings, Bundle bundle) {
        double durationInProvider = loginTimings.getProviderLoginTime() - loginTimings.getStartLoginTime();
        // The negated test also maps NaN to 0, not just zero and negative gaps.
        if (!(durationInProvider > 0))
            durationInProvider = 0;

        double durationInFirebase = loginTimings.getFirebaseLoginTime() - loginTimings.getProviderLoginTime();
        if (!(durationInFirebase > 0))
            durationInFirebase = 0;

        double durationInServer = loginTimings.getServerLoginTime() - loginTimings.getFirebaseLoginTime();
        if (!(durationInServer > 0))
            durationInServer = 0;

        bundle.putDouble("provider_duration", durationInProvider);
        bundle.putDouble("firebase_duration", durationInFirebase);
        bundle.putDouble("server_duration", durationInServer);
        // The total is the sum of the already clamped stages, so it is never negative.
        bundle.putDouble("total_duration", durationInProvider + durationInFirebase + durationInServer);
    }

    public static void sendDeleteUserFailedEvent(String providerId, int errorCode, String errorMsg) {
        AuthListener authDelegate = AuthManager.getAuthDelegate();
        if (authDelegate != null) {
            // The error message goes in through bundleOf as "error_extra". The code is stored as
            // an int, unlike the string flags.
            Bundle bundle = bundleOf("is_succeed", "false", "error_extra", errorMsg);
            bundle.putInt("error_code", errorCode);
            bundle.putString("sdk_version", "1.4.0.0");
            bundle.putString("login_provider", providerId);
            authDelegate.sendEvent("lxauth_delete_user", bundle);
        }
    }

    public static void sendDeleteUserSuccessEvent(String providerId) {
        AuthListener authDelegate = AuthManager.getAuthDelegate();
        if (authDelegate != null) {
            Bundle bundle = bundleOf("is_succeed", "true", "sdk_version", "1.4.0.0");
            bundle.putString("login_provider", providerId);
            authDelegate.sendEvent("lxauth_delete_user", bundle);
        }
    }

    /**
     * Same event name as the success path. has_email is fixed to the string "false", and durations
     * are still attached so failed attempts report where time went.
     */
    public static void sendLogInFailedEvent(String providerId, int errorCode, String errorMsg, LoginTimings loginTimings) {
        AuthListener authDelegate = AuthManager.getAuthDelegate();
        if (authDelegate != null) {
            Bundle bundle = bundleOf("is_succeed", "false", "error_extra", errorMsg);
            bundle.putInt("error_code", errorCode);
            bundle.putString("sdk_version", "1.4.0.0");
            bundle.putString("login_provider", providerId);
            bundle.putString("has_email", String.valueOf(false));
            putLoginDurations(loginTimings, bundle);
            authDelegate.sendEvent("lxauth_user_login", bundle);
        }
    }

    public static void sendLogOutFailedEvent(String providerId, int errorCode, String errorMsg) {
        AuthListener authDelegate = AuthManager.getAuthDelegate();
        if (authDelegate != null) {
            Bundle bundle = bundleOf("is_succeed", "false", "error_extra", errorMsg);
            bundle.putInt("error_code", errorCode);
            bundle.putString("sdk_version", "1.4.0.0");
            bundle.putString("login_provider", providerId);
            authDelegate.sendEvent("lxauth_user_logout", bundle);
        }
    }

    public static void sendLogOutSuccessEvent(String providerId) {
        AuthListener authDelegate = AuthManager.getAuthDelegate();
        if (authDelegate != null) {
            Bundle bundle = bundleOf("is_succeed", "true", "sdk_version", "1.4.0.0");
            bundle.putString("login_provider", providerId);
            authDelegate.sendEvent("lxauth_user_logout", bundle);
        }
    }

    /**
     * hasEmail is stored as the string "true" or "false", matching how is_succeed is stored,
     * rather than as a Bundle boolean.
     */
    public static void sendLoginSuccessEvent(String providerId, boolean hasEmail, LoginTimings loginTimings) {
        AuthListener authDelegate = AuthManager.getAuthDelegate();
        if (authDelegate != null) {
            Bundle bundle = bundleOf("is_succeed", "true", "sdk_version", "1.4.0.0");
            bundle.putString("has_email", String.valueOf(hasEmail));
            bundle.putString("login_provider", providerId);
            putLoginDurations(loginTimings, bundle);
            authDelegate.sendEvent("lxauth_user_login", bundle);
        }
    }

    public static void sendUserLinkFailedEvent(String providerId, int errorCode, String errorMsg) {
        AuthListener authDelegate = AuthManager.getAuthDelegate();
        if (authDelegate != null) {
            // Ends with the same key set as the other failure events. Only the order in which
            // error_extra is added differs.
            Bundle bundle = bundleOf("is_succeed", "false", "sdk_version", "1.4.0.0");
            bundle.putString("login_provider", providerId);
            bundle.putInt("error_code", errorCode);
            bundle.putString("error_extra", errorMsg);
            authDelegate.sendEvent("lxauth_user_link", bundle);
        }
    }

    public static void sendUserLinkSuccessEvent(String providerId) {
        AuthListener authDelegate = AuthManager.getAuthDelegate();
        if (authDelegate != null) {
            Bundle bundle = bundleOf("is_succeed", "true", "sdk_version", "1.4.0.0");
            bundle.putString("login_provider", providerId);
            authDelegate.sendEvent("lxauth_user_link", bundle);
        }
    }



    /**
     * Returns a new Bundle holding two string entries. If key1 equals key2, value2 replaces
     * value1.
     */
    private static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
