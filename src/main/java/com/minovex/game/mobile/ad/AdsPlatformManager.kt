package com.minovex.game.mobile.ad

/**
 * The app-level ad switches that game screens read. No remote config fills them yet, so ads count
 * as off and no ad interval delays a screen.
 */
object AdsPlatformManager {

    /**
     * Whether ads are on, and the seconds a screen waits between ad chances.
     */
    class AppAdsConfig {
        @Volatile
        var adsEnable: Boolean = false

        @Volatile
        var unityIntervalSec: Int = 0
    }

    @JvmStatic
    val appAdsConfig = AppAdsConfig()
}
