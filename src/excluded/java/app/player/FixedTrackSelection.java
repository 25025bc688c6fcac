/*
 * Represents a track selection that holds exactly one track of a group and never changes it during
 * playback. The shorter constructors chain to the five-argument one, filling in type 0, reason 0
 * and null data, which hands the track to the superclass as a one-element array.
 */
package app.player;

import androidx.annotation.Nullable;

import java.util.List;

import media.BackgroundExecutor;

import chunk.BoardClearTextAnimatorListener;
import chunk.MediaSegment;

public final class FixedTrackSelection extends UserProfile2 {
    /**
     * Returned unchanged by getSelectionReason, and 0 when a shorter constructor is used.
     */
    public final int selectionReason;
    @Nullable
    public final Object selectionData;

    public FixedTrackSelection(BackgroundExecutor trackGroup, int track) {
        this(trackGroup, track, 0);
    }

    public FixedTrackSelection(BackgroundExecutor trackGroup, int track, int type) {
        this(trackGroup, track, type, 0, /* selectionData= */ null);
    }

    public FixedTrackSelection(
            BackgroundExecutor trackGroup,
            int track,
            int type,
            int selectionReason,
            @Nullable Object selectionData) {
        // Wrapping the track in a one-element array is why the selected index can only be 0.
        super(trackGroup, new int[]{track}, type);
        this.selectionReason = selectionReason;
        this.selectionData = selectionData;
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    public int getSelectionReason() {
        return selectionReason;
    }

    @Override
    @Nullable
    public Object getSelectionData() {
        return selectionData;
    }

    /**
     * Ignores position, buffer and queue, so the choice made at construction stays for the
     * object's whole life.
     */
    @Override
    public void updateSelectedTrack(
            long playbackPositionUs,
            long bufferedDurationUs,
            long availableDurationUs,
            List<? extends MediaSegment> queue,
            BoardClearTextAnimatorListener[] mediaChunkIterators) {
        // Do nothing.
    }
}
