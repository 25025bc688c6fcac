/*
 * Acts as a static facade for the ad SDK, holding one shared AdSdkCore and the current AdOptions
 * in static fields. init and updateConfig lazily create the core and then post the actual work to
 * the core thread through TaskDispatcher, so both return before that work runs.
 */
package com.minovex.adsdk.inhouse;

import com.minovex.adsdk.inhouse.core.AdSdkCore;
import com.minovex.adsdk.inhouse.core.tasks.TaskDispatcher;
import com.minovex.adsdk.inhouse.mediation.utils.AdaptiveBannerUtil;

public class LiteAdSDK {

    private static final String SDK_NAME = "LiteAdSDK";

    private static AdSdkCore sdk;

    /**
     * Starts with builder defaults and a null Application until setOptions replaces it; volatile
     * so a write on one thread is seen by readers on others.
     */
    private static volatile AdOptions currentOptions = new AdOptions.Builder(null).build();

    /**
     * Each instance creation assigns a fresh AdSdkCore to the shared static field.
     */
    public LiteAdSDK() {
        sdk = new AdSdkCore();
    }


    public static void disableAdaptiveBanner() {
        AdaptiveBannerUtil.disableAdaptiveBanner();
    }

    public static AdOptions getOptions() {
        return currentOptions;
    }


    public static String getSDKName() {
        return SDK_NAME;
    }

    /**
     * Synchronized so the lazy creation runs once; the core is captured in a local so the queued
     * task uses the instance current at call time.
     */
    public static synchronized void init(String appKey, OnInitListener listener) {
        if (sdk == null) {
            sdk = new AdSdkCore();
        }

        AdSdkCore core = sdk;
        TaskDispatcher.get().runTaskOnCoreThread(() -> core.init(appKey, listener));
    }

    public static void setOptions(AdOptions options) {
        LiteAdSDK.currentOptions = options;
    }

    @Deprecated
    public static synchronized void updateConfig(String mockConfigPath) {
        if (sdk == null) {
            sdk = new AdSdkCore();
        }
        AdSdkCore core = sdk;
        TaskDispatcher.get().runTaskOnCoreThread(() -> core.updateConfig(mockConfigPath));
    }

}
