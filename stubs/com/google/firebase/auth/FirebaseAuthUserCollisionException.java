/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not on Maven
 * Central. Only the members the app calls. Users live in this process only: a sign-in keeps the
 * credential or custom token it is given and makes a user of it; nothing goes to Google.
 */
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    private final String email;

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage, String email) {
        super(errorCode, detailMessage);
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
