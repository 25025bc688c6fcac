package media.download;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.IOException;

/**
 * An index of downloads.
 */
@WorkerThread
public interface DownloadIndex {

    /**
     * Returns the state of the download for the given content id, or {@code null} if no download
     * with the given content id exists.
     *
     * @param id The content id.
     * @return The state of the download, or {@code null} if no such download exists.
     * @throws IOException If an error occurs reading data.
     */
    @Nullable
    DownloadRecord getDownload(String id) throws IOException;

    /**
     * Returns the states of downloads which are in one of the given states.
     *
     * @param states Include downloads with any of the given states.
     * @return A cursor to iterate over the downloads.
     * @throws IOException If an error occurs loading state.
     */
    DownloadCursor getDownloads(int... states) throws IOException;
}
