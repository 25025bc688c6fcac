package app.player;

import media.BackgroundExecutor;

/**
 * Indexed formats of the track group returned by getTrackGroup, with its track type given by
 * getType.
 */
public interface TrackFormatSource {

    int getIndexInTrackGroup(int index);

    /**
     * Returns the format at the given index.
     */
    io.bidmachine.media3.common.a_2 getFormat(int index);

    int length();

    /**
     * Returns the index of the given format.
     */
    int indexOf(io.bidmachine.media3.common.a_2 format);

    int indexOf(int index);

    int getType();

    BackgroundExecutor getTrackGroup();
}
