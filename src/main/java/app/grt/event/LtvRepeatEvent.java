/*
 * Fires configured repeat events each time cumulative ad revenue has grown by at least an item's
 * threshold since that item last fired. For each item, the revenue at its last firing is kept as a
 * string in the adsdk_ltv_repeat preferences, keyed by the threshold's string form, so items
 * sharing a threshold share one stored value. All writes go into one editor, which is applied once
 * after the loop and only if some item fired.
 */
package app.grt.event;

import android.content.SharedPreferences;
import android.os.Bundle;

import ads.revenue.AdRevenueData;
import analytics.events.EventConfig;
import analytics.events.LtvRepeatModel;
import app.adconfig.AppContext;
import adsdk.SharedPrefsProxy;

import java.util.List;

/**
 * ltv repeat event
 */
public class LtvRepeatEvent extends Event<LtvRepeatModel> {

    public LtvRepeatEvent(LtvRepeatModel model) {
        super(model);
    }

    @Override
    public void onAdImpression(AdRevenueData adRevenueData) {
        super.onAdImpression(adRevenueData);

        boolean shouldUpdate = false;
        double totalRevenueCurrent = Event.getTotalAdRevenue();

        SharedPrefsProxy sharedPreferencesProxy = SharedPrefsProxy.getSharedProxy(
                AppContext.get().getApplication(),
                "adsdk_ltv_repeat"
        );
        SharedPreferences.Editor editor = sharedPreferencesProxy.getSp().edit();

        LtvRepeatModel grtModel = getGrtModel();
        List<LtvRepeatModel.LtvRepeatItem> ltvRepeatList = grtModel.getLtvRepeatList();
        for (LtvRepeatModel.LtvRepeatItem item : ltvRepeatList) {
            double lastThreshold = item.getThreshold();
            double lastAdRevenue;
            try {
                // A missing key reads as "0", and an unparsable stored value also falls back to 0,
                // so the first check compares the whole cumulative revenue against the threshold.
                lastAdRevenue = Double.parseDouble(sharedPreferencesProxy.getString(String.valueOf(lastThreshold), "0"));
            } catch (Throwable e) {
                e.printStackTrace();
                lastAdRevenue = 0;
            }

            double revenueDiff = totalRevenueCurrent - lastAdRevenue;
            // Example with a threshold of 0.5: a stored 0 and a total of 0.6 give a difference of
            // 0.6, which fires and stores 0.6; a later total of 0.9 gives 0.3 and is skipped; a
            // total of 1.2 gives 0.6 and fires again.
            if (revenueDiff >= item.getThreshold()) {
                shouldUpdate = true;
                editor.putString(String.valueOf(item.getThreshold()), String.valueOf(totalRevenueCurrent));

                // START: report event start

                // 上报给原始渠道的值
                Bundle grtEventParams = new Bundle();
                // The reported value is the growth since the last firing, not the cumulative
                // total.
                grtEventParams.putDouble("value", revenueDiff);
                grtEventParams.putString("currency", "USD");

                EventConfig.EventArea eventAreaConfig = item.getEventAreaModel();
                List<String> afReceiverList = eventAreaConfig.getReceiverListInclude("appsflyer");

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
                    // Receivers matched for appsflyer get the same bundle plus af_revenue and
                    // af_currency; the exclude list then gets the plain bundle, and it is sent
                    // nothing if it is empty.
                    grtReportAfEventParams.putAll(grtEventParams);
                    grtReportAfEventParams.putDouble("af_revenue", revenueDiff);
                    grtReportAfEventParams.putString("af_currency", "USD");

                    sendEvent(item.getEventName(),
                            grtReportAfEventParams,
                            null,
                            afReceiverList,
                            item.getEventAreaModel()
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
            }
        }

        if (shouldUpdate) {
            editor.apply();
        }
    }

}
