/*
 * Provides a lazily created, process-wide executor that runs submitted tasks one at a time on a
 * single worker thread, in submission order, with an unbounded queue.
 */
package app.analytics2;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import log.Logger2;

public final class TaskExecutor {
    public static TaskExecutor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void runTask(Runnable runnable) {
        ThreadPoolExecutor thread = executor;
        // If creating the pool failed, the field stays null and tasks are silently dropped.
        // Reading it once into a local keeps the check and the call on the same reference.
        if (thread != null) {
            thread.execute(runnable);
        }
    }

    public ThreadPoolExecutor executor;

    /**
     * The holder's static block runs on the first getInstance call, and class initialization makes
     * that creation happen once.
     */
    public static final class InstanceHolder {
        public static final TaskExecutor INSTANCE;

        static {
            TaskExecutor instance = new TaskExecutor();
            instance.executor = null;

            try {
                instance.executor = new ThreadPoolExecutor(1, 1, 0L,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue(),
                        Executors.defaultThreadFactory()
                );
            }
            catch (Exception e) {
                Logger2.printStackTrace(e);
            }
            INSTANCE = instance;
        }
    }
}
