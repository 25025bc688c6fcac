/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not on Maven
 * Central. Only the members the app calls. Users live in this process only: a sign-in keeps the
 * credential or custom token it is given and makes a user of it; nothing goes to Google.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    public String getSignInMethod() {
        return provider;
    }
}
