package analytics.events;

import java.util.List;

import org.json.JSONObject;

import app.grt.event.Event;

public class PangleVboModel extends BaseEventModel {
    /**
     * PangleVboEvent, which reports this model, is not in the build yet, so the config makes
     * no event of this kind.
     */
    public static void generateEvent(List<Event> eventList, JSONObject configObj) {
    }
}
