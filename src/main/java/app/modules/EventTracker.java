package app.modules;

import android.os.Bundle;

import app.analytics.event.AnalyticsEvent;

/**
 * Sends the push library's events (a name and its parameters) through the kit's analytics.
 */
public final class EventTracker {

    public static void track(String name, Bundle params) {
        AnalyzeModule.sendEvent(new AnalyticsEvent.Builder(name).setBundle(params).build());
    }
}
