/*
 * Runs config tasks on one lazily started background thread named "grt_config_worker", one at a
 * time in posting order.
 */
package app.config5;

import android.os.Handler;
import android.os.HandlerThread;

public class ConfigWorker {
    public static Handler workerHandler;

    /**
     * Synchronized, so concurrent first calls still create only one thread and Handler.
     */
    public static synchronized void run(Runnable runnable) {
        if (workerHandler == null) {
            if (workerHandler == null) {
                HandlerThread handlerThread = new HandlerThread("grt_config_worker");
                handlerThread.start();
                workerHandler = new Handler(handlerThread.getLooper());
            }
        }
        workerHandler.post(runnable);
    }
}
