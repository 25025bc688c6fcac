/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not on Maven
 * Central. Only the members the app calls. Users live in this process only: a sign-in keeps the
 * credential or custom token it is given and makes a user of it; nothing goes to Google.
 */
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
