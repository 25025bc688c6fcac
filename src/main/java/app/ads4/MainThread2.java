/*
 * Routes ad SDK work to three places: the UI thread through MainThreadUtil, where a delayed post
 * can be removed again; one background thread that runs tasks one at a time in the order they were
 * given; or a cached pool for IO.
 */
package app.ads4;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util3.MainThreadUtil;

/**
 * Where the ad SDK runs its work: the UI thread, one ordered background thread, or an IO pool.
 */
public class MainThread2 {

    public static final ExecutorService singleThread = Executors.newSingleThreadExecutor();
    /**
     * The cached pool reuses idle threads and creates a new one when all are busy, so IO tasks do
     * not queue behind each other.
     */
    public static final ExecutorService ioThreads = Executors.newCachedThreadPool();

    public static void runOnUiThread(Runnable runnable) {
        MainThreadUtil.runOnUiThread(runnable);
    }

    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        MainThreadUtil.runOnUiThreadDelay(runnable, delayMillis);
    }

    public static void removeUiThreadCallbacks(Runnable runnable) {
        MainThreadUtil.removeCallbacks(runnable);
    }

    public static void runOnSingleThread(Runnable runnable) {
        singleThread.execute(runnable);
    }

    public static void runOnIOThread(Runnable runnable) {
        ioThreads.execute(runnable);
    }
}
