package app.analytics2;

import android.os.Handler;
import android.os.HandlerThread;

import log.Logger2;

/**
 * The analytics worker thread, where stored events are uploaded from. The uploader
 * (UploadTask, EventStore, EventSender) is not in the build yet, so events and property snapshots
 * stay in the analytics database and an upload request is only logged.
 */
public final class BackgroundExecutor {
    public static BackgroundExecutor getInstance() {
        return Holder.INSTANCE;
    }

    public final Handler handler;
    public long historyUploadDelay = 10_000L;
    public long uploadInterval = 60_000L;

    public BackgroundExecutor() {
        HandlerThread thread = new HandlerThread("learnings_analyze_worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void startAutoUploadNewestEvents(long delay, boolean history) {
        if (Logger2.isShowLog()) {
            Logger2.d("WorkHandler", "startAutoUploadNewestEvents delay = " + delay + ", history = " + history);
        }
    }

    public static final class Holder {
        public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }
}
