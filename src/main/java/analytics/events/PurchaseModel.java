package analytics.events;

import java.util.List;

import org.json.JSONObject;

import app.grt.event.Event;

public class PurchaseModel extends BaseEventModel {
    /**
     * PurchaseEvent, which reports this model, is not in the build yet, so the config makes
     * no event of this kind.
     */
    public static void generateEvent(List<Event> eventList, JSONObject configObj) {
    }
}
