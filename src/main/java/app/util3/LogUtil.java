/*
 * Gates info-level logging behind a volatile flag, so a switch made on any thread is seen by all
 * of them, and splits long messages into chunks.
 */
package app.util3;

import android.util.Log;

public class LogUtil {

    public static volatile boolean showLog = false;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean showLog) {
        LogUtil.showLog = showLog;
    }

    public static void log(String tag, String message) {
        if (showLog) {
            // 获取数据长度
            if (message.length() > 3000) {
                // Messages over 3000 characters go out in 3000-character slices, so 7000
                // characters are logged as 3000, 3000 and 1000.
                for (int i = 0; i < message.length(); i += 3000) {
                    // 剩下的文本还是大于3000
                    if (i + 3000 < message.length()) {
                        Log.i(tag, message.substring(i, i + 3000));
                    } else {
                        Log.i(tag, message.substring(i, message.length()));
                    }
                }
            } else {
                Log.i(tag, message);
            }
        }
    }

}
