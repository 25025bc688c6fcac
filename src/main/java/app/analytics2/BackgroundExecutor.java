package app.analytics2;

import android.os.Handler;
import android.os.HandlerThread;

import app.properties.EventStore;
import log.Logger2;

/**
 * The analytics worker thread, where stored events are uploaded from: UploadTask's chains of
 * today's (newest) and history events, and one-off uploads when a property snapshot is stored.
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

    public void setAutoUploadNewEventsInterval(long interval) {
        uploadInterval = interval;
    }

    public void setAutoUploadHistoryEventsInterval(long delay) {
        historyUploadDelay = delay;
    }

    /**
     * Uploads today's events after delay: with repeat, the chain that uploads them every
     * uploadInterval from then on (started once, by InitTask); else once.
     */
    public void startAutoUploadNewestEvents(long delay, boolean repeat) {
        if (Logger2.isShowLog()) {
            Logger2.d("WorkHandler", "startAutoUploadNewestEvents delay = " + delay + ", repeat = " + repeat);
        }
        handler.postDelayed(repeat ? new UploadTask(this, 1) : () -> EventStore.getInstance().upload(true), delay);
    }

    /** Uploads the history events, one batch each historyUploadDelay while any remain. */
    public void startAutoUploadHistoryEvents() {
        handler.post(new UploadTask(this, 0));
    }

    public void runTask(Runnable runnable) {
        handler.post(runnable);
    }

    public static final class Holder {
        public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }
}
