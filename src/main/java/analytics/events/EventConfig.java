package analytics.events;

import android.text.TextUtils;

import app.grt.event.RankFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parts of a GRT event config that all models share.
 */
public interface EventConfig {

    /**
     * Where an event goes (receivers) and for whom (countries; empty means all).
     */
    class EventArea {
        public final List<String> receiverList = new ArrayList<>();
        public final List<String> countryList = new ArrayList<>();

        public static EventArea generate(JSONObject obj) {
            EventArea area = new EventArea();
            JSONArray receivers = obj.optJSONArray("receiver");
            if (receivers != null) {
                for (int i = 0; i < receivers.length(); i++) {
                    area.receiverList.add(receivers.optString(i));
                }
            }
            JSONArray countries = obj.optJSONArray("country");
            if (countries != null) {
                for (int i = 0; i < countries.length(); i++) {
                    area.countryList.add(countries.optString(i).toLowerCase());
                }
            }
            return area;
        }

        public List<String> getReceiverList() {
            return receiverList;
        }

        public boolean matches(RankFragment user) {
            return countryList.isEmpty() || user == null || TextUtils.isEmpty(user.getCountry())
                    || countryList.contains(user.getCountry());
        }

        @Override
        public String toString() {
            return "EventArea{receiverList=" + receiverList + ", countryList=" + countryList + "}";
        }
    }
}
