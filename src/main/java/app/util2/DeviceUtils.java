/*
 * Reads two device facts. The country code comes from the SIM when the telephony service gives a
 * non-empty one, and from the default locale otherwise. The second fact is whether the app is
 * built without the debuggable flag.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class DeviceUtils {

    public static String getCountry(Context context) {
        String countryCode = "";
        try {
            // The service can be absent, and any error here falls through to the locale. The SIM
            // value is a lowercase ISO code, while the locale country is usually uppercase.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                countryCode = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(countryCode)) {
                    return countryCode;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Locale locale = Locale.getDefault();
        // May be an empty string when the locale has no country.
        return locale.getCountry();
    }

    /**
     * Returns true when the app is not debuggable.
     */
    public static boolean isApkInRelease(Context context){
        try {
            boolean isDebugable =  (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if(!isDebugable){
                return true;
            }
            return false;
        }catch (Throwable e){

        }
        // An error while reading the flags is treated as "not release".
        return false;
    }

}
