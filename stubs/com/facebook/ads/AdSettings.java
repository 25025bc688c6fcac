package com.facebook.ads;

/**
 * Stand-in for Meta Audience Network's settings (com.facebook.android:audience-network-sdk); only the
 * members the app calls. It keeps what it is given; no ads are requested.
 */
public class AdSettings {
    private static volatile String[] dataProcessingOptions = new String[0];

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options == null ? new String[0] : options.clone();
    }

    public static String[] getDataProcessingOptions() {
        return dataProcessingOptions.clone();
    }
}
