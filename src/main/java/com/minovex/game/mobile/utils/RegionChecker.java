/*
 * Caches two region flags from OfflineUtils in a shared singleton. The first call to either getter
 * computes both flags and sets initialized; later calls return the cached values. A failing lookup
 * falls back to United States true and India false.
 */
package com.minovex.game.mobile.utils;

import com.minovex.game.mobile.MyApplication;

public class RegionChecker {
    public static final RegionChecker INSTANCE = new RegionChecker();
    public boolean initialized = false;
    public boolean unitedStates = true;
    public boolean india = false;

    public static RegionChecker getInstance() {
        return INSTANCE;
    }

    public boolean isIndia() {
        if (initialized) {
            return india;
        }
        // Both flags are filled here, so the other getter can answer from cache without a second
        // lookup.
        try {
            unitedStates = OfflineUtils.isUnitedStates(MyApplication.getInstance());
        } catch (Exception e) {
            unitedStates = true;
        }
        try {
            india = OfflineUtils.isIndia();
        } catch (Exception e) {
            india = false;
        }
        initialized = true;
        return india;
    }

    public boolean isUnitedStates() {
        if (initialized) {
            return unitedStates;
        }
        try {
            unitedStates = OfflineUtils.isUnitedStates(MyApplication.getInstance());
        } catch (Exception e) {
            unitedStates = true;
        }
        try {
            india = OfflineUtils.isIndia();
        } catch (Exception e) {
            india = false;
        }
        initialized = true;
        return unitedStates;
    }

}
