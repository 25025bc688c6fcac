/*
 * Copies the given map, so later changes to the caller's map do not show here; null becomes an
 * empty map, so each getter returns null for an absent key instead of failing.
 */
package app.update;

import java.util.HashMap;
import java.util.Map;

/**
 * The AppsFlyer conversion data as last received: the raw map and its attribution fields.
 */
public class AfData {
    public final Map<String, String> data;

    public AfData(Map<String, String> data) {
        this.data = data != null ? new HashMap<>(data) : new HashMap<>();
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMediaSource() {
        return data.get("media_source");
    }

    public String getCampaign() {
        return data.get("campaign");
    }

    public String getCampaignId() {
        return data.get("campaign_id");
    }

    public String getAfStatus() {
        return data.get("af_status");
    }

    @Override
    public String toString() {
        return "AfData" + data;
    }
}
