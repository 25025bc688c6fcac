/*
 * Reads the GRT config's "purchase_revenue" object into an event name and receiver area, and adds
 * one PurchaseRevenueEvent carrying them.
 */
package analytics.events;

import java.util.List;

import org.json.JSONObject;

import app.grt.event.Event;
import app.grt.event.PurchaseRevenueEvent;

public class PurchaseRevenueModel extends BaseEventModel {
    public String eventName;
    public EventArea eventAreaModel;

    /**
     * The config's "purchase_revenue" object ({"event_name": ..., "event_area": {"receiver": [...]}}) makes one
     * PurchaseRevenueEvent; without it, none.
     */
    public static void generateEvent(List<Event> eventList, JSONObject configObj) {
        JSONObject purchaseRevenueObj = configObj.optJSONObject("purchase_revenue");
        // Without the object, no purchase revenue event is added.
        if (purchaseRevenueObj == null) {
            return;
        }
        PurchaseRevenueModel model = new PurchaseRevenueModel();
        // A missing name becomes "", and a missing "event_area" gives an area with an empty
        // receiver list.
        model.eventName = purchaseRevenueObj.optString("event_name");
        model.eventAreaModel = EventArea.generate(purchaseRevenueObj.optJSONObject("event_area"));
        eventList.add(new PurchaseRevenueEvent(model));
    }

    public String getEventName() {
        return eventName;
    }

    public EventArea getEventAreaModel() {
        return eventAreaModel;
    }

    @Override
    public String toString() {
        return "PurchaseRevenueModel{eventName='" + eventName + "', eventAreaModel=" + eventAreaModel + "}";
    }
}
