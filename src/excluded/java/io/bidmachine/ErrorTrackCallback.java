package io.bidmachine;

import androidx.annotation.Nullable;

import core.RequestHelper;
import errors.AdError;
import tracking.UrlTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal callback for tracking error event requests with error handling.
 * Sends error events when tracking error requests fail,
 * reporting them with the error event type.
 */
public final class ErrorTrackCallback implements RequestHelper.RequestCallback<String, AdError> {

    public final List<String> urls;
    public final UrlTracker tracker;

    public ErrorTrackCallback(ArrayList<String> urls, UrlTracker tracker) {
        this.urls = urls;
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(@Nullable String output) {}

    @Override
    public void onFail(@Nullable AdError error) {
        // A null error is replaced with an internal one so trackError always receives a value.
        if (error == null) {
            error = AdError.internal("Failed to track URL");
        }
        // Failures are always reported under the Error event type, whatever request failed.
        int type = TrackEventType.Error.getActionValue();
        EventTracker.trackError(urls, tracker, type, error);
    }
}
