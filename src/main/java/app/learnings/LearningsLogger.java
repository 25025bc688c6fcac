/*
 * Wraps android.util.Log so that every call first asks shouldLog and returns early when it reports
 * true. Tagged calls prefix the given tag with LearningsKit_, while the one-argument i uses the
 * bare LearningsKit tag.
 */
package app.learnings;

import app.coroutine.ComposeUtils;

import android.util.Log;

import androidx.annotation.NonNull;

public class LearningsLogger {

  /**
   * Volatile so that a value set through setShowLog on one thread is seen by logging calls on
   * other threads.
   */
  public static volatile boolean showLog;

  public static String tag(@NonNull String tag) {
    return ComposeUtils.concatTwo("LearningsKit_", tag);
  }

  // True when logging is suppressed.
  public static boolean shouldLog() {
    // A debug build always logs, whatever showLog holds; any other build logs only after
    // setShowLog(true).
    if (AppUtils.isDebugApk(app.base.AppContext.getApplication())) {
      return false;
    }
    return !showLog;
  }

  public static void e(@NonNull String tag, String msg) {
    if (shouldLog()) {
      return;
    }
    Log.e(tag(tag), msg);
  }

  public static void i(String msg) {
    if (shouldLog()) {
      return;
    }
    Log.i("LearningsKit", msg);
  }

  public static void setShowLog(boolean showLog) {
    LearningsLogger.showLog = showLog;
  }

  public static void w(@NonNull String tag, String msg) {
    if (shouldLog()) {
      return;
    }
    Log.w(tag(tag), msg);
  }

  public static void e(@NonNull String tag, String msg, Throwable throwable) {
    if (shouldLog()) {
      return;
    }
    Log.e(tag(tag), msg, throwable);
  }

  public static void i(@NonNull String tag, String msg) {
    if (shouldLog()) {
      return;
    }
    Log.i(tag(tag), msg);
  }
}
