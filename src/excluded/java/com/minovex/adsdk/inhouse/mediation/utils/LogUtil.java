/*
 * Writes SDK log lines under one shared tag, each prefixed with a bracketed module name, and only
 * while the SDK options report debug mode.
 */
package com.minovex.adsdk.inhouse.mediation.utils;

import android.util.Log;

import com.minovex.adsdk.inhouse.LiteAdSDK;

public class LogUtil {
    private static final String TAG = "LiteAdSDK";

    /**
     * Chunk size for info messages: a 9000-character message goes out as entries of 4000, 4000 and
     * 1000 characters.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    /**
     * Error and warning messages go to Logcat in one call with no chunking; only info messages are
     * split.
     */
    public static void e(String moduleName, String msg) {
        if (!isShowLog()) {
            return;
        }

        Log.e(TAG, "[" + moduleName + "] " + msg);
    }

    public static void i(String moduleName, String msg) {
        if (!isShowLog()) {
            return;
        }

        logLongMessage("[" + moduleName + "] " + msg);
    }

    public static boolean isShowLog() {
        return LiteAdSDK.getOptions().isDebug();
    }

    // Logcat truncates long entries, so split the message into chunks
    private static void logLongMessage(String msg) {
        if (msg.length() > MAX_LOG_LENGTH) {
            int length = msg.length();
            String substring = "";
            int start = 0;
            while (start < length) {
                int end = Math.min(start + MAX_LOG_LENGTH, length);
                substring = msg.substring(start, end);
                Log.i(TAG, substring);
                start = end;
            }
        } else {
            Log.i(TAG, msg);
        }
    }

    public static void w(String moduleName, String msg) {
        if (!isShowLog()) {
            return;
        }

        Log.w(TAG, "[" + moduleName + "] " + msg);
    }

    public static void e(String moduleName, String msg, Throwable e) {
        if (!isShowLog()) {
            return;
        }
        Log.e(TAG, "[" + moduleName + "] " + msg, e);
    }
}
