/*
 * Analytics event "ad_show_timing" with the same four string keys as the ad fill event:
 * ad_show_id, placement, placement_type and position. Each chainable setter writes one key into
 * the Bundle created in the constructor.
 */
package app.analytics.event;

import android.os.Bundle;

public class AdShowTimingEvent extends AnalyticsEvent {

    public AdShowTimingEvent() {
        super("ad_show_timing", new Bundle());
    }

    public AdShowTimingEvent setAdShowId(String adShowId){
        bundle.putString("ad_show_id", adShowId);
        return this;
    }

    public AdShowTimingEvent setPlacement(String placement){
        bundle.putString("placement", placement);
        return this;
    }

    public AdShowTimingEvent setPlacementType(String placementType){
        bundle.putString("placement_type", placementType);
        return this;
    }

    public AdShowTimingEvent setPosition(String position){
        bundle.putString("position", position);
        return this;
    }
}
