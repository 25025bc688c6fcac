package com.drarania.purchase;

import android.util.Log;

/**
 * Logs only when the init parameter asked for logs.
 */
public class PurchaseLogUtil {
    public static volatile boolean showLog;

    public static void log(String tag, String msg) {
        if (showLog) {
            Log.d(tag, msg);
        }
    }
}
