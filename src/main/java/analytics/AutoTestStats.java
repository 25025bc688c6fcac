/*
 * Counts auto-test statistics in a single shared instance. Every updating method is synchronized,
 * so calls from several upload threads do not lose increments. The public fields are read without
 * that lock.
 */
package analytics;

import java.util.List;

import app.property.EventEntity2;
import log.Logger2;

/**
 * Counts, in auto-test mode, the events generated, the batches and events read for upload, the
 * events uploaded and the batches whose upload failed.
 */
public final class AutoTestStats {
    private static final String TAG = "statistics-";
    private static final AutoTestStats INSTANCE = new AutoTestStats();

    public long generatedEvents;
    public long uploadBatches;
    public long readEvents;
    public long uploadedEvents;
    public long failedBatches;

    public static AutoTestStats get() {
        return INSTANCE;
    }

    public synchronized void increaseGenerateEvent() {
        generatedEvents++;
    }

    /**
     * Counts one batch per call, whatever its size; a null list is logged as 0 events.
     */
    public synchronized void statsUploadInfo(List<EventEntity2> events) {
        uploadBatches++;
        Logger2.d(TAG, "upload batch with " + (events == null ? 0 : events.size()) + " events");
    }

    public synchronized void statsEvent(EventEntity2 event, long commitId) {
        readEvents++;
        Logger2.d(TAG, "event " + event.name + " commitId = " + commitId);
    }

    /**
     * Adds the given count rather than one, so this counts events, not batches.
     */
    public synchronized void statsUploadSuccessEvent(int count) {
        uploadedEvents += count;
    }

    /**
     * Counts failed batches, not the events inside them.
     */
    public synchronized void statsUploadFailedEvent(long commitId) {
        failedBatches++;
        Logger2.w(TAG, "upload failed. commitId = " + commitId);
    }
}
