/*
 * Builds the "event_end" event. It uses the same event_id, event_type and jigsaw_id_event keys as
 * EventStartEvent and adds the int level_finished_num, all written into the Bundle given to
 * AnalyticsEvent through chained setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class EventEndEvent extends AnalyticsEvent {
    public EventEndEvent() {
        super("event_end", new Bundle());
    }

    public EventEndEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public EventEndEvent setEventType(String eventType) {
        bundle.putString("event_type", eventType);
        return this;
    }

    public EventEndEvent setJigsawIdEvent(String jigsawIdEvent) {
        bundle.putString("jigsaw_id_event", jigsawIdEvent);
        return this;
    }

    public EventEndEvent setLevelFinishedNum(int levelFinishedNum) {
        bundle.putInt("level_finished_num", levelFinishedNum);
        return this;
    }
}
