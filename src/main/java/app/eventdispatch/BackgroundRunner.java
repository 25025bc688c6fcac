/*
 * Runs posted tasks one after another, in post order, on a single background HandlerThread created
 * on first use and shared by all callers.
 */
package app.eventdispatch;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundRunner {
    public static volatile Handler handler;

    public static void run(Runnable runnable) {
        if (handler == null) {
            synchronized (BackgroundRunner.class) {
                // Second check under the lock stops two racing first callers from each starting a
                // thread.
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("learnings_grt_event_worker");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }

        handler.post(runnable);
    }
}
