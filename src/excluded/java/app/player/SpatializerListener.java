/*
 * Watches the spatializer and, when its availability or its enabled state changes, calls
 * invalidateSelection on the owning track selector.
 */
package app.player;

import android.media.Spatializer;

import com.google.common.collect.Ordering;

public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    public final PlayerTrackSelector owner;

    public SpatializerListener(PlayerTrackSelector trackSelector) {
        this.owner = trackSelector;
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        Ordering<Integer> ordering = PlayerTrackSelector.ORDERING;
        // The reported flag is ignored; any change in either direction triggers invalidation.
        owner.invalidateSelection();
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        Ordering<Integer> ordering = PlayerTrackSelector.ORDERING;
        owner.invalidateSelection();
    }
}
