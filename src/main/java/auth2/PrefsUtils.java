/*
 * Reads and writes string values in one private shared-preferences file, using the context held by
 * AuthManager.
 */
package auth2;

import android.content.Context;

import auth.impl.AuthManager;

public class PrefsUtils {

    public static String getString(String key, String defaultValue) {
        Context context = AuthManager.getContext();
        // Until AuthManager has a context, reads return defaultValue and writes are dropped with
        // only a warning.
        if (context == null) {
            AuthLog.w("context is null, can not read preferences. key = " + key);
            return defaultValue;
        }
        return context
                .getSharedPreferences("LxAuth_Preferences", Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        Context context = AuthManager.getContext();
        if (context == null) {
            AuthLog.w("context is null, can not write preferences. key = " + key);
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a following getString already sees the new value.
        context
                .getSharedPreferences("LxAuth_Preferences", Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }
}
