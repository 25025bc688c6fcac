/*
 * Builds the "event_start" event. Three chained setters each write one String key into the Bundle
 * created in the constructor, and calling one of them twice keeps only the last value.
 */
package app.analytics.event;

import android.os.Bundle;

public class EventStartEvent extends AnalyticsEvent {
    public EventStartEvent() {
        super("event_start", new Bundle());
    }

    public EventStartEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public EventStartEvent setEventType(String eventType) {
        bundle.putString("event_type", eventType);
        return this;
    }

    public EventStartEvent setJigsawIdEvent(String jigsawIdEvent) {
        bundle.putString("jigsaw_id_event", jigsawIdEvent);
        return this;
    }
}
