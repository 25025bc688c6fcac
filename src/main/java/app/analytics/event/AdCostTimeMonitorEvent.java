/*
 * Analytics event "ad_cost_time_monitor"; its setters write timing and cost_time into the Bundle
 * made by the constructor and return this, so calls chain before send().
 */
package app.analytics.event;

import android.os.Bundle;

public class AdCostTimeMonitorEvent extends AnalyticsEvent {

    public AdCostTimeMonitorEvent() {
        super("ad_cost_time_monitor", new Bundle());
    }

    public AdCostTimeMonitorEvent setTiming(String timing){
        bundle.putString("timing", timing);
        return this;
    }

    public AdCostTimeMonitorEvent setCostTime(int costTime){
        bundle.putInt("cost_time", costTime);
        return this;
    }
}
