/*
 * Builds the "dlg_show" event; nine chainable setters add the dlg name, content, check-in,
 * placement, position, source, timing and ad-show details, each under a distinct bundle key.
 */
package app.analytics.event;

import android.os.Bundle;

public class DlgShowEvent extends AnalyticsEvent {
    public DlgShowEvent() {
        super("dlg_show", new Bundle());
    }

    /**
     * The "ad_show_id" key also appears in InGameBtnClickEvent, with the same string type.
     */
    public DlgShowEvent setAdShowId(String adShowId) {
        bundle.putString("ad_show_id", adShowId);
        return this;
    }

    /**
     * Only the check-in total goes in as an int; every other parameter here is a string.
     */
    public DlgShowEvent setCheckinTotalCount(int checkinTotalCount) {
        bundle.putInt("checkin_total_count", checkinTotalCount);
        return this;
    }

    public DlgShowEvent setContentId(String contentId) {
        bundle.putString("content_id", contentId);
        return this;
    }

    public DlgShowEvent setDlgName(String dlgName) {
        bundle.putString("dlg_name", dlgName);
        return this;
    }

    /**
     * Placement and placement type are separate keys, so setting one leaves the other untouched.
     */
    public DlgShowEvent setPlacement(String placement) {
        bundle.putString("placement", placement);
        return this;
    }

    public DlgShowEvent setPlacementType(String placementType) {
        bundle.putString("placement_type", placementType);
        return this;
    }

    public DlgShowEvent setPosition(String position) {
        bundle.putString("position", position);
        return this;
    }

    public DlgShowEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    public DlgShowEvent setTiming(String timing) {
        bundle.putString("timing", timing);
        return this;
    }
}
