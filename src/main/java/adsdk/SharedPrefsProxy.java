package adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences (where CMP/IAB strings are kept).
 */
public class SharedPrefsProxy {

    public final SharedPreferences prefs;

    public SharedPrefsProxy(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SharedPrefsProxy getDefaultSharedProxy(Context context) {
        return new SharedPrefsProxy(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * The ad SDK's own preferences file.
     */
    public static SharedPrefsProxy getAdSdkSharedProxy(Context context) {
        return new SharedPrefsProxy(context.getSharedPreferences("adsdk", Context.MODE_PRIVATE));
    }

    /**
     * The preferences file of the given name.
     */
    public static SharedPrefsProxy getSharedProxy(Context context, String name) {
        return new SharedPrefsProxy(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public SharedPreferences getSp() {
        return prefs;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
