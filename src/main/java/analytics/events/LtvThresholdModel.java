/*
 * Builds per-country LTV thresholds from the GRT config's "ltv_threshold" array and wraps them in
 * one LtvThresholdEvent added to the event list. Each array object becomes an LtvThreshold with an
 * event name, a receiver area and a map from lowercased country key (or "global") to a threshold
 * value.
 */
package analytics.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.grt.event.Event;
import app.grt.event.LtvThresholdEvent;

public class LtvThresholdModel extends BaseEventModel {
    public final List<LtvThreshold> ltvList = new ArrayList<>();

    /**
     * The config's "ltv_threshold" array ({"event_name", "event_area", "threshold": {country or
     * "global": value}} each) makes one LtvThresholdEvent for all its items; without it, none.
     */
    public static void generateEvent(List<Event> eventList, JSONObject configObj) {
        JSONArray array = configObj.optJSONArray("ltv_threshold");
        // A missing or empty array adds no event at all.
        if (array == null || array.length() == 0) {
            return;
        }
        LtvThresholdModel model = new LtvThresholdModel();
        for (int i = 0; i < array.length(); i++) {
            JSONObject itemObj = array.optJSONObject(i);
            if (itemObj == null) {
                // Entries that are not JSON objects are skipped, and a missing "event_name"
                // becomes "".
                continue;
            }
            LtvThreshold item = new LtvThreshold();
            item.eventName = itemObj.optString("event_name");
            item.eventAreaModel = EventArea.generate(itemObj.optJSONObject("event_area"));
            JSONObject thresholds = itemObj.optJSONObject("threshold");
            // A missing "threshold" object leaves the country map empty.
            if (thresholds != null) {
                Iterator<String> keys = thresholds.keys();
                while (keys.hasNext()) {
                    String country = keys.next();
                    LtvThreshold.CountryThreshold threshold = new LtvThreshold.CountryThreshold();
                    // A non-numeric value becomes 0.
                    threshold.value = thresholds.optDouble(country, 0);
                    // Keys are lowercased, so "US" and "us" share one entry, and whichever the
                    // JSON iterator gives later wins. Example: {"US":0.5,"global":1.2} gives
                    // us=0.5 and global=1.2.
                    item.countryThresholdMap.put(country.toLowerCase(), threshold);
                }
            }
            model.ltvList.add(item);
        }
        // One event carries all items; it is added even if every entry was skipped.
        eventList.add(new LtvThresholdEvent(model));
    }

    public List<LtvThreshold> getLtvList() {
        return ltvList;
    }

    @Override
    public String toString() {
        return "LtvThresholdModel{ltvList=" + ltvList + "}";
    }

    public static class LtvThreshold {
        public String eventName;
        public EventArea eventAreaModel;
        public final Map<String, CountryThreshold> countryThresholdMap = new HashMap<>();

        public String getEventName() {
            return eventName;
        }

        public EventArea getEventAreaModel() {
            return eventAreaModel;
        }

        public Map<String, CountryThreshold> getCountryThresholdMap() {
            return countryThresholdMap;
        }

        @Override
        public String toString() {
            return "LtvThreshold{eventName='" + eventName + "', countryThresholdMap=" + countryThresholdMap + ", eventAreaModel=" + eventAreaModel + "}";
        }

        /**
         * toString prints only the number, so a map prints as {us=0.5}.
         */
        public static class CountryThreshold {
            public double value;

            public double getValue() {
                return value;
            }

            @Override
            public String toString() {
                return String.valueOf(value);
            }
        }
    }
}
