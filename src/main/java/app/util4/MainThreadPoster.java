/*
 * Posts runnables to a handler bound to the main looper, so they run on the UI thread whichever
 * thread calls.
 */
package app.util4;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The delay is in milliseconds.
     */
    public static void postDelay(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }
}
