/*
 * Static helpers that read device, display, locale, package and advertising-id facts from Android
 * system services, each standing alone with no shared state. Most catch any Throwable and return a
 * sentinel instead (-1, an empty string, null or false), so callers have to check for those
 * values. getAdId runs the blocking advertising-id lookup on a new thread and calls back from it.
 * registerLanguageChangedReceiver queues a StartupTask on a background handler whenever the locale
 * changes. isLowPerfDevice matches the device code, or a test override from AdManager, against a
 * list from UserTagDevice.
 */
package app.util3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.drarania.usertag.asm.UserTagDevice;

import debug.listener.AdManager;

import java.io.File;
import java.util.Locale;

public class DeviceInfo2 {

    public static double getDeviceRAM(Context context) {

        // Stays -1 if any step throws, for example when the service lookup yields null.
        double result = -1;

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is in bytes, so dividing twice by 1024 gives mebibytes as a double:
            // 4294967296 bytes becomes 4096.0.
            result = (double) memoryInfo.totalMem / 1024 / 1024;
        } catch (Throwable e) {
        }
        return result;
    }

    public static String getManufacturer() {
        // Stays empty when the build field is null or blank, or on any exception.
        String result = "";
        try {
            String manufacture = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacture)) {
                result += manufacture.trim().toUpperCase();
            }
        } catch (Throwable e) {
        }

        return result;
    }

    public static int getResolution(Context context) {
        int resolution = -1;

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            // Taken from getRealMetrics, so system bars are included; the shorter side is kept, so
            // 1080x2400 gives 1080 in either orientation.
            resolution = Math.min(metrics.widthPixels, metrics.heightPixels);
        } catch (Throwable e) {
        }
        return resolution;
    }

    public static String getResolutionString(Context context) {
        String resolution = "";

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            // The shorter side always comes first, so landscape 2400x1080 is reported as
            // "1080*2400".
            if (metrics.widthPixels > metrics.heightPixels) {
                resolution = metrics.heightPixels + "*" + metrics.widthPixels;
            } else {
                resolution = metrics.widthPixels + "*" + metrics.heightPixels;
            }
        } catch (Throwable e) {
        }
        return resolution;
    }

    public static boolean isTabletDevice(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            // Pixels divided by dots per inch give physical inches per side, and the diagonal
            // follows from Pythagoras: 1200/240=5 and 1920/240=8 give about 9.43 inches, which
            // counts as a tablet.
            double widthInchesSquared = Math.pow((double) (metrics.widthPixels / metrics.xdpi), 2.0D);
            double heightInchesSquared = Math.pow((double) (metrics.heightPixels / metrics.ydpi), 2.0D);
            double diagonalInches = Math.sqrt(widthInchesSquared + heightInchesSquared);
            return diagonalInches >= 7.0D;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Any failure, including the package not being found, gives an empty string.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 获取Android id
     */
    public static String getAndroidId(Context context) {
        String androidId = null;

        try {
            // The lookup goes through the settings content provider; if it throws, the result is
            // null.
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Throwable e) {
            androidId = null;
        }

        return androidId;
    }

    /**
     * 获取当前所在国家
     */
    public static String getCountry(Context context) {
        // 先尝试从SIM卡获取国家代码
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // An empty SIM value, a missing service or an exception falls through to the
                // locale country, which is upper case, while the SIM code is usually lower case.
                String NetworkCountryIso = manager.getSimCountryIso();
                if (!TextUtils.isEmpty(NetworkCountryIso)) {
                    return NetworkCountryIso;
                }
            }
        } catch (Throwable e) {
        }

        // 再尝试从系统语言获取
        return Locale.getDefault().getCountry();
    }

    public static String getLocalLanguage() {
        // Both parts are lower-cased and joined by a hyphen, for example "en-us"; a locale with no
        // country gives "en-".
        return Locale.getDefault().getLanguage().toLowerCase() + "-" + Locale.getDefault().getCountry().toLowerCase();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsHardwareModel() {
        return Build.MODEL;
    }

    /**
     * Receives the advertising id, or null, on the worker thread that getAdId starts, not on the
     * caller's thread.
     */
    public interface AdIdCallback {
        void onAdId(String adId);
    }

    /**
     * The advertising id is read off the main thread; the callback gets it there (null if none).
     */
    public static void getAdId(Context context, AdIdCallback callback) {
        // Each call starts a new thread named analyze_ad_id, and the callback runs on that thread.
        new Thread(() -> callback.onAdId(getGaid(context)), "analyze_ad_id").start();
    }

    /**
     * A change of the device language is written to the public properties.
     */
    public static void registerLanguageChangedReceiver(Context context) {
        // Each call registers another receiver, so calling this twice queues two tasks per locale
        // change.
        context.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, android.content.Intent intent) {
                // The work is queued on BackgroundExecutor's handler instead of running inside
                // onReceive.
                app.analytics2.BackgroundExecutor.getInstance().handler.post(
                        new app.task2.StartupTask(3));
            }
        }, new android.content.IntentFilter(android.content.Intent.ACTION_LOCALE_CHANGED));
    }

    public static String getGaid(Context context) {
        try {
            // This is a blocking call, which is why getAdId moves it off the caller's thread; any
            // failure, such as Play services being unavailable, returns null.
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNewUser(Context context) {
        // 判断abtest相关的文件状态
        File filesDir = context.getFilesDir();
        // The user counts as new only if none of these cache files exists in the app's files
        // directory, and the first file found returns false.
        String[] fileNames = new String[]{"abtestV4DiskCache", "abtestV4DiskCacheConfig", "abtestV6DiskCacheConfig"};
        for (String fileName: fileNames) {
            try {
                File file = new File(filesDir, fileName);
                if (file.exists()) {
                    return false;
                }
            } catch (Throwable ignore) {
                // An exception on any name stops the scan, and the user is then treated as new.
                break;
            }
        }

        return true;
    }

    public static String getMetaValue(Context context, String name) {
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key returns null; a manifest with no meta-data leaves metaData null, which
            // throws, is caught, and also gives null.
            value = appInfo.metaData.getString(name);
        } catch (Throwable ignore) {
        }

        return value;
    }

    /**
     * 获取当前安装包是release包还是debug包
     */
    public static boolean isApkInRelease(Context context) {
        try {
            // Release means the debuggable flag is clear; if the check throws, the build is
            // treated as not release.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)==0;
        } catch (Throwable e) {
            return false;
        }
    }

    // 获取设备代号
    public static String getDeviceInternalCode() {
        String testCode = AdManager.get().getTestDeviceInternalCode();
        if (!TextUtils.isEmpty(testCode)) { // 优先使用设置的测试值
            return testCode;
        }

        return Build.DEVICE;
    }

    public static boolean isLowPerfDevice() {

        java.util.List<String> lowDeviceData = UserTagDevice.getLowDeviceData();
        String internalCode = getDeviceInternalCode();
        // Returns false when the list is null; otherwise it needs an exact, case-sensitive match
        // of the device code.
        return lowDeviceData != null && lowDeviceData.contains(internalCode);
    }
}
