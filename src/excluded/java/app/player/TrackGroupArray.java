package app.player;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TrackGroupArray {

    public final TrackFormatSource[] tracks;

    // Lazily initialized hashcode.
    public int hashCodeCache;

    /**
     * The array is kept without copying. Later changes to the caller's array alter get and equals,
     * and can leave the cached hash stale.
     */
    public TrackGroupArray(TrackFormatSource... trackGroups) {
        this.tracks = trackGroups;
        int length = trackGroups.length;
    }

    /**
     * Returns the {@link TrackFormatSource} at a given index.
     *
     * @param index The index of the required {@link TrackFormatSource}.
     */
    @Nullable
    public TrackFormatSource get(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0..length-1. The result is
        // null only if a null element was passed in.
        return tracks[index];
    }

    /**
     * Returns a copy of the underlying array of {@link TrackFormatSource}s.
     */
    public TrackFormatSource[] getAll() {
        return tracks.clone();
    }

    @Override
    public int hashCode() {
        // A cache value of 0 means not yet computed. A real hash of 0 is simply recomputed on each
        // call, which is still correct. An empty array gives 527 + 1 = 528.
        if (hashCodeCache == 0) {
            hashCodeCache = 527 + Arrays.hashCode(tracks);
        }
        return hashCodeCache;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so a subclass instance never equals this one even with identical
        // tracks.
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        return Arrays.equals(tracks, other.tracks);
    }
}
