/*
 * Writes info-level messages under the AbTestLog tag only while a process-wide static switch is
 * on. The switch starts off and is changed through setShowLog.
 */
package com.minovex.abtest.util;

import android.util.Log;

public class AbTestLog {
    private static boolean showLog = false;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void log(String msg) {
        if (!showLog) {
            return;
        }
        logLongMessage("AbTestLog", msg);
    }
    private static final int MAX_LOG_LENGTH = 3000; // 最大日志长度
    // Splits messages longer than MAX_LOG_LENGTH into several log lines
    private static void logLongMessage(String tag, String message) {
        if (message.length() > MAX_LOG_LENGTH) {
            int start = 0;
            // A 7000-character message prints as three lines, covering characters 0–3000,
            // 3000–6000 and 6000–7000.
            while (start < message.length()) {
                int end = Math.min(start + MAX_LOG_LENGTH, message.length());
                Log.i(tag, message.substring(start, end));
                start = end;
            }
        } else {
            Log.i(tag, message);
        }
    }

    public static void setShowLog(boolean showLog) {
        AbTestLog.showLog = showLog;
    }
}
