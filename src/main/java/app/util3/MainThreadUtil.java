/*
 * Runs work on the main thread through one Handler bound to the main looper.
 */
package app.util3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class MainThreadUtil {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(@NonNull Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; on any other
        // thread it is queued.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnUiThreadDelay(@NonNull Runnable runnable, long delayMillis) {
        // This is always queued, even from the main thread, and removeCallbacks drops pending
        // posts of that same Runnable instance.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(@NonNull Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }


}
