package com.minovex.abtest.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The A/B test's threads: the main thread, one worker for its data (in order), and one for the
 * location-server requests.
 */
public final class AbThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(r -> new Thread(r, "abtest-single"));
    private static final ExecutorService LOC_SER = Executors.newSingleThreadExecutor(r -> new Thread(r, "abtest-locser"));

    /** Runs now when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnSingleThread(Runnable runnable) {
        SINGLE.execute(runnable);
    }

    public static void runOnLocSerThread(Runnable runnable) {
        LOC_SER.execute(runnable);
    }
}
