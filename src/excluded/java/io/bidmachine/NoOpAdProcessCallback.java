/*
 * An AdProcessCallback in which every method ignores its arguments and does nothing, so it can
 * fill a required callback slot when no reaction is wanted. The class is not final, so subclasses
 * can override just the events they need.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads4.AdError2;
import visibility.VisibilitySource;

import java.util.Map;

public class NoOpAdProcessCallback implements AdProcessCallback {
    @Override
    public void processFillAd() {
        // no-op
    }

    @Override
    public void processExpired() {
        // no-op
    }

    @Override
    public void processLoadSuccess() {
        // no-op
    }

    @Override
    public void processLoadFail(@NonNull AdError2 error) {
        // no-op
    }

    @Override
    public void processShown() {
        // no-op
    }

    @Override
    public void processShowFail(@NonNull AdError2 error) {
        // no-op
    }

    @Override
    public void processClicked() {
        // no-op
    }

    @Override
    public void processFinished() {
        // no-op
    }

    @Override
    public void processClosed() {
    }

    @Override
    public void processDestroy() {
    }

    /**
     * rawData may be null, and it is ignored either way.
     */
    @Override
    public void onBrokenCreativeEvent(@Nullable Map<String, Object> rawData) {

    }

    @Override
    public void processStartVisibilityTracker() {

    }

    @Override
    public void processVisibilityTrackerImpression() {

    }

    @Override
    public boolean processVisibilityTrackerShown() {
        // This is the only callback with a result, and it always answers false, whatever the
        // tracker state.
        return false;
    }

    @Override
    public void setVisibilitySource(@NonNull VisibilitySource visibilitySource) {

    }
}
