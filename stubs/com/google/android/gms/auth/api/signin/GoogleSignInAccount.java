/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, Google Maven only).
 * Only the members the app calls: an account made on the device, with its id token.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    final String id;
    final String idToken;
    final String email;
    final String displayName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
