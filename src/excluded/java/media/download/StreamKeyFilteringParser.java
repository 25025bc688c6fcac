/*
 * Wraps another parser so the parsed manifest is narrowed to a chosen set of streams. parse
 * delegates to the inner parser, then returns the manifest's own copy restricted to the stream
 * keys.
 */
package media.download;

import android.net.Uri;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.StreamKey;
import io.bidmachine.media3.exoplayer.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A {@link ParsingLoadable.Parser} that reduces the parsed result to the given stream keys.
 */
public final class StreamKeyFilteringParser<T extends Copyable<T>> implements ParsingLoadable.Parser<T> {

    public final ParsingLoadable.Parser<? extends T> parser;
    @Nullable
    public final List<StreamKey> streamKeys;

    public StreamKeyFilteringParser(ParsingLoadable.Parser<? extends T> parser, @Nullable List<StreamKey> streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        final T manifest = parser.parse(uri, inputStream);
        final List<StreamKey> streamKeys = this.streamKeys;
        // A null or empty key list means no filtering, so the manifest is returned as parsed
        // instead of as a copy with zero streams.
        if (streamKeys == null || streamKeys.isEmpty()) {
            return manifest;
        }
        return (T) manifest.copy(streamKeys);
    }
}
