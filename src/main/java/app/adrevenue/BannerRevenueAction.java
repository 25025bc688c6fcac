/*
 * Holds the details of one banner revenue-paid event and, when run, passes it to the mediation
 * adapter as an ad action. The constructor captures the adapter, the ad unit, the MaxAd and both
 * placement strings. run logs revenue and precision when logging is on, builds the callback bundle
 * from the ad and the network placement, and notifies the adapter.
 */
package app.adrevenue;

import android.os.Bundle;

import app.ads4.LogUtil;
import app.coroutine.ComposeUtils;
import com.applovin.mediation.MaxAd;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;
import com.minovex.adsdk.mediation.applovinmax.PendingTaskRegistry;

/**
 * Run through PendingTaskRegistry, so every value it needs is fixed at construction and only read
 * inside run.
 */
public final class BannerRevenueAction implements PendingTaskRegistry.PendingTask {
    public final MaxAdapter adapter;
    public final String adUnitId;
    public final MaxAd maxAd;
    public final String placementId;
    public final String networkPlacement;

    public BannerRevenueAction(MaxAdapter adapter,String adUnitId,MaxAd maxAd, String placementId, String networkPlacement) {
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.maxAd = maxAd;
        this.placementId = placementId;
        this.networkPlacement = networkPlacement;
    }

    @Override
    public final void run() {
        final MediationAdapter mediationAdapter = adapter;
        if (LogUtil.isShowLog()) {
            LogUtil.logInfo("ADSDK_ApplovinMax", ComposeUtils.newBuilderThree("Banner onAdRevenuePaid ", adUnitId, " adValue：").append(maxAd.getRevenue()).append(" Precision：").append(maxAd.getRevenuePrecision()).toString());
        }
        Bundle bundle = MaxAdHelper.getMediationCallbackBundle(maxAd, networkPlacement);
        // Action code 1 is the same code that the interstitial, native and rewarded revenue
        // reporter passes for revenue events.
        mediationAdapter.notifyADAction(1, adUnitId, this.placementId,bundle);
    }
}
