package algorithm;

import android.util.Log;

import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;

import algorithm.AdShowRecord.RecordState;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecordConverter {
    /**
     * Mutates and returns the given filled record. The show id, timestamp and SHOWN state are set
     * here, and the secondary network, unit id and value are re-read from the unit at show time.
     */
    public static AdShowRecord convertFilledToShownRecord(AdShowRecord filledRecord, AdUnit2 adUnit) {
        AdShowRecord filled = filledRecord;
        String placementId = adUnit.getPlacementId();
        String position = AdTracker.get().getPosition(placementId);
        String adShowId = AdTracker.get().getShowId(placementId, position);
        filled.setAdShowId(adShowId);
        filled.setSecondaryNetwork(adUnit.getSecondaryNetwork());
        filled.setSecondaryAdUnitId(adUnit.getSecondaryAdUnitId());
        filled.setAdValue(adUnit.getAdValue());
        filled.setShowTs(System.currentTimeMillis());
        filled.setState(RecordState.SHOWN);
        return filled;
    }

    /**
     * Fill-time view. It leaves out adShowId, clicked and ts, which only exist once shown. On
     * JSONException the partly filled object is still returned.
     */
    public static JSONObject convertToFilledJSON(AdShowRecord record) {
        AdShowRecord record2 = record;
        JSONObject json = new JSONObject();
        try {
            json.put("secId", record2.getSecId());
            json.put("primaryNetwork", record2.getPrimaryNetwork());
            json.put("adUnitId", record2.getAdUnitId());
            json.put("secondaryNetwork", record2.getSecondaryNetwork());
            json.put("secondaryAdUnitId", record2.getSecondaryAdUnitId());
            json.put("adValue", record2.getAdValue());
        } catch (JSONException e) {
            Log.d("AdShowCache", "toJson: JSONException:" + e.getMessage());
        }
        return json;
    }

    public static JSONObject convertToShownJSON(AdShowRecord record) {
        AdShowRecord record2 = record;
        JSONObject json = new JSONObject();
        try {
            json.put("adShowId", record2.getAdShowId());
            json.put("secId", record2.getSecId());
            json.put("primaryNetwork", record2.getPrimaryNetwork());
            json.put("adUnitId", record2.getAdUnitId());
            json.put("clicked", record2.isClicked());
            json.put("secondaryNetwork", record2.getSecondaryNetwork());
            json.put("secondaryAdUnitId", record2.getSecondaryAdUnitId());
            // org.json rejects a NaN or infinite double, so such an adValue stops here and ts is
            // not written.
            json.put("adValue", record2.getAdValue());
            json.put("ts", record2.getShowTs());
        } catch (JSONException e) {
            Log.d("AdShowCache", "toJson: JSONException:" + e.getMessage());
        }
        return json;
    }
}
