/*
 * Pairs an event id with a time string; the constructor takes time first, then the event id.
 */
package app.data;

public class EventTimeHolder {
    public final String eventId;
    public final String time;


    public EventTimeHolder(String time, String eventId) {
        this.eventId = eventId;
        this.time = time;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTime() {
        return time;
    }
}
