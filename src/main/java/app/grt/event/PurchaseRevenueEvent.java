/*
 * Reports each purchase as a configured revenue event whose value is 70% of the purchase amount,
 * in the purchase's own currency. Routing matches the plain purchase event: appsflyer receivers
 * get the scaled value under both value and af_revenue, other receivers get only value and
 * currency, and a single send covers everyone when no appsflyer receiver is configured.
 */
package app.grt.event;

import android.os.Bundle;

import ads.revenue.RevenueData;
import analytics.events.EventConfig;
import analytics.events.PurchaseRevenueModel;

import java.util.List;

/**
 * purchase revenue event
 */
public class PurchaseRevenueEvent extends Event<PurchaseRevenueModel> {

    public PurchaseRevenueEvent(PurchaseRevenueModel model) {
        super(model);
    }

    @Override
    public void onPurchased(RevenueData revenueData) {
        super.onPurchased(revenueData);

        PurchaseRevenueModel grtModel = getGrtModel();
        String eventName = grtModel.getEventName();
        // The value is scaled once here and reused for every bundle: a purchase of 10.00 reports
        // 7.00 everywhere.
        double adValue = revenueData.getValue() * 0.70d;
        String currency = revenueData.getCurrency();

        Bundle grtEventParams = new Bundle();
        grtEventParams.putDouble("value", adValue);
        grtEventParams.putString("currency", currency);

        EventConfig.EventArea eventAreaConfig = grtModel.getEventAreaModel();
        List<String> afReceiverList = eventAreaConfig.getReceiverListInclude("appsflyer");
        if (afReceiverList.isEmpty()) {
            sendEvent(eventName,
                    grtEventParams,
                    null,
                    eventAreaConfig.getReceiverList(),
                    eventAreaConfig
            );
        } else {
            // 上报给af的数据
            Bundle grtReportAfEventParams = new Bundle();
            grtReportAfEventParams.putAll(grtEventParams);
            grtReportAfEventParams.putDouble("af_revenue", adValue);
            grtReportAfEventParams.putString("af_currency", currency);
            sendEvent(eventName,
                    grtReportAfEventParams,
                    null,
                    afReceiverList,
                    eventAreaConfig
            );

            List<String> receiverListExclude = eventAreaConfig.getReceiverListExclude("appsflyer");
            // An empty remainder after excluding appsflyer means the appsflyer send was the only
            // one.
            if (!receiverListExclude.isEmpty()) {
                sendEvent(eventName,
                        grtEventParams,
                        null,
                        receiverListExclude,
                        eventAreaConfig
                );
            }
        }
    }
}
