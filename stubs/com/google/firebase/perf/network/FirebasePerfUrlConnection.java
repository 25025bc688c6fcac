package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's URLConnection wrapper (com.google.firebase:firebase-perf,
 * Google Maven only): hands the connection back as given; measures nothing.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
