package com.almevia.android.ads.internal.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * What an ad request tells the server about the device: make, model, OS, carrier, language,
 * connection, advertising id and app version.
 */
internal class DeviceInfo(context: Context) {

    val manufacturer: String = Build.MANUFACTURER ?: ""
    val brand: String = Build.BRAND ?: ""
    val model: String = Build.MODEL ?: ""
    val osName: String = "android"
    val osVersion: String = Build.VERSION.RELEASE ?: ""
    val carrier: String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""
    } catch (_: Throwable) {
        ""
    }
    val language: String = Locale.getDefault().language
    val connectionType: String = try {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        when {
            caps == null -> "none"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            else -> "other"
        }
    } catch (_: Throwable) {
        "unknown"
    }

    /**
     * No advertising-id service is reached from here, so the id is empty and tracking is limited.
     */
    val advertisingId: String = ""
    val limitAdTrackingEnabled: Boolean = true
    val appVersion: String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (_: Throwable) {
        ""
    }
}
