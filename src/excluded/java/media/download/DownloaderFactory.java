package media.download;

import io.bidmachine.media3.exoplayer.offline.DownloadRequest;
import io.bidmachine.media3.exoplayer.offline.Downloader;

/**
 * Creates downloader instances.
 */
public interface DownloaderFactory {

    /**
     * Creates a new {@link Downloader} instance for the specified {@link DownloadRequest}.
     *
     * @param request Specifies what to download.
     * @return New {@link Downloader} instance.
     */
    Downloader createDownloader(DownloadRequest request);
}
