package com.drarania.abcenter.util;

/**
 * Debug overrides of the A/B engine: a country set here replaces the device's.
 */
public final class AbCenterDebugUtil {
    private static volatile String country;

    public static String getCountry() {
        return country;
    }

    public static void setCountry(String country) {
        AbCenterDebugUtil.country = country;
    }
}
