/*
 * Collects device, network and user identifiers for the SDK and offers string helpers. Calls into
 * DeviceInfo2, NetworkEventReporter and package lookups are wrapped so that a failure becomes an
 * empty string or unset instead of an exception.
 */
package ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.analytics.AccountTracker;
import app.config3.AppConfig;
import app.valtalio.NetworkEventReporter;

import adsdk.SharedPrefsProxy;

import app.util3.DeviceInfo2;

public class SdkUtils {

    public static boolean equals(String first, String second) {
        // Two nulls are equal; otherwise values are compared after trimming and ignoring case, so
        // " Abc" equals "abc ".
        if (first == null && second == null) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return first.trim().equalsIgnoreCase(second.trim());
    }

    public static String getDeviceResolution(Context context) {
        try {
            return DeviceInfo2.getResolutionString(context);
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String getCacheLuid(Context context) {
        // Reads the cached id from the sp_lxuid preferences file, or empty when none was saved.
        return SharedPrefsProxy.getSharedProxy(context, "sp_lxuid").getString("l_lxuid", "");
    }

    public static String getDeviceBrandName() {
        try {
            return DeviceInfo2.getBrand();
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String getOsHardwareModel() {
        try {
            return DeviceInfo2.getOsHardwareModel();
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String getNetworkStatus(Context context) {
        try {
            return NetworkEventReporter.INSTANCE.getNetworkStatus(context);
        } catch (Throwable throwable) {
            return "";
        }
    }

    public static String getLearningsId(Context context) {
        // An id set in AppConfig takes precedence over the one from AccountTracker; an exception
        // from AccountTracker yields an empty string.
        String luid = AppConfig.get().getLearningsId();
        if (!TextUtils.isEmpty(luid)) {
            return luid;
        }
        try {
            return AccountTracker.getLearningsId(context);
        } catch (Throwable t) {
        }
        return "";
    }

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            StringBuilder hexString = new StringBuilder();
            // Digests the UTF-8 bytes into 16 bytes, which are rendered as 32 lower-case hex
            // digits.
            for (byte b : md5.digest(string.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xFF maps negative bytes into 0..255, so -1 becomes ff.
                String h = Integer.toHexString(0xFF & b);
                // Pads single-digit values so each byte takes two characters: 0x0a gives 0a, not
                // a.
                if (h.length() == 1) h = "0" + h;
                hexString.append(h);
            }
            String result = hexString.toString();
            return result;
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getWebViewVersionName(Context context) {
        try {
            // getPackageInfo throws when the package is not installed, and that case returns
            // unset.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.webview", 0);
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (Throwable throwable) {
            return "unset";
        }
    }

    public static String getPlayServiceVersionName(Context context) {
        try {
            // Same lookup for the package named here; a missing package also yields unset.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (Throwable throwable) {
            return "unset";
        }
    }

}
