/*
 * Thin wrapper over Android Log that writes every message under one fixed tag. Info, warn and
 * debug output is gated by the static showLog switch, while errors are always written. The
 * long-named methods only forward to the one-letter ones.
 */
package auth2;

import android.util.Log;

public class AuthLog {

    /**
     * Public as well as settable through setShowLog. It defaults to false, so only errors are
     * logged until it is turned on.
     */
    public static boolean showLog;
    private static final String tag = "Auth_SDK";

    public static void i(String content) {
        if (showLog) {
            Log.i(tag, content);
        }
    }

    public static void w(String content) {
        if (showLog) {
            Log.w(tag, content);
        }
    }

    public static void d(String content) {
        if (showLog) {
            Log.d(tag, content);
        }
    }

    public static void e(String content) {
        // error 级别强制打印
        Log.e(tag, content);
    }

    public static void info(String content) {
        i(content);
    }

    public static void warn(String content) {
        w(content);
    }

    public static void debug(String content) {
        d(content);
    }

    public static void error(String content) {
        e(content);
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean showLog) {
        AuthLog.showLog = showLog;
    }
}
