package executor;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs push work off the caller's stack, one task at a time, in post order. A task that throws is
 * logged and does not stop the tasks after it.
 */
public final class PostHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private PostHelper() {
    }

    public static void postSafely(Runnable task) {
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                Log.e("PostHelper", "posted task failed", t);
            }
        });
    }
}
