/*
 * Copies an ad unit's plan and placement, plus the tracker's current session id, onto a request as
 * extras. It also serializes every server-to-server bidder network into one JSON array under the
 * network key.
 */
package ad.util;

import java.util.List;

import adsdk.AdRequest2;

import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;
import ad.tracker.BidderNetworkInfo;

import org.json.JSONArray;

public class S2SParamsHelper {
    public static void addS2SParams(AdRequest2 adRequestInfo, AdUnit2 adUnit) {
        adRequestInfo.putExtra("plan_id", adUnit.getPlanId());
        adRequestInfo.putExtra("placement", adUnit.getPlacementId());
        adRequestInfo.putExtra("ad_session_id", AdTracker.get().getSid());
        List<BidderNetworkInfo> s2SBidderNetWorkInfos = adUnit.getS2SBidderNetWorkInfos();
        JSONArray jsonArray = new JSONArray();
        // The array follows the order of the unit's list, and an empty list still sends an empty
        // array.
        for (BidderNetworkInfo s2SBidderNetWorkInfo : s2SBidderNetWorkInfos) {
            jsonArray.put(s2SBidderNetWorkInfo.toJSONObject());
        }
        adRequestInfo.putExtra("network", jsonArray);
    }
}
