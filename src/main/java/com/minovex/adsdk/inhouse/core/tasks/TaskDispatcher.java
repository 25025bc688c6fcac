/*
 * Runs work on one of two single-thread executors or on the Android main looper, through a
 * process-wide instance that Holder creates lazily. Threads come from NamedThreadFactory, which
 * names them by type and sets the shared threadMarker for their lifetime. runTaskOnCoreThread and
 * runTaskOnLogReportThread use that marker to run a task inline when already on the matching
 * thread, and otherwise queue it wrapped in a logging try/catch. After shutdown or shutdownNow the
 * instance is never initialised again, so later submissions are dropped with a warning.
 */
package com.minovex.adsdk.inhouse.core.tasks;


import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dispatches tasks to a core thread, a log report thread and the main thread.
 */
public class TaskDispatcher {

    private static final String TAG = "TaskDispatcher";

    // Instance management
    public static class Holder {
        /**
         * Built when Holder is first loaded, which happens on the first get() or getInstance()
         * call; the private constructor runs init at that point.
         */
        private static final TaskDispatcher INSTANCE = new TaskDispatcher();

        private Holder() {}

        public static TaskDispatcher getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Static and shared by all threads. Only threads made by NamedThreadFactory set it, and it is
     * cleared when their run loop exits.
     */
    private static final ThreadLocal<TaskDispatcherType> threadMarker = new ThreadLocal<>();    // 标记线程类型
    private ExecutorService adCoreThreadPool;   // 关键业务
    private ExecutorService adLogReportThreadPool;  // 日志上报
    private Handler mainHandler;

    /**
     * Volatile so that a shutdown on one thread is seen by submitters on other threads. Only init
     * sets it to true, and only the two shutdown methods set it back to false.
     */
    private volatile boolean initialized = false;

    /**
     * Enum to identify different task types
     */
    public enum TaskDispatcherType {
        CORE("lite-ad-core"),
        LOG("lite-ad-log"),
        MAIN("app-ui-main");

        private String name;

        TaskDispatcherType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private TaskDispatcher() {
        init();
    }

    /**
     * Despite the name, these three static helpers run the task synchronously on the calling
     * thread; they only catch and log an Exception and do no dispatching.
     */
    public static void runSafelyOnLogThread(Runnable runnable) {
        runLogTaskSafely(runnable);
    }

    public static void runSafelyOnMainThread(Runnable runnable) {
        runMainTaskSafely(runnable);
    }

    public static void runSafelyOnCoreThread(Runnable runnable) {
        runCoreTaskSafely(runnable);
    }

    public static ThreadLocal<TaskDispatcherType> getThreadMarker() {
        return threadMarker;
    }

    public static TaskDispatcher get() {
        return TaskDispatcher.Holder.getInstance();
    }

    /**
     * Only called from the private constructor, so it runs once for the singleton and the
     * initialized guard does not fire on the paths shown here.
     */
    private void init() {
        if (initialized) {
            Log.w(TAG, "already initialized");
            return;
        }

        // If anything here throws, initialized stays false and every core or log submission is
        // dropped. mainHandler may already be set in that case, so main-thread tasks still run.
        try {
            // Initialize main thread handler
            mainHandler = new Handler(Looper.getMainLooper());

            // Initialize background thread pools with proper thread factory
            adCoreThreadPool = Executors.newSingleThreadExecutor(
                    new NamedThreadFactory(TaskDispatcherType.CORE));
            // Each pool has one thread, so tasks of the same type run one at a time in submission
            // order.
            adLogReportThreadPool = Executors.newSingleThreadExecutor(
                    new NamedThreadFactory(TaskDispatcherType.LOG));

            initialized = true;

        } catch (Exception e) {
            Log.e(TAG, "Failed to initialize TaskDispatcher " + e);
        }
    }

    /**
     * Runs a core thread task, logging any exception it throws
     */
    private static void runCoreTaskSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            Log.e(TAG, "Error executing core thread task", e);
        }
    }

    /**
     * Runs a log report task, logging any exception it throws
     */
    private static void runLogTaskSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            Log.e(TAG, "Error executing log report task", e);
        }
    }

    private static void runMainTaskSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            Log.e(TAG, "Error executing main thread task", e);
        }
    }

    /**
     * Get current thread information for debugging
     */
    public String getCurrentThreadInfo() {
        Thread current = Thread.currentThread();
        return String.format("Thread: %s, ID: %d", current
                .getName(), current.getId());
    }

    /**
     * Check if current thread is ad core thread
     */
    public boolean isInCoreThread() {
        // Matches by name prefix rather than by threadMarker, so any thread whose name starts with
        // "lite-ad-core" counts, including threads this class did not make.
        return Thread.currentThread().getName().startsWith(TaskDispatcherType.CORE.getName());
    }

    /**
     * Check if current thread is log report thread
     */
    public boolean isInLogThread() {
        return Thread.currentThread().getName().startsWith(TaskDispatcherType.LOG.getName());
    }

    /**
     * Check if current thread is main thread
     */
    public boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Run task on ad core background thread
     */
    public void runTaskOnCoreThread(Runnable runnable) {
        if (!initialized || adCoreThreadPool == null || adCoreThreadPool.isShutdown()) {
            Log.w(TAG, "Core thread pool not available");
            return;
        }

        try {
            // Running inline avoids queueing behind the caller's own task. This path skips
            // runCoreTaskSafely, so an exception lands in the outer catch and is logged as a
            // submit failure.
            if (threadMarker.get() == TaskDispatcherType.CORE) {
                runnable.run();
            } else {
                // If the pool shuts down after the check above, execute throws
                // RejectedExecutionException, which the catch logs.
                adCoreThreadPool.execute(() -> runCoreTaskSafely(runnable));
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to submit core thread task", e);
        }
    }

    /**
     * Run task on log report background thread
     */
    public void runTaskOnLogReportThread(Runnable runnable) {
        if (!initialized || adLogReportThreadPool == null || adLogReportThreadPool.isShutdown()) {
            Log.w(TAG, "Log report thread pool not available");
            return;
        }

        try {
            if (threadMarker.get() == TaskDispatcherType.LOG) {
                runnable.run();
            } else {
                adLogReportThreadPool.execute(() -> runLogTaskSafely(runnable));
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to submit log report task", e);
        }
    }

    /**
     * Run task on main/UI thread
     */
    public void runTaskOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            Log.w(TAG, "Main handler not available");
            return;
        }

        try {
            // Runs synchronously when already on the main looper, so the caller sees the effect
            // before this method returns; otherwise the task is posted to the end of the main
            // queue.
            if (isInMainThread()) {
                runnable.run();
            } else {
                mainHandler.post(() -> runMainTaskSafely(runnable));
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to execute main thread task", e);
        }
    }

    /**
     * Shutdown all thread pools gracefully
     */
    public void shutdown() {
        // Queued tasks still finish, but clearing initialized and mainHandler makes every later
        // runTaskOn* call return early with a warning.
        if (adCoreThreadPool != null && !adCoreThreadPool.isShutdown()) {
            adCoreThreadPool.shutdown();
        }
        if (adLogReportThreadPool != null && !adLogReportThreadPool.isShutdown()) {
            adLogReportThreadPool.shutdown();
        }
        if (mainHandler != null) {
            mainHandler = null;
        }
        initialized = false;
    }

    /**
     * Force shutdown all thread pools
     */
    public void shutdownNow() {
        // Unlike shutdown, this interrupts running tasks and discards queued ones; the list of
        // discarded tasks it returns is ignored.
        if (adCoreThreadPool != null) {
            adCoreThreadPool.shutdownNow();
        }
        if (adLogReportThreadPool != null) {
            adLogReportThreadPool.shutdownNow();
        }
        if (mainHandler != null) {
            mainHandler = null;
        }
        initialized = false;
    }

    /**
     * Thread factory that names threads and marks them with their task type
     */
    public static class NamedThreadFactory implements ThreadFactory {
        private final TaskDispatcherType threadType;
        /**
         * Starts at 1, so the first core thread is named "lite-ad-core-thread-1". A replacement
         * thread created after a fatal error gets the next number.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public NamedThreadFactory(TaskDispatcherType threadType) {
            this.threadType = threadType;
        }

        @Override
        public Thread newThread(Runnable r) {
            final String namePrefix = threadType.getName();

            Thread thread = new Thread(() -> {
                    getThreadMarker().set(threadType);
                    try {
                        r.run();
                    } finally {
                        getThreadMarker().remove();
                    }
                
            }, namePrefix + "-thread-" + threadNumber.getAndIncrement());

            // Configure thread properties
            thread.setDaemon(false); // Non-daemon threads
            thread.setPriority(Thread.NORM_PRIORITY);

            // Add uncaught exception handler
            thread.setUncaughtExceptionHandler(new UncaughtExceptionLogger());

            return thread;
        }

        // Inner class for logging uncaught exceptions
        private static class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "Uncaught exception in " + t.getName() + " " + e);
            }
        }
    }
}
