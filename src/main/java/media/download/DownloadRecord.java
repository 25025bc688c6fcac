package media.download;

import androidx.media3.exoplayer.offline.DownloadRequest;

import androidx.media3.common.util.Assertions;

/**
 * Defines the current state of a download and its associated metadata.
 */
public final class DownloadRecord {

    public final DownloadRequest request;

    public final int state;

    public final long startTimeMs;

    public final long updateTimeMs;

    public final long contentLength;

    /**
     * The stop reason of the download, or 0 if not stopped.
     */
    public final int stopReason;

    /**
     * Reason the download failed, or 0 if the download didn't fail.
     */
    public final int failureReason;

    /**
     * The passed object is kept, not copied, so its volatile fields can change later and the
     * getters return current values.
     */
    public final DownloadProgress progress;

    public DownloadRecord(
            DownloadRequest request,
            int state,
            long startTimeMs,
            long updateTimeMs,
            long contentLength,
            int stopReason,
            int failureReason) {
        // Starts with a fresh progress object.
        this(request, state, startTimeMs, updateTimeMs, contentLength, stopReason, failureReason, new DownloadProgress());
    }

    public DownloadRecord(
            DownloadRequest request,
            int state,
            long startTimeMs,
            long updateTimeMs,
            long contentLength,
            int stopReason,
            int failureReason,
            DownloadProgress progress) {
        // Must not be null, since both progress getters dereference it.
        Assertions.checkNotNull(progress);
        // A failure reason is required exactly when state is 4: state 4 with reason 0, or another
        // state with a nonzero reason, fails.
        Assertions.checkArgument((failureReason == 0) == (state != 4));
        // A nonzero stop reason is rejected while state is 0 or 2.
        if (stopReason != 0) {
            Assertions.checkArgument(state != 2 && state != 0);
        }
        this.request = request;
        this.state = state;
        this.startTimeMs = startTimeMs;
        this.updateTimeMs = updateTimeMs;
        this.contentLength = contentLength;
        this.stopReason = stopReason;
        this.failureReason = failureReason;
        this.progress = progress;
    }

    public long getBytesDownloaded() {
        return progress.bytesDownloaded;
    }

    /**
     * The percentage of the content that has been downloaded.
     */
    public float getPercentDownloaded() {
        return progress.percentDownloaded;
    }

    /**
     * Returns whether {@link #state} is a terminal state.
     */
    public boolean isTerminalState() {
        // State 4 is also the only state allowed a nonzero failure reason.
        return state == 3 || state == 4;
    }
}
