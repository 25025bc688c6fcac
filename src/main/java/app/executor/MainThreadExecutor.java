/*
 * Posts tasks to the main thread's looper and removes them through the same Handler. Unlike the
 * background executor, it needs no start step.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

public class MainThreadExecutor implements CancelableExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean cancel(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
        // Returns true even when the runnable was never queued.
        return true;
    }

    @Override
    public void execute(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @VisibleForTesting
    public Handler getMainExecutor() {
        return mainHandler;
    }
}
