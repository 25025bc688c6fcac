/*
 * Logs under the "pushLog" tag. Info and stack-trace output depend on a global flag, while error
 * lines always print.
 */
package app.util4;

import android.util.Log;

public class PushLog {
    public static boolean showLogEnabled = false;

    public static void setShowLog(boolean showLog) {
        PushLog.showLogEnabled = showLog;
    }

    public static boolean showLog() {
        return PushLog.showLogEnabled;
    }

    public static void log(String msg) {
        if (!showLog()) {
            return;
        }
        Log.i("pushLog", msg);
    }

    public static void logError(String msg) {
        Log.e("pushLog", msg);
    }

    /**
     * Null is ignored. The throwable is sent to CrashReporter even when logging is off, and the
     * message and each stack frame print only when logging is on.
     */
    public static void logTraceError(Throwable e) {
        if (e != null) {
            CrashReporter.recordError(e);
            if (!PushLog.showLog()) {
                return;
            }
            Log.e("pushLog", "error" + e.getMessage());
            for (StackTraceElement element : e.getStackTrace()) {
                if (element != null) {
                    Log.e("pushLog", element.toString());
                }
            }
        }
    }
}
