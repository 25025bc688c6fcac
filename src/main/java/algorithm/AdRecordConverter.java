/*
 * Turns ad show records from their filled form into their shown form, and writes them out as JSON
 * objects for reporting. convertFilledToShownRecord adds show-time data, taken from the ad unit
 * and from AdTracker, to a record that was created at fill time. The two JSON methods write fixed
 * key sets: the filled form leaves out the show id, the click flag and the timestamp. A
 * JSONException is logged rather than thrown, and the partly built object is still returned.
 */
package algorithm;

import android.util.Log;

import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;

import algorithm.AdShowRecord.RecordState;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecordConverter {
    /**
     * Changes and returns the same record object it was given. The show id comes from AdTracker,
     * using the placement id and that placement's current position. The secondary network,
     * secondary ad unit id and ad value are overwritten with the unit's current values. The state
     * becomes SHOWN, and the show timestamp is set to the current time in milliseconds.
     */
    public static AdShowRecord convertFilledToShownRecord(AdShowRecord filledRecord, AdUnit2 adUnit) {
        String placementId = adUnit.getPlacementId();
        String position = AdTracker.get().getPosition(placementId);
        String adShowId = AdTracker.get().getShowId(placementId, position);
        filledRecord.setAdShowId(adShowId);
        filledRecord.setSecondaryNetwork(adUnit.getSecondaryNetwork());
        filledRecord.setSecondaryAdUnitId(adUnit.getSecondaryAdUnitId());
        filledRecord.setAdValue(adUnit.getAdValue());
        filledRecord.setShowTs(System.currentTimeMillis());
        filledRecord.setState(RecordState.SHOWN);
        return filledRecord;
    }

    public static JSONObject convertToFilledJSON(AdShowRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put("secId", record.getSecId());
            json.put("primaryNetwork", record.getPrimaryNetwork());
            json.put("adUnitId", record.getAdUnitId());
            json.put("secondaryNetwork", record.getSecondaryNetwork());
            json.put("secondaryAdUnitId", record.getSecondaryAdUnitId());
            json.put("adValue", record.getAdValue());
        } catch (JSONException e) {
            Log.d("AdShowCache", "toJson: JSONException:" + e.getMessage());
        }
        return json;
    }

    /**
     * The key names match the ones AdRecordFactory.createAdRecord(String, RecordState) reads, so
     * renaming a key on only one side breaks reading stored records back.
     */
    public static JSONObject convertToShownJSON(AdShowRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put("adShowId", record.getAdShowId());
            json.put("secId", record.getSecId());
            json.put("primaryNetwork", record.getPrimaryNetwork());
            json.put("adUnitId", record.getAdUnitId());
            json.put("clicked", record.isClicked());
            json.put("secondaryNetwork", record.getSecondaryNetwork());
            json.put("secondaryAdUnitId", record.getSecondaryAdUnitId());
            json.put("adValue", record.getAdValue());
            json.put("ts", record.getShowTs());
        } catch (JSONException e) {
            Log.d("AdShowCache", "toJson: JSONException:" + e.getMessage());
        }
        return json;
    }
}
