package app.learnings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.util.Locale;

/**
 * Facts about the installed app (debuggable, version name) and localized links.
 */
public class AppUtils {

    public static boolean isDebugApk(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The installed version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** The url with the device language added as the query parameter langParam (e.g. hl=en). */
    public static String getLocalizedUrl(String url, String langParam) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(langParam, Locale.getDefault().toLanguageTag())
                .build()
                .toString();
    }
}
