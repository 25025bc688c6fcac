package com.minovex.game.mobile.utils

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import java.util.TimeZone

/**
 * Whether the device is offline, how many checks in a row found it offline (the no-connection
 * dialog shows from the second one), and the region checks of the SIM, network and locale.
 */
object OfflineUtils {

    /** Values of the server's playOffline setting; 0 is the normal, online-only play. */
    enum class OfflineType(val value: Int) {
        OFFLINE_NORMAL(0),
    }

    /** The no-connection dialog while it is shown. */
    @JvmField
    var offlineDialog: Dialog? = null

    private var consecutiveOfflineTimes = 0

    @JvmStatic
    fun isOffline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return true
        return !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun addConsecutiveOfflineTimes() {
        consecutiveOfflineTimes++
    }

    @JvmStatic
    fun resetConsecutiveOfflineTimes() {
        consecutiveOfflineTimes = 0
    }

    @JvmStatic
    fun shouldShowNoConnectDialog(): Boolean = consecutiveOfflineTimes >= 2

    /** One periodic check: counts an offline result and shows or clears the dialog. */
    suspend fun checkOffline(activity: AppCompatActivity) {
        activity.checkNetworkJob()
    }

    @JvmStatic
    fun hasUnitedStatesSim(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return false
        return tm.simCountryIso.equals("us", ignoreCase = true)
    }

    @JvmStatic
    fun isUnitedStates(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (tm != null && (tm.simCountryIso.equals("us", true) || tm.networkCountryIso.equals("us", true))) {
            return true
        }
        return Locale.getDefault().country.equals("US", ignoreCase = true)
    }

    @JvmStatic
    fun isIndia(): Boolean {
        val zone = TimeZone.getDefault().id
        return zone == "Asia/Kolkata" || zone == "Asia/Calcutta" || Locale.getDefault().country.equals("IN", ignoreCase = true)
    }
}
