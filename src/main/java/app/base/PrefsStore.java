package app.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in the default shared preferences file of the application
 * that AppContext holds. Reads return the given default while a key is unset; writes use apply(),
 * so the new value is readable at once and reaches disk in the background.
 */
public class PrefsStore {

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putInt(String key, int value) {
        setInt(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public static void setFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    /**
     * Null while the key is unset.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
