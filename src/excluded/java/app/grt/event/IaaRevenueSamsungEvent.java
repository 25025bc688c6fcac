package app.grt.event;

import android.os.Bundle;

import ads.revenue.AdRevenueData;
import analytics.events.EventConfig;
import analytics.events.IaaRevenueSamsungModel;
import app.util2.LogUtils;

/**
 * iaa revenue event
 */
public class IaaRevenueSamsungEvent extends Event<IaaRevenueSamsungModel> {

    // banner revenue collected until the next non-banner impression or engagement
    public double bannerRevenueTotal;

    public IaaRevenueSamsungEvent(IaaRevenueSamsungModel model) {
        super(model);
    }

    @Override
    public void onAdImpression(AdRevenueData adRevenueData) {
        super.onAdImpression(adRevenueData);

        // Banner revenue is held back and not sent per impression. A non-banner impression sends
        // its own value plus the held banner total. For example, banners of 0.01 and 0.02 followed
        // by an interstitial of 0.5 send 0.53.
        double adValue = adRevenueData.getValue();
        if (adRevenueData.isBanner()) {
            this.bannerRevenueTotal += adValue;
            if ( LogUtils.isShowLog() ) {
                LogUtils.log("GRT_IaaRevenueSamsungEvent", "show banner, total adValue：" + this.bannerRevenueTotal);
            }
        } else {
            double totalRevenue = adValue + this.bannerRevenueTotal;
            sendRevenue(totalRevenue);
            // Reset after sending so the same banner revenue is not reported again on a later
            // impression or engagement.
            this.bannerRevenueTotal = 0;
        }
    }

    @Override
    public void onEngagement() {
        super.onEngagement();

        if ( LogUtils.isShowLog() ) {
            LogUtils.log("GRT_IaaRevenueSamsungEvent", "onEngagement, banner total adValue：" + this.bannerRevenueTotal);
        }
        // Engagement sends only held banner revenue, and nothing when the total is zero.
        if ( this.bannerRevenueTotal > 0 ) {
            sendRevenue(this.bannerRevenueTotal);
            this.bannerRevenueTotal = 0;
        }
    }

    public final void sendRevenue(double adValue) {
        IaaRevenueSamsungModel grtModel = getGrtModel();
        String eventName = grtModel.getEventName();
        EventConfig.EventArea eventAreaConfig = grtModel.getEventAreaModel();

        // START: handle af_revenue
        Bundle grtEventParams = new Bundle();
        // The value is always labelled USD. No currency conversion is done here.
        grtEventParams.putDouble("af_revenue", adValue);
        grtEventParams.putString("af_currency", "USD");
        // END: handle af_revenue

        sendEvent(eventName,
                grtEventParams,
                null,
                eventAreaConfig.getReceiverList(),
                eventAreaConfig
        );
    }
}
