/*
 * Process-wide switches for logging and test mode. Both start off and sit in volatile static
 * fields, so a change is visible to all threads.
 */
package adsdk;

public class DebugSettings {
    public static volatile boolean showLog = false;
    public static volatile boolean testMode = false;

    public static boolean isShowLog() {
        return showLog;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setIsShowLog(boolean showLog) {
        DebugSettings.showLog = showLog;
    }

    public static void setIsTestMode(boolean testMode) {
        DebugSettings.testMode = testMode;
    }
}
