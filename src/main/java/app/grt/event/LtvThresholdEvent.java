/*
 * Fires each configured LTV event once, the first time cumulative ad revenue reaches that event's
 * threshold for the user's country. Each item looks up its threshold in a per-country map and
 * falls back to the "global" entry. A "1" flag per event name in the sp_key_ltv_threshold
 * preferences marks events already sent. The preferences proxy and the editor are created lazily,
 * only when needed, and the flags are applied together after the loop.
 */
package app.grt.event;

import android.content.SharedPreferences;
import android.os.Bundle;

import ads.revenue.AdRevenueData;
import analytics.events.EventConfig;
import analytics.events.LtvThresholdModel;
import app.adconfig.AppContext;
import adsdk.SharedPrefsProxy;

import java.util.List;

/**
 * ltv threshold event
 */
public class LtvThresholdEvent extends Event<LtvThresholdModel> {

    public LtvThresholdEvent(LtvThresholdModel model) {
        super(model);
    }

    @Override
    public void onAdImpression(AdRevenueData adRevenueData) {
        super.onAdImpression(adRevenueData);

        userProfile.getLivingDay();
        String country = userProfile.getCountry();
        double todayTotalValue = Event.getTotalAdRevenue();
        boolean shouldUpdate = false;

        SharedPrefsProxy sharedPreferencesProxy = null;
        SharedPreferences.Editor editor = null;

        LtvThresholdModel grtModel = getGrtModel();
        List<LtvThresholdModel.LtvThreshold> ltvList = grtModel.getLtvList();
        for (LtvThresholdModel.LtvThreshold item : ltvList) {
            LtvThresholdModel.LtvThreshold.CountryThreshold threshold =
                    item.getCountryThresholdMap().get(country);

            // When neither the user's country nor "global" has an entry, threshold stays null and
            // the item is skipped.
            if (threshold == null) {
                threshold = item.getCountryThresholdMap().get("global");
            }

            // The event fires when the total is not below the threshold, so equality counts: with
            // a global value of 1.0, a total of exactly 1.0 qualifies.
            if (threshold != null && !(todayTotalValue < threshold.getValue())) {
                if (sharedPreferencesProxy == null) {
                    sharedPreferencesProxy = SharedPrefsProxy.getSharedProxy(
                            AppContext.get().getApplication(),
                            "sp_key_ltv_threshold"
                    );
                }

                // has not call, call now
                String eventName = item.getEventName();
                String hasCall = sharedPreferencesProxy.getString(eventName, "0");
                // Any stored value other than "0" marks the event as sent, so it is reported at
                // most once per stored flag, even though later impressions keep passing the
                // threshold.
                if ("0".equals(hasCall)) {
                    if (editor == null) {
                        editor = sharedPreferencesProxy.getSp().edit();
                    }

                    editor.putString(eventName, "1");

                    // START: report event start
                    EventConfig.EventArea eventAreaConfig = item.getEventAreaModel();
                    List<String> afReceiverList = eventAreaConfig.getReceiverListInclude("appsflyer");

                    // 上报给原始渠道的值
                    Bundle grtEventParams = new Bundle();
                    // Unlike repeat events, the value is the full cumulative revenue at the moment
                    // of crossing.
                    grtEventParams.putDouble("value", todayTotalValue);
                    grtEventParams.putString("currency", "USD");

                    if (afReceiverList.isEmpty()) {
                        sendEvent(item.getEventName(),
                                grtEventParams,
                                null,
                                eventAreaConfig.getReceiverList(),
                                eventAreaConfig
                        );
                    } else {
                        // 上报给af的数据
                        Bundle grtReportAfEventParams = new Bundle();
                        // Appsflyer receivers get the base bundle plus af_revenue and af_currency
                        // carrying the same total; other receivers get the base bundle only if
                        // their list is non-empty.
                        grtReportAfEventParams.putAll(grtEventParams);
                        grtReportAfEventParams.putDouble("af_revenue", todayTotalValue);
                        grtReportAfEventParams.putString("af_currency", "USD");

                        sendEvent(item.getEventName(),
                                grtReportAfEventParams,
                                null,
                                afReceiverList,
                                eventAreaConfig
                        );

                        List<String> receiverListExclude = eventAreaConfig.getReceiverListExclude("appsflyer");
                        if (!receiverListExclude.isEmpty()) {
                            sendEvent(item.getEventName(),
                                    grtEventParams,
                                    null,
                                    receiverListExclude,
                                    eventAreaConfig
                            );
                        }
                    }
                    // END: report event end

                    shouldUpdate = true;
                }
            }
        }

        // shouldUpdate is set only after editor was created in the same branch, so editor is
        // non-null whenever apply runs.
        if (shouldUpdate) {
            editor.apply();
        }
    }
}
