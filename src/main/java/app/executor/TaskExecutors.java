/*
 * Lazily created singleton that holds one started background executor and one main-thread executor
 * and forwards run and cancel calls to them. The constructor starts the background thread, so the
 * instance from getInstance accepts tasks at once.
 */
package app.executor;

public final class TaskExecutors {
    public static TaskExecutors instance;
    public final BackgroundExecutor backgroundExecutor;
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    public TaskExecutors() {
        BackgroundExecutor backgroundExecutor = new BackgroundExecutor();
        backgroundExecutor.startThread();
        this.backgroundExecutor = backgroundExecutor;
    }

    /**
     * Both the method modifier and the inner block lock on the class, so concurrent first calls
     * build only one instance.
     */
    public static synchronized TaskExecutors getInstance() {
        synchronized (TaskExecutors.class) {
            if (instance == null) {
                instance = new TaskExecutors();
            }
        }
        return instance;
    }

    public void cancelTaksOnBackgroundThread(Runnable runnable) {
        // The result of cancel is dropped, so callers cannot tell whether the background thread
        // was running.
        backgroundExecutor.cancel(runnable);
    }

    public void cancelTaskOnMainThread(Runnable runnable) {
        mainExecutor.cancel(runnable);
    }

    public void executeOnBackgroundThread(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public void executeOnMainThread(Runnable runnable) {
        mainExecutor.execute(runnable);
    }
}
