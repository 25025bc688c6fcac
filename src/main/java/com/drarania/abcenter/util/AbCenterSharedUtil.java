package com.drarania.abcenter.util;

import android.content.Context;

/**
 * The A/B engine's saved strings (account id, server tags), in its own preferences file.
 */
public final class AbCenterSharedUtil {
    private static final String PREFS = "abcenter_shared";

    public static String getStringValue(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStringValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
