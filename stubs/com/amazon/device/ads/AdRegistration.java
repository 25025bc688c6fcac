/*
 * Only keeps each setting in a static field; getInstance ignores its Context and starts nothing,
 * unlike the APS SDK, which initializes itself there.
 */
package com.amazon.device.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Amazon Publisher Services (APS, com.amazon.android:aps-sdk, not on Maven Central); only
 * the members the app calls. Keeps what it is given, in memory.
 */
public class AdRegistration {
    private static final AdRegistration INSTANCE = new AdRegistration();
    private static final Map<String, String> customAttributes = new HashMap<>();
    private static volatile String appKey;
    private static volatile boolean testing;
    private static volatile boolean logging;
    private static volatile String[] mraidVersions = new String[0];
    private static volatile MRAIDPolicy mraidPolicy = MRAIDPolicy.AUTO_DETECT;

    private AdRegistration() {
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return appKey != null;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void addCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
    }
}
