package app.eventdispatch;

import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundRunner {
    public static Handler handler;

    /**
     * The worker handler is created on the first call. All tasks share one thread and run in
     * posting order.
     */
    public static void run(Runnable runnable) {
        if (handler == null) {
            if (handler == null) {
                HandlerThread thread = androidx.media3.exoplayer.offline.a_2.a("learnings_grt_event_worker");
                handler = new Handler(thread.getLooper());
            }
        }

        handler.post(runnable);
    }
}
