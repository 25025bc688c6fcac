package media.download;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.IOException;

/**
 * A writable index of downloads.
 */
@WorkerThread
public interface WritableDownloadIndex extends DownloadIndex {

    /**
     * Returns the state of the download for the given id, or {@code null} if no download with
     * the given id exists.
     *
     * @param id The id of the download.
     * @return The state of the download, or {@code null} if no such download exists.
     * @throws IOException If an error occurs reading data.
     */
    @Override
    @Nullable
    DownloadRecord getDownload(String id) throws IOException;

    /**
     * Returns the states of downloads which are in one of the given states.
     *
     * @param states Include downloads with any of the given states.
     * @return A cursor to iterate over the downloads.
     * @throws IOException If an error occurs loading state.
     */
    @Override
    DownloadCursor getDownloads(int... states) throws IOException;

    /**
     * Puts the given download state.
     *
     * @param downloadRecord The download state.
     * @throws IOException If an error occurs writing the state.
     */
    void putDownload(DownloadRecord downloadRecord) throws IOException;

    /**
     * Removes the download with the given id.
     *
     * @param id The id of the download to remove.
     * @throws IOException If an error occurs removing the state.
     */
    void removeDownload(String id) throws IOException;

    /**
     * Sets the stop reason for all downloads.
     *
     * @param stopReason The stop reason to be set.
     * @throws IOException If an error occurs updating state.
     */
    void setStopReason(int stopReason) throws IOException;

    /**
     * Sets the stop reason for the download with the given id.
     *
     * @param id The id of the download.
     * @param stopReason The stop reason to be set.
     * @throws IOException If an error occurs updating state.
     */
    void setStopReason(String id, int stopReason) throws IOException;

    /**
     * Sets the state of all downloading downloads to queued.
     *
     * @throws IOException If an error occurs updating state.
     */
    void setDownloadingStatesToQueued() throws IOException;

    /**
     * Sets the state of all downloads to removing.
     *
     * @throws IOException If an error occurs updating state.
     */
    void setStatesToRemoving() throws IOException;
}
