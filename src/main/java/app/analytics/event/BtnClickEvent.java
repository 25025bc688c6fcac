/*
 * Builds the "btn_click" event. The constructor passes the name and an empty Bundle up to
 * AnalyticsEvent. Callers then chain whichever setters apply, in any order, because each setter
 * only puts one key and returns this. Only the values passed are stored, so fields that are never
 * set are missing from the Bundle rather than null.
 */
package app.analytics.event;

import android.os.Bundle;

public class BtnClickEvent extends AnalyticsEvent {
    public BtnClickEvent() {
        super("btn_click", new Bundle());
    }

    public BtnClickEvent setAdShowId(String adShowId) {
        bundle.putString("ad_show_id", adShowId);
        return this;
    }

    public BtnClickEvent setBtnName(String btnName) {
        bundle.putString("btn_name", btnName);
        return this;
    }

    /**
     * The two checkin setters are the only ones that store ints. Every other parameter in this
     * event is stored as a String, so a reader must use getInt for these two keys.
     */
    public BtnClickEvent setCheckinTimeOrder(int checkinTimeOrder) {
        bundle.putInt("checkin_time_order", checkinTimeOrder);
        return this;
    }

    public BtnClickEvent setCheckinTotalCount(int checkinTotalCount) {
        bundle.putInt("checkin_total_count", checkinTotalCount);
        return this;
    }

    public BtnClickEvent setContentId(String contentId) {
        bundle.putString("content_id", contentId);
        return this;
    }

    public BtnClickEvent setPlacement(String placement) {
        bundle.putString("placement", placement);
        return this;
    }

    public BtnClickEvent setPlacementType(String placementType) {
        bundle.putString("placement_type", placementType);
        return this;
    }

    public BtnClickEvent setPosition(String position) {
        bundle.putString("position", position);
        return this;
    }

    public BtnClickEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    public BtnClickEvent setSourceId(String sourceId) {
        bundle.putString("source_id", sourceId);
        return this;
    }
}
