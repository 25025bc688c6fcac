/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not on Maven
 * Central. Only the members the app calls: a Google credential made of the sign-in's id token.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
