/*
 * Immutable holder of ad identifiers and an optional video length, read through plain getters.
 */
package app.ads3;

public class AdInfo {
    public final String placementId;
    public final String queryId;
    public final String adUnitId;
    public final String adString;
    /**
     * Boxed so that an unknown length stays null instead of defaulting to 0.
     */
    public final Integer videoLengthMs;

    /**
     * The two-argument form leaves adUnitId, adString and videoLengthMs null, so callers of those
     * getters must handle null.
     */
    public AdInfo(String placementId, String queryId) {
        this(placementId, queryId, null, null, null);
    }

    public String getAdString() {
        return adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getQueryId() {
        return queryId;
    }


    public Integer getVideoLengthMs() {
        return videoLengthMs;
    }

    public AdInfo(String placementId, String queryId, String adUnitId, String adString,
            Integer videoLengthMs) {
        this.placementId = placementId;
        this.queryId = queryId;
        this.adUnitId = adUnitId;
        this.adString = adString;
        this.videoLengthMs = videoLengthMs;
    }
}
