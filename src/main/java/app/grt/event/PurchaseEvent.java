/*
 * Reports each purchase as one configured event carrying the purchase value in its own currency,
 * without conversion. When the config lists appsflyer receivers, the event is split: those
 * receivers get the extra af_revenue and af_currency keys, and the remaining receivers get the
 * plain value and currency bundle.
 */
package app.grt.event;

import android.os.Bundle;

import ads.revenue.RevenueData;
import analytics.events.EventConfig;
import analytics.events.PurchaseModel;

import java.util.List;

/**
 * purchase event
 */
public class PurchaseEvent extends Event<PurchaseModel> {

    public PurchaseEvent(PurchaseModel model) {
        super(model);
    }

    @Override
    public void onPurchased(RevenueData revenueData) {
        super.onPurchased(revenueData);

        PurchaseModel grtModel = getGrtModel();
        String eventName = grtModel.getEventName();
        double adValue = revenueData.getValue();
        // Currency comes from the purchase data and is passed through unchanged to both the value
        // fields and the af fields.
        String currency = revenueData.getCurrency();

        Bundle grtEventParams = new Bundle();
        grtEventParams.putDouble("value", adValue);
        grtEventParams.putString("currency", currency);

        EventConfig.EventArea eventAreaConfig = grtModel.getEventAreaModel();
        List<String> afReceiverList = eventAreaConfig.getReceiverListInclude("appsflyer");
        // With no appsflyer receivers, a single send goes to the full receiver list with only
        // value and currency.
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
            // The second send is skipped when no receivers remain after excluding appsflyer.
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
