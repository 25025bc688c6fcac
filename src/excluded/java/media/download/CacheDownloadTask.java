/*
 * Runs one load as a LoadTask. compute reads the parser held by downloadTask, then passes it with
 * the data source and progress notifier to ParsingLoadable.load and returns the parsed result.
 */
package media.download;

import io.bidmachine.media3.datasource.DataSource;
import io.bidmachine.media3.exoplayer.upstream.ParsingLoadable;

import mediadata.ProgressNotifier;
import mediautil.LoadTask;

public final class CacheDownloadTask extends LoadTask {

    public final io.bidmachine.media3.exoplayer.offline.e_2 downloadTask;
    public final DataSource dataSourceFactory;
    public final ProgressNotifier progressListener;

    public CacheDownloadTask(io.bidmachine.media3.exoplayer.offline.e_2 downloadTask,
                             DataSource dataSourceFactory,
                             ProgressNotifier progressListener) {
        this.downloadTask = downloadTask;
        this.dataSourceFactory = dataSourceFactory;
        this.progressListener = progressListener;
    }

    @Override
    public final Object compute() throws Exception {
        final ParsingLoadable.Parser parser = downloadTask.b;
        final ProgressNotifier progressListener = this.progressListener;
        // The cast to Copyable means a parser whose output does not implement it fails here with
        // ClassCastException rather than later in a caller.
        return (Copyable) ParsingLoadable.load(dataSourceFactory, parser, progressListener, 4);
    }
}
