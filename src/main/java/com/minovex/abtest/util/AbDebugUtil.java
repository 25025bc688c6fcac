package com.minovex.abtest.util;

/**
 * Debug switches of the A/B test: use the stage servers, or keep to the local config.
 */
public final class AbDebugUtil {
    private static volatile boolean isRemoteStage;
    private static volatile boolean isForceLocal;

    public static boolean isIsRemoteStage() {
        return isRemoteStage;
    }

    public static boolean isIsForceLocal() {
        return isForceLocal;
    }
}
