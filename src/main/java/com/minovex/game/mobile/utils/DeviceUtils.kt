/*
 * Reads device facts used to tune the app: total RAM, whether the current model is kept from
 * showing banner ads, and the screen width in pixels. The banner check takes a RAM figure such as
 * the one getSystemRAM returns. It sends an analytics event for every listed model before it
 * answers. Failures become fixed fallback values rather than exceptions.
 */
package com.minovex.game.mobile.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import app.analytics.event.AnalyticsEvent
import app.attribution.MediaSource2
import app.modules.AnalyzeModule

object DeviceUtils {
    /**
     * Returns the system RAM in MB.
     *
     * @param context The context.
     * @return The total system RAM in MB.
     */
    @JvmStatic
    fun getSystemRAM(context: Context): Int {
        try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // totalMem is in bytes, so two divisions by 1024 give whole megabytes; for example,
            // 4,294,967,296 bytes becomes 4096.
            val totalMemory = memoryInfo.totalMem / 1024 / 1024

            return totalMemory.toInt()
        } catch (e: Exception) {
            // If the memory query fails, the device is treated as having 4096 MB.
            return 4 * 1024
        }
    }

    @JvmStatic
    fun isNotShowBannerAdsDevice(ramValue: Int): Boolean {
        try {
            // The set is rebuilt on every call. Its entries are lowercase so they match
            // Build.MODEL after lowercase().
            val notShowBannerDevices = hashSetOf(
                "moto g(6)",
                "moto g(6) play",
                "b131dl",
                "lenovo tb-8505x",
                "lenovo tb-8505fs",
                "vivo 2015",
                "vivo 1929",
                "moto e6 play",
                "rmx2185",
                "moto g pure",
                "100011886",
                "100011886a",
                "100071485",
                "lenovo tb-x306f",
                "moto e6s",
                "100071483",
                "sm-t380",
                "100011885",
                "nokia g10",
                "moto e(7)",
                "shv48",
                "lenovo tb-x306x",
                "lm-k410",
                "cph2421",
                "rmx3063",
                "vivo 1904",
                "9032z",
                "9032w",
                "vivo 1906",
                "infinix x6511e",
                "actab1022",
                "m2006c3lg",
                "220233l2g",
                "kyv47",
                "kyv47-u",
                "moto g(8) play",
                "rmx1911",
                "cph2083",
                "cph2071",
                "moto e(6) plus",
                "rmx1941",
                "lenovo tb125fu",
                "moto e13",
                "cph1923",
                "m8l",
                "100003562",
                "23026rn54g",
                "23028rn4dg",
                "tecno kg5j",
                "lenovo tb-x505f",
                "220733sg",
                "m2003j15sc",
                "lenovo tb-x606f",
                "cph2269",
                "m2004j19c",
                "cph2471",
                "v2026"
            )

            val deviceModel = android.os.Build.MODEL
            // Models not in the set return false without sending any event.
            if (notShowBannerDevices.contains(deviceModel.lowercase())) {
                val bundle = Bundle()
                bundle.apply {
                    putString("deviceModel", deviceModel)
                    putInt("ram", ramValue)
                }
                val platFormPfz = MediaSource2.LEARNINGS
                try {
                    // Listed models are split by RAM. From 100 to 3072 MB inclusive, the event is
                    // sent with type 0 and the result is true. Above 3072, it is sent with type 1
                    // and the result is false. Below 100, it is sent with type -1 and the result
                    // is also false. For example, 3072 gives true and 3073 gives false.
                    if (ramValue >= 100 && ramValue <= 3 * 1024) {
                        bundle.putInt("type", 0)
                        AnalyzeModule.sendEvent(
                            AnalyticsEvent.Builder("jigsaw_ram_exclude")
                                .setBundle(bundle)
                                .setPlatform(platFormPfz)
                                .build()
                        )
                        return true
                    } else if (ramValue > 3 * 1024) {
                        bundle.putInt("type", 1)
                        AnalyzeModule.sendEvent(
                            AnalyticsEvent.Builder("jigsaw_ram_exclude")
                                .setBundle(bundle)
                                .setPlatform(platFormPfz)
                                .build()
                        )
                        return false
                    } else {
                        bundle.putInt("type", -1)
                        AnalyzeModule.sendEvent(
                            AnalyticsEvent.Builder("jigsaw_ram_exclude")
                                .setBundle(bundle)
                                .setPlatform(platFormPfz)
                                .build()
                        )
                    }
                } catch (e: Exception) {
                }
                // Reached after type -1, or after an event send throws in any range, so a failure
                // while reporting turns even a 100–3072 MB device into false.
                return false
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }

    fun getScreenWidth(activity: Context?): Int {
        // A null context yields 0 rather than throwing.
        if (activity == null) return 0

        val displayMetrics = DisplayMetrics()
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Fills the metrics from the default display; widthPixels is in physical pixels, not dp.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

}
