/*
 * Global switch for info logging. It is volatile so that a change made on one thread is seen by
 * loggers on others.
 */
package app.util2;

import android.util.Log;

public class LogUtils {

    public static volatile boolean showLog;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void log(String TAG, String msg) {
        if (isShowLog()) {
            Log.i(TAG, msg);
        }
    }

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
