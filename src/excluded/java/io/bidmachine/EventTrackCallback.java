package io.bidmachine;

import androidx.annotation.Nullable;

import core.RequestHelper;
import errors.AdError;
import tracking.UrlTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal callback for tracking event requests with error handling.
 * Sends error events when tracking lifecycle event requests fail,
 * including event type information in error reports.
 */
public final class EventTrackCallback implements RequestHelper.RequestCallback<String, AdError> {

    public final List<String> urls;
    public final UrlTracker tracker;
    public final TrackEventType eventType;

    /**
     * The list is kept as passed, not copied, so later changes by the caller are seen on failure.
     */
    public EventTrackCallback(ArrayList<String> urls, UrlTracker tracker, TrackEventType event) {
        this.urls = urls;
        this.tracker = tracker;
        this.eventType = event;
    }

    @Override
    public void onSuccess(@Nullable String output) {}

    @Override
    public void onFail(@Nullable AdError error) {
        // A null error is replaced so trackError always receives one. The failure is reported
        // under this event's action value.
        if (error == null) {
            error = AdError.internal("Failed to track URL");
        }
        int type = eventType.getActionValue();
        EventTracker.trackError(urls, tracker, type, error);
    }
}
