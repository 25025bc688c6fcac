package analytics.events;

import java.util.List;

import org.json.JSONObject;

import app.grt.event.Event;

public class CoreEventModel extends BaseEventModel {
    /**
     * The event class that reports this model is not in the first commit, so the config makes no
     * event of this kind.
     */
    public static void generateEvent(List<Event> eventList, JSONObject configObj) {
    }
}
