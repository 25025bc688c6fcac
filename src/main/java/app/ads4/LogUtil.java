/*
 * Gates Android logging on DebugSettings.isShowLog, which is checked again on every call. Info
 * messages longer than 4000 characters are split across several entries.
 */
package app.ads4;

import android.util.Log;

import adsdk.DebugSettings;

public class LogUtil {

    public static boolean isShowLog() {
        return DebugSettings.isShowLog();
    }

    public static void i(final String tag, final String msg) {
        if (!isShowLog()) {
            return;
        }
        final int MAX_LENGTH = 4000;
        // A 9000-character message is logged as three entries: characters 0–4000, 4000–8000 and
        // 8000–9000.
        if (msg.length() <= MAX_LENGTH) {
            Log.i(tag, msg);
        } else {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                int endIndex = Math.min(i + MAX_LENGTH, msg.length()); // 确保不会超出字符串长度
                Log.i(tag, msg.substring(i, endIndex));
            }
        }
    }

    public static void e(final String tag, final String msg) {
        if (!isShowLog()) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void e(final String tag, final String msg, Throwable e) {
        if (!isShowLog()) {
            return;
        }
        Log.e(tag, msg, e);
    }

    public static void w(final String tag, final String msg) {
        if (!isShowLog()) {
            return;
        }
        Log.w(tag, msg);
    }

    /**
     * logInfo and logError only forward to i and e, so the same gate applies to them.
     */
    public static void logInfo(final String tag, final String msg) {
        i(tag, msg);
    }

    public static void logError(final String tag, final String msg) {
        e(tag, msg);
    }
}
