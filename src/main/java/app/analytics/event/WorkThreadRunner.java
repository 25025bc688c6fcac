/*
 * Runs analytics work off the caller's thread. The synchronized run starts one HandlerThread on
 * first use and posts each Runnable to its queue, so tasks run in the order they were posted.
 */
package app.analytics.event;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkThreadRunner {

    public static Handler workHandler;

    public static synchronized void run(Runnable runnable) {
        if (workHandler == null) {
            HandlerThread workThread = new HandlerThread("analyze-work");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
        workHandler.post(runnable);
    }
}
