/*
 * Reads app, device and screen facts from the Android Context for ad requests and reporting.
 * Several lookups return a fixed value instead of throwing: the version name falls back to void,
 * the SIM country to the locale's country, the release check to false, and RAM to -1 when there is
 * no ActivityManager.
 */
package ad.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.config3.AppConfig;

import java.util.Locale;

public class DeviceUtils {

    public static String getAppVersionName(Context context) {
        String versionName = "void";
        if (context == null) {
            return versionName;
        }
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo info = null;
            // Android API 33 added the PackageInfoFlags overload; older releases take the
            // int-flags form.
            if (Build.VERSION.SDK_INT >= 33) {
                info = pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
            } else {
                info = pm.getPackageInfo(packageName, 0);
            }
            // Any failure, such as an unknown package, keeps the void default.
            versionName = info.versionName;
        } catch (Throwable ignored) {
        }
        return versionName;
    }


    /**
     * 获取设备总内存
     */
    public static double getDeviceRAM(Context context) {
        // A positive debug RAM value from AppConfig overrides the real reading.
        if (AppConfig.get().getDebugRam() > 0) {
            return AppConfig.get().getDebugRam();
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return -1;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Dividing bytes by one million gives decimal megabytes, so 4,000,000,000 bytes yields
        // 4000.0.
        return memoryInfo.totalMem / 1e6f;
    }


    public static String getLearningsCaller(Context context) {
        // Produces android-<package>-<version name>, where the version part may be void.
        return "android-" + context.getPackageName() + "-" + getAppVersionName(context);
    }

    public static String getSimCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = null;
            if (tm != null) {
                simCountry = tm.getSimCountryIso();
                // An empty ISO code, such as when no SIM is present, falls through to the locale
                // country.
                if (!TextUtils.isEmpty(simCountry)) {
                    return simCountry;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Locale.getDefault().getCountry();
    }

    /**
     * @return true : apk是release包 ,false : 否则
     */
    public static boolean isApkInRelease(Application application) {
        try {
            // Release means the debuggable flag is clear; any exception reports false.
            return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        } catch (Throwable e) {
        }
        return false;
    }

    public static int getPxFromDP(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A screen of 600dp or more on its short side counts as a tablet.
     */
    public static boolean isTabletDevice(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
