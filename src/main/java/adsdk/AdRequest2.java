package adsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * One load request to an adapter: the network's unit id, the request id the SDK tracks it by,
 * the ad type, and extra values for the network (retry type, APS ids, sizes...).
 */
public class AdRequest2 {

    public final String unitId;
    public final String adRequestId;
    public final AdType adType;
    public final HashMap<String, Object> extras = new HashMap<>();

    public AdRequest2(String unitId, String adRequestId, AdType adType) {
        this.unitId = unitId;
        this.adRequestId = adRequestId;
        this.adType = adType;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public AdType getAdType() {
        return adType;
    }
}
