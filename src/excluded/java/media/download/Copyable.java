package media.download;

import io.bidmachine.media3.common.StreamKey;

import java.util.List;

/**
 * StreamKeyFilteringParser relies on copy to narrow a parsed result to the requested streams.
 */
public interface Copyable<T> {

    /**
     * Returns a copy containing only the streams referred to by {@code streamKeys}.
     */
    T copy(List<StreamKey> streamKeys);
}
