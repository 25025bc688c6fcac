/*
 * Builds the LTV-repeat config from the GRT config's "ltv_repeat" array and wraps it in one
 * LtvRepeatEvent added to the event list. Each array object becomes an LtvRepeatItem holding an
 * event name, a receiver area and a numeric threshold.
 */
package analytics.events;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.grt.event.Event;
import app.grt.event.LtvRepeatEvent;

public class LtvRepeatModel extends BaseEventModel {
    public final List<LtvRepeatItem> ltvRepeatList = new ArrayList<>();

    /**
     * The config's "ltv_repeat" array ({"event_name", "event_area", "threshold"} each) makes one
     * LtvRepeatEvent for all its items; without it, none.
     */
    public static void generateEvent(List<Event> eventList, JSONObject configObj) {
        JSONArray array = configObj.optJSONArray("ltv_repeat");
        // A missing or empty array adds no event at all.
        if (array == null || array.length() == 0) {
            return;
        }
        LtvRepeatModel model = new LtvRepeatModel();
        for (int i = 0; i < array.length(); i++) {
            JSONObject itemObj = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (itemObj == null) {
                continue;
            }
            LtvRepeatItem item = new LtvRepeatItem();
            // A missing "event_name" becomes "", not null.
            item.eventName = itemObj.optString("event_name");
            item.eventAreaModel = EventArea.generate(itemObj.optJSONObject("event_area"));
            // A missing or non-numeric threshold becomes 0.
            item.threshold = itemObj.optDouble("threshold", 0);
            model.ltvRepeatList.add(item);
        }
        // The event is added once the array is non-empty, even when every entry was skipped and
        // the list is empty.
        eventList.add(new LtvRepeatEvent(model));
    }

    public List<LtvRepeatItem> getLtvRepeatList() {
        return ltvRepeatList;
    }

    @Override
    public String toString() {
        return "LtvRepeatModel{ltvRepeatList=" + ltvRepeatList + "}";
    }

    public static class LtvRepeatItem {
        public String eventName;
        public EventArea eventAreaModel;
        public double threshold;

        public String getEventName() {
            return eventName;
        }

        public EventArea getEventAreaModel() {
            return eventAreaModel;
        }

        public double getThreshold() {
            return threshold;
        }

        @Override
        public String toString() {
            return "LtvRepeatItem{eventName='" + eventName + "', threshold=" + threshold + ", eventAreaModel=" + eventAreaModel + "}";
        }
    }
}
