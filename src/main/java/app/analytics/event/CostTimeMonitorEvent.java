/*
 * Analytics event "cost_time_monitor" that collects int values for startup stages: splash create,
 * double post, app init end, adsdk init start and end, and splash finish. It also stores a string
 * first-session flag. Each setter writes one Bundle key and returns this, so a caller can record
 * the stages it measured and send once. Stages that are never set are absent from the bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class CostTimeMonitorEvent extends AnalyticsEvent {

    public CostTimeMonitorEvent() {
        super("cost_time_monitor", new Bundle());
    }

    public CostTimeMonitorEvent setSplashCreate(int splashCreate){
        bundle.putInt("splash_create", splashCreate);
        return this;
    }

    public CostTimeMonitorEvent setDoublePost(int doublePost){
        bundle.putInt("double_post", doublePost);
        return this;
    }

    public CostTimeMonitorEvent setAppInitEnd(int appInitEnd){
        bundle.putInt("app_init_end", appInitEnd);
        return this;
    }

    public CostTimeMonitorEvent setAdsdkInitStart(int adsdkInitStart){
        bundle.putInt("adsdk_init_start", adsdkInitStart);
        return this;
    }

    public CostTimeMonitorEvent setAdsdkInitEnd(int adsdkInitEnd){
        bundle.putInt("adsdk_init_end", adsdkInitEnd);
        return this;
    }

    public CostTimeMonitorEvent setSplashFinish(int splashFinish){
        bundle.putInt("splash_finish", splashFinish);
        return this;
    }

    public CostTimeMonitorEvent setIsFirstSes(String isFirstSes){
        bundle.putString("is_first_ses", isFirstSes);
        return this;
    }
}
