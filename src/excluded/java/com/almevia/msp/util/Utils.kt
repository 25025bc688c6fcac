/*
 * Collects device, app, network and SDK details from Android system services and app preferences,
 * and packs them into AppSignal, DeviceSignal and SdkSignal objects or into plain strings for
 * custom parameters. Many readers fetch a system service and fall back to "unknown", -1 or 0 when
 * the service is missing or the API level is too low; otherwise they map platform constants to
 * short labels. getDeviceSignal gathers most of the other readers into one object, and
 * getConnectionType hands cellular networks to getCellularConnectionType. The preferences file
 * named by USER_SIGNALS_PREFS is the only state kept here, holding the signal UUID and the
 * first-launch flag. Other helpers parse ad-response JSON and ext maps, and trackUrl sends a
 * background HTTP request.
 */
package com.almevia.msp.util

import android.app.ActivityManager
import android.content.Context
import android.content.Context.ACTIVITY_SERVICE
import android.content.Context.BATTERY_SERVICE
import android.content.Context.POWER_SERVICE
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.view.Display
import android.view.Surface
import android.view.WindowManager

import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.almevia.mes.android.MesTracker
import com.almevia.mes.android.data.AppSignal
import com.almevia.mes.android.data.ConnectionType
import com.almevia.mes.android.data.DeviceSignal
import com.almevia.mes.android.data.SdkSignal
import com.almevia.mes.protos.SdkPlatform
import com.almevia.msp.MSPManager

import g10.d

import n10.a_2
import n10.b_2

import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Returns the install time of this package as epoch milliseconds from PackageInfo, or 0 if the
 * package manager cannot find the app's own package name.
 */
fun getAppInstallTime(context: Context): Long {
    return try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val time = info.firstInstallTime
        time
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }
}

/**
 * Builds the app part of a signal payload; a null from any b_2 getter becomes an empty string,
 * pluginSet and customTargetingId are always empty, and ppid is read from MSPManager at call time.
 */
fun getAppSignal(): AppSignal {
    return AppSignal(
        appName = b_2.getAppName() ?: "",
        appIdentifier = b_2.getPackageName() ?: "",
        appVersion = b_2.getAppVersion() ?: "",
        pluginSet = "",
        customTargetingId = "",
        ppid = MSPManager.ppid,
    )
}

/**
 * Reports free system RAM in bytes; with a null context or no ActivityManager, it logs and still
 * reads an untouched MemoryInfo, so the result is that object's default value rather than an
 * error.
 */
fun getAvailableMemory(context: Context?): Long {
    val activityManager = context?.getSystemService(ACTIVITY_SERVICE) as? ActivityManager
    if (activityManager == null) {
        Logger.info("getAvailableMemory: context is null or get ActivityManager failed.")
    }
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager?.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

/**
 * Converts the battery capacity percentage to a fraction, e.g. a capacity of 87 gives 87 / 100.0f
 * = 0.87f; a null context or missing BatteryManager leaves the 0f default.
 */
fun getBatteryLevel(context: Context?): Float {
    val batteryManager = context?.getSystemService(BATTERY_SERVICE) as? BatteryManager
    var batteryLevel = 0f
    if (batteryManager != null) {
        batteryLevel = (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100.0f)
    }
    return batteryLevel
}

/**
 * Integer form of the battery percentage used by getDeviceSignal, e.g. 87 stays 87; -1 marks a
 * missing BatteryManager, so callers can tell it apart from an empty battery.
 */
fun getBatteryLevelInt(context: Context): Int {
    val batteryManager = context.getSystemService(BATTERY_SERVICE) as? BatteryManager
    return batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: -1
}

/**
 * Maps the charge state to a label; below API 26 the status property is not read, so the result
 * there is always "unknown".
 */
fun getBatteryStatus(context: Context?): String {
    if (context == null) {
        return "unknown"
    }
    val batteryManager = context.getSystemService(BATTERY_SERVICE) as? BatteryManager
    if (batteryManager == null) {
        return "unknown"
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        return when (status) {
            // Discharging is reported as "unplugged"; other states, such as not-charging, fall to
            // "unknown".
            BatteryManager.BATTERY_STATUS_CHARGING -> {
                "charging"
            }
            BatteryManager.BATTERY_STATUS_DISCHARGING -> {
                "unplugged"
            }
            BatteryManager.BATTERY_STATUS_FULL -> {
                "full"
            }
            else -> "unknown"
        }
    } else {
        return "unknown"
    }
}

/**
 * Pulls the bidder name from a bid JSON string by walking ext, prebid and meta down to
 * adaptercode; invalid JSON or any missing level throws JSONException, which turns into an empty
 * string.
 */
fun getBidder(bidJsonStr: String): String {
    return try {
        val bid = JSONObject(bidJsonStr)
        bid.getJSONObject("ext").getJSONObject("prebid").getJSONObject("meta").getString("adaptercode")
    } catch (e: JSONException) {
        ""
    }
}

/**
 * Reads experiment bucket names from an ext map, where msp_exp_bucket_info must already be an
 * org.json JSONObject; any other type, a null map or a missing key gives an empty list.
 */
fun getBuckets(ext: Map<String, Any>?): List<String> {
    val buckets = mutableListOf<String>()
    try {
        val expInfo = ext?.get("msp_exp_bucket_info") as? JSONObject
        expInfo?.optJSONArray("exp_bucket_list")?.let {
            for (i in 0 until it.length()) {
                // optString turns non-string entries into their string form; empty results are
                // skipped, so ["a", "", "b"] yields [a, b].
                it.optString(i)?.let {
                    if (it.isNotEmpty()) buckets.add(it)
                }
            }
        }
    } catch (_: JSONException) {
        // this is optional so no exception is thrown
    }
    return buckets
}

/**
 * Groups the telephony data network type into 2G, 3G, 4G or 5G buckets; codes not listed,
 * including unknown ones, map to CELL_UNKNOWN.
 */
fun getCellularConnectionType(context: Context): ConnectionType {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // The try is the subject of the when, so a missing TelephonyManager or a SecurityException
    // from reading dataNetworkType returns CELL_UNKNOWN before any branch is tested.
    return when (
        try {
            telephonyManager?.dataNetworkType ?: return ConnectionType.CONNECTION_TYPE_CELL_UNKNOWN
        } catch (e: SecurityException) {
            return ConnectionType.CONNECTION_TYPE_CELL_UNKNOWN
        }
    ) {
        NETWORK_TYPE_NR -> ConnectionType.CONNECTION_TYPE_CELL_5G
        NETWORK_TYPE_LTE -> ConnectionType.CONNECTION_TYPE_CELL_4G
        NETWORK_TYPE_HSDPA,
        NETWORK_TYPE_HSPA,
        NETWORK_TYPE_HSPAP,
        NETWORK_TYPE_HSUPA,
        NETWORK_TYPE_UMTS,
        NETWORK_TYPE_EVDO_0,
        NETWORK_TYPE_EVDO_A,
        NETWORK_TYPE_EVDO_B,
        NETWORK_TYPE_EHRPD -> ConnectionType.CONNECTION_TYPE_CELL_3G
        NETWORK_TYPE_EDGE,
        NETWORK_TYPE_GPRS,
        NETWORK_TYPE_1xRTT,
        NETWORK_TYPE_CDMA,
        NETWORK_TYPE_IDEN -> ConnectionType.CONNECTION_TYPE_CELL_2G
        else -> ConnectionType.CONNECTION_TYPE_CELL_UNKNOWN
    }
}

/**
 * Classifies the active network from its transport flags; no ConnectivityManager, no active
 * network or no capabilities all give CONNECTION_TYPE_UNKNOWN.
 */
fun getConnectionType(context: Context): ConnectionType {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return ConnectionType.CONNECTION_TYPE_UNKNOWN

    val network = cm.activeNetwork ?: return ConnectionType.CONNECTION_TYPE_UNKNOWN
    val nc = cm.getNetworkCapabilities(network) ?: return ConnectionType.CONNECTION_TYPE_UNKNOWN

    // Branch order matters: a network with both Wi-Fi and cellular transports reports WIFI, and
    // only a purely cellular one reaches the telephony lookup.
    return when {
        nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.CONNECTION_TYPE_WIFI
        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.CONNECTION_TYPE_ETHERNET
        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getCellularConnectionType(context)
        else -> ConnectionType.CONNECTION_TYPE_UNKNOWN
    }
}

/**
 * String form of getConnectionType; ethernet and both unknown kinds collapse to "unknown". The
 * when has no else, so adding a ConnectionType constant stops compilation until it is mapped here.
 */
fun getConnectionTypeString(context: Context): String {
    return when (getConnectionType(context)) {
        ConnectionType.CONNECTION_TYPE_WIFI -> "wifi"
        ConnectionType.CONNECTION_TYPE_CELL_2G -> "2g"
        ConnectionType.CONNECTION_TYPE_CELL_3G -> "3g"
        ConnectionType.CONNECTION_TYPE_CELL_4G -> "4g"
        ConnectionType.CONNECTION_TYPE_CELL_5G -> "5g"
        ConnectionType.CONNECTION_TYPE_UNKNOWN,
        ConnectionType.CONNECTION_TYPE_CELL_UNKNOWN,
        ConnectionType.CONNECTION_TYPE_ETHERNET -> "unknown"
    }
}

/**
 * Region code of the default locale, e.g. "US" for en-US.
 */
fun getCountry(): String {
    return Locale.getDefault().country
}

/**
 * Builds the full device snapshot by calling the readers in this file one after another; screen
 * size, carrier and mccMnc come from d's deviceManager with 0 or "unknown" when it is null.
 */
suspend fun getDeviceSignal(context: Context): DeviceSignal {
    val storageStats = getStorageStats()
    val deviceManager = d.getInstance().deviceManager

    return DeviceSignal(
        manufacturer = Build.MANUFACTURER,
        model = Build.MODEL,
        os = "Android",
        osVersion = Build.VERSION.RELEASE,
        buildVersion = System.getProperty("os.version") ?: "unknown",
        screenWidth = deviceManager?.screenWidth ?: 0,
        screenHeight = deviceManager?.screenHeight ?: 0,
        orientation = getOrientation(context),
        volumeLevel = getVolumeLevel(context),
        brightness = getSystemBrightness(context),
        batteryLevel = getBatteryLevelInt(context),
        batteryStatus = getBatteryStatus(context),
        thermalStatus = getThermalStatus(context),
        totalMemory = getTotalMemory(context),
        availableMemory = getAvailableMemory(context),
        totalStorage = storageStats.totalStorageBytes,
        availableStorage = storageStats.availableStorageBytes,
        isLowPowerMode = getIsLowPowerMode(context) == "true",
        isLowDataMode = getIsLowDataMode(context) == "true",
        fontSize = getFontSize(context),
        themeStatus = getThemeStatus(context),
        carrier = deviceManager?.carrier ?: "unknown",
        mccMnc = deviceManager?.mccMnc ?: "unknown",
        connectionType = getConnectionType(context),
        country = getCountry(),
        timezone = getTimezone(),
        language = getLocale(),
        userAgent = b_2.getUserAgent() ?: "",
        adId = AdIdRepo.get(context),
        appSetId = AppSetIdRepo.get(context),
        limitAdTracking = a_2.isLimitAdTrackingEnabled(),
    )
}

/**
 * Formats the current UTC offset, daylight saving included, as sign, hours and minutes; e.g.
 * 19,800,000 ms gives 5 hours and 30 minutes, so "+05:30", and -5:30 gives "-05:30" because the
 * minutes are made absolute.
 */
fun getDeviceTimezone(): String {
    val tz = TimeZone.getDefault()
    val offsetMillis = tz.getOffset(System.currentTimeMillis())
    val offsetHours = offsetMillis / (1000 * 60 * 60)
    val offsetMinutes = (offsetMillis % (1000 * 60 * 60)) / (1000 * 60)
    return String.format(Locale.US, "%+03d:%02d", offsetHours, Math.abs(offsetMinutes))
}

/**
 * Buckets the user font scale: exactly 1.0 is "m", smaller is "s", larger is "l", so 1.15 gives
 * "l"; a null context, or a NaN scale that fails all three tests, gives "unknown".
 */
fun getFontSize(context: Context?): String {
    context?.let {
        val fontScale = context.resources.configuration.fontScale
        when {
            fontScale == 1.0f -> return "m"
            fontScale < 1.0f -> return "s"
            fontScale > 1.0f -> return "l"
        }
    }
    return "unknown"
}

// get inferred country from ext or null if unable to
fun getInferredCountry(ext: Map<String, Any>?): String? {
    val inferredCountry = ext?.get("inferred_country")
    return if (inferredCountry is String) inferredCountry else null
}

/**
 * Foreground means the process lifecycle is STARTED or RESUMED; the answer is returned as "true"
 * or "false" text.
 */
fun getIsInForeground(): String {
    val isInForeground =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    Logger.info("getIsInForeground: $isInForeground")
    return isInForeground.toString()
}

/**
 * Uses the metered flag of the active network as the low-data signal; it returns "true", "false"
 * or "unknown" when the context, permission or ConnectivityManager is missing.
 */
@RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
fun getIsLowDataMode(context: Context?): String {
    if (context == null) {
        Logger.info("getIsLowDataMode: context is null")
        return "unknown"
    }
    if (ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_NETWORK_STATE
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            Logger.info("getIsLowDataMode: get ConnectivityManager failed")
            return "unknown"
        }
        return if (connectivityManager.isActiveNetworkMetered) "true" else "false"
    } else {
        Logger.info("getIsLowDataMode: no permission of ACCESS_NETWORK_STATE")
        return "unknown"
    }
}

/**
 * Reports battery saver as "true" or "false", or "unknown" when the context or PowerManager is
 * unavailable.
 */
fun getIsLowPowerMode(context: Context?): String {
    if (context == null) {
        Logger.info("getIsLowPowerMode: context is null")
        return "unknown"
    }
    val powerManager = context.getSystemService(POWER_SERVICE) as? PowerManager
    if (powerManager == null) {
        Logger.info("getIsLowPowerMode: get PowerManager failed")
        return "unknown"
    }
    return if (powerManager.isPowerSaveMode) "true" else "false"
}

/**
 * BCP 47 tag of the default locale, e.g. "en-US".
 */
fun getLocale(): String {
    return Locale.getDefault().toLanguageTag()
}

/**
 * Returns no tracker for an empty host URL instead of calling MesTracker.obtain with it.
 */
fun getMesTracker(mesHostUrl: String): MesTracker? {
    val castedUrl = mesHostUrl.takeIf { it.isNotEmpty() } ?: return null
    return MesTracker.obtain(castedUrl)
}

/**
 * Combines the display rotation with the configuration orientation to name one of four
 * orientations; API 30 and above read the default display through DisplayManager, older versions
 * through the deprecated WindowManager.defaultDisplay.
 */
fun getOrientation(context: Context): String {
    val display: Display
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
        if (displayManager == null) {
            Logger.info("getOrientation: get DisplayManager failed")
            return "unknown"
        }
        display = displayManager.getDisplay(Display.DEFAULT_DISPLAY) ?: return "unknown"
    } else {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (windowManager == null) {
            Logger.info("getOrientation: get WindowManager failed")
            return "unknown"
        }
        @Suppress("DEPRECATION")
        display = windowManager.defaultDisplay ?: return "unknown"
    }
    val rotation = display.rotation
    val displayOrientation = context.resources.configuration.orientation
    // Example: ROTATION_90 with a landscape configuration gives "landscapeLeft", and the same
    // rotation with a portrait configuration gives "portraitUpsideDown".
    return when (rotation) {
        Surface.ROTATION_0 -> if (displayOrientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscapeLeft"
        Surface.ROTATION_90 -> if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE) "landscapeLeft" else "portraitUpsideDown"
        Surface.ROTATION_180 -> if (displayOrientation == Configuration.ORIENTATION_PORTRAIT) "portraitUpsideDown" else "landscapeRight"
        Surface.ROTATION_270 -> if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE) "landscapeRight" else "portrait"
        else -> "unknown"
    }
}

/**
 * org and app ids are stored as strings on MSPManager; a value that is not a number becomes -1,
 * e.g. "12a" gives -1.
 */
fun getSDKSignal(context: Context): SdkSignal {
    return SdkSignal(
        org = MSPManager.org.toIntOrNull() ?: -1,
        app = MSPManager.app.toIntOrNull() ?: -1,
        userId = UserId.getCachedUserId(),
        sdkVersion = "3.4.1",
        platform = SdkPlatform.SDK_PLATFORM_ANDROID,
        sdkSignalUUID = getSDKSignalUUID(context),
    )
}

/**
 * Returns a per-install UUID kept in the user-signals preferences and creates one only when the
 * stored value is missing or blank, so later calls return the same string.
 */
fun getSDKSignalUUID(context: Context): String {
    val sharedPrefs = context.getSharedPreferences(USER_SIGNALS_PREFS, Context.MODE_PRIVATE)
    val existingUUID = sharedPrefs.getString("device_signal_uuid", null)
    if (!existingUUID.isNullOrBlank()) return existingUUID
    val newUUID = UUID.randomUUID().toString()
    sharedPrefs.edit { putString("device_signal_uuid", newUUID) }
    return newUUID
}

/**
 * Measures the data partition in bytes; e.g. 4096-byte blocks times 1,000,000 blocks gives
 * 4,096,000,000 total, computed in Long so large volumes do not overflow.
 */
fun getStorageStats(): StorageStats {
    val stat = StatFs(Environment.getDataDirectory().path)

    val blockSize = stat.blockSizeLong
    val totalBlocks = stat.blockCountLong
    val availableBlocks = stat.availableBlocksLong

    return StorageStats(totalBlocks * blockSize, availableBlocks * blockSize)
}

/**
 * Returns the raw system brightness setting value, or -1 when the setting does not exist.
 */
fun getSystemBrightness(context: Context): Int {
    try {
        return Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
    } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
    }
    return -1
}

/**
 * The app-wide AppCompat night mode is checked first, so follow-system gives "system" even when
 * the current configuration is dark; only other modes fall through to the configuration's night
 * bits.
 */
fun getThemeStatus(context: Context): String {
    val currentNightMode = AppCompatDelegate.getDefaultNightMode()
    val configNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    return when {
        currentNightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> "system"
        configNightMode == Configuration.UI_MODE_NIGHT_YES -> "dark"
        configNightMode == Configuration.UI_MODE_NIGHT_NO -> "light"
        else -> "unknown"
    }
}

/**
 * Thermal status can only be read on API 29 and above; older devices, a missing PowerManager or an
 * unlisted status value give "unknown".
 */
fun getThermalStatus(context: Context): String {
    val powerManager = context.getSystemService(POWER_SERVICE) as? PowerManager
    if (powerManager != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when (powerManager.currentThermalStatus) {
                PowerManager.THERMAL_STATUS_NONE -> return "none"
                PowerManager.THERMAL_STATUS_LIGHT -> return "light"
                PowerManager.THERMAL_STATUS_MODERATE -> return "moderate"
                PowerManager.THERMAL_STATUS_SEVERE -> return "severe"
                PowerManager.THERMAL_STATUS_CRITICAL -> return "critical"
                PowerManager.THERMAL_STATUS_EMERGENCY -> return "emergency"
                PowerManager.THERMAL_STATUS_SHUTDOWN -> return "shutdown"
            }
        }
    }
    return "unknown"
}

fun getTimezone(): String {
    return TimeZone.getDefault().id
}

/**
 * Total RAM in bytes, taken the same way as getAvailableMemory, including reading an untouched
 * MemoryInfo when no ActivityManager is available.
 */
fun getTotalMemory(context: Context): Long {
    val activityManager = context.getSystemService(ACTIVITY_SERVICE) as? ActivityManager
    if (activityManager == null) {
        Logger.info("getAvailableMemory: context is null or get ActivityManager failed.")
    }
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager?.getMemoryInfo(memoryInfo)
    return memoryInfo.totalMem
}

/**
 * Returns the current music-stream volume step, not a percentage, or -1 without an AudioManager.
 */
fun getVolumeLevel(context: Context): Int {
    val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    return audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: -1
}

/**
 * True only when the stored first-launch flag is still unset and the app has never been updated;
 * the flag is cleared on the first call whatever the install check says, so at most one call per
 * install can return true.
 */
fun isAppFirstLaunch(context: Context): Boolean {
    val prefs = context.getSharedPreferences(USER_SIGNALS_PREFS, Context.MODE_PRIVATE)
    val key = "first_launch"
    val isFirstLaunch = prefs.getBoolean(key, true) // Default is true for first launch
    if (isFirstLaunch) {
        prefs.edit {
            putBoolean(key, false) // Mark that the app is not the first launch anymore
        }
    }

    // Check if the app was installed freshly, true if it is a fresh install
    val isFreshInstall = isFreshInstall(context)

    // Log the first launch and fresh install information
    Logger.info("User signals: is first launch: $isFirstLaunch. is fresh install: $isFreshInstall")

    // Return whether the app is launched for the first time and freshly installed
    return isFreshInstall && isFirstLaunch
}

/**
 * Treats the app as freshly installed when its first install time equals its last update time,
 * meaning no update has been applied since install.
 */
fun isFreshInstall(context: Context): Boolean {
    try {
        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
        return pi.firstInstallTime == pi.lastUpdateTime
    } catch (e: PackageManager.NameNotFoundException) {
        return false // If there's an exception, assume it's not a fresh install
    }
}

/**
 * Reads a raw resource fully into a string without parsing it; use closes the stream even if
 * reading throws.
 */
fun loadJSONFromRaw(context: Context, resourceId: Int): String {
    return context.resources.openRawResource(resourceId)
        .bufferedReader().use {
            it.readText()
        }
}

/**
 * Writes battery_level and battery_status into customParams; both keys are set on every path, with
 * "unknown" when the context or BatteryManager is missing.
 */
fun setBatteryStatusAndLevel(context: Context?, customParams: MutableMap<String, Any>) {
    if (context == null) {
        Logger.info("getBatteryStatus: context is null")
        customParams["battery_level"] = "unknown"
        customParams["battery_status"] = "unknown"
        return
    }
    val batteryManager = context.getSystemService(BATTERY_SERVICE) as? BatteryManager
    if (batteryManager == null) {
        Logger.info("getBatteryStatus: get BatteryManager failed")
        customParams["battery_level"] = "unknown"
        customParams["battery_status"] = "unknown"
        return
    }
    // battery level
    val batteryLevel = (batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100.0f)
    // Locale.US keeps a dot as the decimal separator, so a capacity of 87 is stored as "0.87".
    val formattedBatteryLevel = "%.2f".format(Locale.US, batteryLevel)
    customParams["battery_level"] = formattedBatteryLevel

    // battery status
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS)
        val batteryStatus = when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "unplugged"
            BatteryManager.BATTERY_STATUS_FULL -> "full"
            else -> "unknown"
        }
        customParams["battery_status"] = batteryStatus
    } else {
        customParams["battery_status"] = "unknown"
    }
}

/**
 * Sends a GET to the URL in a new IO-dispatcher coroutine and returns at once; the response body
 * is not read, only its stream is closed, and the connection is disconnected in finally.
 */
fun trackUrl(url: String) {
    CoroutineScope(Dispatchers.IO).launch {
        var connection: HttpURLConnection? = null
        try {
            connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.connect()
            connection.inputStream.close()
        } catch (_: Exception) {
        } finally {
            connection?.disconnect()
        }
    }
}

/**
 * File shared by getSDKSignalUUID and isAppFirstLaunch; renaming it drops the stored UUID and
 * first-launch flag, so both would start over.
 */
private const val USER_SIGNALS_PREFS = "msp_user_signals"
