/*
 * Immutable description of one server-to-server bidder attached to an ad unit. toBidderNetworkInfo
 * builds it from config, toJSONObject serialises it, and AdDataRepository collects these across
 * all units.
 */
package ad.tracker;

import com.minovex.adsdk.core.config.model.S2SBidderNetwork;

import adsdk.AdPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class BidderNetworkInfo {

    public final AdPlatform platform;
    public final String placementId;
    public final String adUnitId;
    public final String appId;

    public BidderNetworkInfo(String adUnitId, String appId, AdPlatform platform, String placementId) {
        this.adUnitId = adUnitId;
        this.appId = appId;
        this.platform = platform;
        this.placementId = placementId;
    }

    /**
     * The bidder's own ad unit id from config becomes placementId here, while adUnitId is the id
     * of the owning ad unit passed in.
     */
    public static BidderNetworkInfo toBidderNetworkInfo(String adUnitId, S2SBidderNetwork bidderNetwork) {
        return new BidderNetworkInfo(adUnitId, bidderNetwork.getAppId(), AdPlatform.fromStr(bidderNetwork.getNetworkName()), bidderNetwork.getAdUnitId());
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdPlatform getPlatform() {
        return platform;
    }

    /**
     * Any JSONException is swallowed, so a partly filled object can be returned, and a null field
     * leaves its key out.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("adUnitId", adUnitId);
            object.put("appId", appId);
            object.put("platform", platform.label);
            object.put("placementId", placementId);
        } catch (JSONException ignored) {
        }
        return object;
    }
}
