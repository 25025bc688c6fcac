package app.grt.event;

import android.os.Bundle;

import ads.revenue.AdRevenueData;
import ads.revenue.RevenueData;
import analytics.events.BaseEventModel;
import analytics.events.EventConfig;
import app.analytics.event.AnalyticsEvent;
import app.attribution.MediaSource2;
import app.eventdispatch.AnalyticsApi;
import app.util2.LogUtils;

import java.util.List;

/**
 * One configured GRT event. EventManager gives it the shared user data (setEventArea), then calls
 * onInit and feeds it purchases, ad impressions and engagements on the event worker.
 */
public class Event<M extends BaseEventModel> {
    public final M grtModel;
    public RankFragment userProfile;

    public Event(M model) {
        grtModel = model;
    }

    public M getGrtModel() {
        return grtModel;
    }

    public void setEventArea(RankFragment userProfile) {
        this.userProfile = userProfile;
    }

    public void onInit() {
    }

    public void onPurchased(RevenueData revenueData) {
    }

    public void onAdImpression(AdRevenueData adRevenueData) {
    }

    public void onEngagement() {
    }

    /**
     * The user's ad revenue so far (the LTV that EventManager raises before each impression
     * reaches the events).
     */
    public static double getTotalAdRevenue() {
        return AnalyticsApi.get().getLTV();
    }

    /**
     * Sends the event to the analytics services of its receivers' platforms.
     */
    public void sendEvent(String eventName, Bundle params, Double valueToSum, List<String> receivers, EventConfig.EventArea area) {
        if (LogUtils.isShowLog()) {
            LogUtils.log("GRT_Event", "sendEvent: " + eventName + " " + params + " to " + receivers);
        }
        MediaSource2[] platforms = new MediaSource2[receivers.size()];
        for (int i = 0; i < platforms.length; i++) {
            platforms[i] = MediaSource2.fromString(receivers.get(i));
        }
        new AnalyticsEvent.Builder(eventName).setBundle(params).setValueToSum(valueToSum).setPlatform(platforms).build().send();
    }
}
