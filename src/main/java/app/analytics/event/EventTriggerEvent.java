/*
 * Builds the "event_trigger" event. The start and end dates are taken as Strings and stored
 * unchanged, so the caller decides their format. Each setter puts one key and returns this.
 */
package app.analytics.event;

import android.os.Bundle;

public class EventTriggerEvent extends AnalyticsEvent {
    public EventTriggerEvent() {
        super("event_trigger", new Bundle());
    }

    public EventTriggerEvent setEndDt(String endDt) {
        bundle.putString("end_dt", endDt);
        return this;
    }

    public EventTriggerEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public EventTriggerEvent setEventName(String eventName) {
        bundle.putString("event_name", eventName);
        return this;
    }

    public EventTriggerEvent setStartDt(String startDt) {
        bundle.putString("start_dt", startDt);
        return this;
    }
}
