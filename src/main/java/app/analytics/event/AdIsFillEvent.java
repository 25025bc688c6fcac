/*
 * Analytics event "ad_is_fill" carrying string values for ad show id, placement, placement type
 * and position. Each setter stores one key in the event's own Bundle and returns the event for
 * chaining, and calling a setter twice overwrites the earlier value.
 */
package app.analytics.event;

import android.os.Bundle;

public class AdIsFillEvent extends AnalyticsEvent {

    public AdIsFillEvent() {
        super("ad_is_fill", new Bundle());
    }

    public AdIsFillEvent setAdShowId(String adShowId){
        bundle.putString("ad_show_id", adShowId);
        return this;
    }

    public AdIsFillEvent setPlacement(String placement){
        bundle.putString("placement", placement);
        return this;
    }

    public AdIsFillEvent setPlacementType(String placementType){
        bundle.putString("placement_type", placementType);
        return this;
    }

    public AdIsFillEvent setPosition(String position){
        bundle.putString("position", position);
        return this;
    }
}
