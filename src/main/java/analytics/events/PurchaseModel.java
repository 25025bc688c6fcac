/*
 * Reads the GRT config's "purchase" object into an event name and receiver area, and adds one
 * PurchaseEvent carrying them.
 */
package analytics.events;

import java.util.List;

import org.json.JSONObject;

import app.grt.event.Event;
import app.grt.event.PurchaseEvent;

public class PurchaseModel extends BaseEventModel {
    public String eventName;
    public EventArea eventAreaModel;

    /**
     * The config's "purchase" object ({"event_name": ..., "event_area": {"receiver": [...]}}) makes one
     * PurchaseEvent; without it, none.
     */
    public static void generateEvent(List<Event> eventList, JSONObject configObj) {
        JSONObject purchaseObj = configObj.optJSONObject("purchase");
        // Without the object, no purchase event is added.
        if (purchaseObj == null) {
            return;
        }
        PurchaseModel model = new PurchaseModel();
        // A missing name becomes "", and a missing "event_area" gives an area with no receivers.
        model.eventName = purchaseObj.optString("event_name");
        model.eventAreaModel = EventArea.generate(purchaseObj.optJSONObject("event_area"));
        eventList.add(new PurchaseEvent(model));
    }

    public String getEventName() {
        return eventName;
    }

    public EventArea getEventAreaModel() {
        return eventAreaModel;
    }

    @Override
    public String toString() {
        return "PurchaseModel{eventName='" + eventName + "', eventAreaModel=" + eventAreaModel + "}";
    }
}
