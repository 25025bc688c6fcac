/*
 * Runs tasks on one dedicated HandlerThread by posting them through a Handler bound to that
 * thread's looper. startThread must run first. Before that, and after shutdown, execute drops
 * tasks silently and cancel returns false.
 */
package app.executor;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.VisibleForTesting;

public final class BackgroundExecutor implements CancelableExecutor {
    public Handler handler;
    /**
     * The handler is non-null only while this is true.
     */
    public boolean started;

    @Override
    public boolean cancel(Runnable runnable) {
        if (!started) {
            return false;
        }
        handler.removeCallbacks(runnable);
        return true;
    }

    @Override
    public void execute(Runnable runnable) {
        if (!started) {
            return;
        }
        handler.post(runnable);
    }

    @VisibleForTesting
    public Handler getBackgroundHandler() {
        return handler;
    }

    public void shutdown() {
        if (!started) {
            return;
        }
        // Quitting the looper ends the thread. Clearing started lets a later startThread create a
        // new thread.
        handler.getLooper().quit();
        this.handler = null;
        this.started = false;
    }

    public void startThread() {
        // A repeated start is ignored, so only one thread runs per executor.
        if (started) {
            return;
        }
        HandlerThread handlerThread = new HandlerThread("BackgroundThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        started = true;
    }
}
