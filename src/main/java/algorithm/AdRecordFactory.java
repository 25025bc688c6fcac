/*
 * Builds AdShowRecord objects in two ways: by parsing a JSON string that uses the converter's
 * keys, or from a live ad unit together with AdTracker session data. Show-specific fields are
 * filled only when the requested state is SHOWN.
 */
package algorithm;

import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;

import algorithm.AdShowRecord.RecordState;

import org.json.JSONObject;

public class AdRecordFactory {
    /**
     * Missing keys fall back to the org.json opt defaults: an empty string, false, NaN for adValue
     * and 0 for ts. Only an exception, such as JSON that cannot be parsed, returns null, so
     * callers must check for null.
     */
    public static AdShowRecord createAdRecord(String jsonString, RecordState state) {
        AdShowRecord record = new AdShowRecord();
        try {
            JSONObject json = new JSONObject(jsonString);
            record.setAdShowId(json.optString("adShowId"));
            record.setSecId(json.optString("secId"));
            record.setPrimaryNetwork(json.optString("primaryNetwork"));
            record.setAdUnitId(json.optString("adUnitId"));
            record.setClicked(json.optBoolean("clicked"));
            record.setSecondaryNetwork(json.optString("secondaryNetwork"));
            record.setSecondaryAdUnitId(json.optString("secondaryAdUnitId"));
            record.setAdValue(json.optDouble("adValue"));
            record.setShowTs(json.optLong("ts"));
            record.setState(state);
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For a FILLED record, the show id, click flag and show timestamp keep their default values.
     * AdRecordConverter.convertFilledToShownRecord sets them later.
     */
    public static AdShowRecord createAdRecord(AdUnit2 adUnit, RecordState state) {
        AdShowRecord record = new AdShowRecord();
        record.setSecId(AdTracker.get().getSid());
        record.setPrimaryNetwork(adUnit.getPlatform().getName());
        record.setAdUnitId(adUnit.getAdUnitId());
        record.setSecondaryNetwork(adUnit.getSecondaryNetwork());
        record.setSecondaryAdUnitId(adUnit.getSecondaryAdUnitId());
        record.setAdValue(adUnit.getAdValue());
        record.setState(state);
        // SHOWN records get the same tracker lookups that the converter uses: the position for the
        // placement, and then the show id for that placement and position.
        if (state == RecordState.SHOWN) {
            record.setClicked(false);
            record.setShowTs(System.currentTimeMillis());
            String pos = AdTracker.get().getPosition(adUnit.getPlacementId());
            String adShowId = AdTracker.get().getShowId(adUnit.getPlacementId(), pos);
            record.setAdShowId(adShowId);
        }
        return record;
    }
}
