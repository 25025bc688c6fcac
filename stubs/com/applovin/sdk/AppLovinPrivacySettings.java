package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not on Maven Central); only the members
 * the app calls. Keeps the consent flags it is given, in memory.
 */
public class AppLovinPrivacySettings {
    private static volatile boolean hasUserConsent;
    private static volatile boolean doNotSell;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static boolean isDoNotSell(Context context) {
        return doNotSell;
    }
}
