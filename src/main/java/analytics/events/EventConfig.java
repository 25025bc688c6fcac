/*
 * Declares the nested EventArea that every GRT event model uses to know which receivers an event
 * goes to. Each model builds one from its "event_area" JSON through EventArea.generate, and the
 * event classes then filter its receiver list.
 */
package analytics.events;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parts of a GRT event config that all models share.
 */
public interface EventConfig {

    /**
     * Where an event goes: the receivers ("appsflyer", "learnings", ...) named in "receiver".
     */
    class EventArea {
        public final List<String> receiverList = new ArrayList<>();

        /**
         * A null object or a missing "receiver" array gives an area with an empty list rather than
         * null.
         */
        public static EventArea generate(JSONObject areaObj) {
            EventArea area = new EventArea();
            JSONArray receivers = areaObj == null ? null : areaObj.optJSONArray("receiver");
            if (receivers != null) {
                for (int i = 0; i < receivers.length(); i++) {
                    area.receiverList.add(receivers.optString(i));
                }
            }
            return area;
        }

        public List<String> getReceiverList() {
            return receiverList;
        }

        /**
         * Matching is exact and case-sensitive, and duplicates are kept. Example: ["a","b","a"]
         * with "a" gives ["a","a"] here and ["b"] from the exclude variant. A null receiver
         * matches nothing, so include returns empty and exclude returns the whole list.
         */
        public List<String> getReceiverListInclude(String receiver) {
            List<String> list = new ArrayList<>();
            for (String r : receiverList) {
                if (r.equals(receiver)) {
                    list.add(r);
                }
            }
            return list;
        }

        public List<String> getReceiverListExclude(String receiver) {
            List<String> list = new ArrayList<>();
            for (String r : receiverList) {
                if (!r.equals(receiver)) {
                    list.add(r);
                }
            }
            return list;
        }

        @Override
        public String toString() {
            return "EventArea{receiverList=" + receiverList + "}";
        }
    }
}
