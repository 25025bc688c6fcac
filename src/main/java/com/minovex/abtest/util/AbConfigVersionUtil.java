package com.minovex.abtest.util;

/**
 * The version of the A/B config in use, sent with each config request so the server can answer
 * "not modified".
 */
public final class AbConfigVersionUtil {
    private static volatile long abVersionCode;

    public static long getAbVersionCode() {
        return abVersionCode;
    }

    public static void setAbVersionCode(long versionCode) {
        abVersionCode = versionCode;
    }
}
