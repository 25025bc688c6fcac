package com.drarania.abcenter.util;

import log.Logger2;

/**
 * The A/B engine's log: written only while showing the log is on.
 */
public final class AbCenterLogUtil {
    private static final String TAG = "AbCenter";

    public static volatile boolean showLog;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void log(String message) {
        if (showLog) {
            Logger2.d(TAG, message);
        }
    }
}
