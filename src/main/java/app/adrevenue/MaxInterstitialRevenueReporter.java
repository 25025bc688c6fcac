/*
 * Forwards MAX revenue-paid events to the mediation adapter as action 1, with adType choosing the
 * log label and how the placement id and bundle are formed. Interstitial and rewarded events ask
 * the adapter for the placement id by ad unit and build the bundle from the stored placement.
 * Native events use the stored value itself as the placement id and build the bundle with no
 * placement.
 */
package app.adrevenue;

import android.os.Bundle;

import app.ads4.LogUtil;
import app.coroutine.ComposeUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;

public final class MaxInterstitialRevenueReporter implements MaxAdRevenueListener {
    // 0 = interstitial, 1 = native, any other value = rewarded
    public final int adType;
    public final MaxAdapter adapter;
    public final String adUnitId;
    public final String placement;

    public MaxInterstitialRevenueReporter(MaxAdapter adapter,String adUnitId,String placement,int adType) {
        this.adType = adType;
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // Each branch returns after its single notify, so one report is sent per event.
        switch (adType) {
            case 0: {
                final MediationAdapter mediationAdapter = adapter;
                if (LogUtil.isShowLog()) {
                    LogUtil.logInfo("ADSDK_ApplovinMax", ComposeUtils.newBuilderThree("InterstitialAd onAdRevenuePaid ", adUnitId, " adValue：").append(maxAd.getRevenue()).append(" Precision：").append(maxAd.getRevenuePrecision()).toString());
                }
                // The placement id comes from the adapter's lookup at the moment revenue is paid,
                // not at construction time.
                mediationAdapter.notifyADAction(1, adUnitId, mediationAdapter.getPlacementId(adUnitId),
                        MaxAdHelper.getMediationCallbackBundle(maxAd, placement));
                return;
            }
            case 1: {
                final MediationAdapter mediationAdapter = adapter;
                if (LogUtil.isShowLog()) {
                    LogUtil.logInfo("ADSDK_ApplovinMax", ComposeUtils.newBuilderThree("Native onAdRevenuePaid ", adUnitId, "adValue：").append(maxAd.getRevenue()).append(" Precision：").append(maxAd.getRevenuePrecision()).toString());
                }
                // for native ads the stored value is passed as the placement id
                Bundle bundle = MaxAdHelper.getMediationCallbackBundle(maxAd, null);
                mediationAdapter.notifyADAction(1, adUnitId, placement, bundle);
                return;
            }
            default: {
                final MediationAdapter mediationAdapter = adapter;
                if (LogUtil.isShowLog()) {
                    LogUtil.logInfo("ADSDK_ApplovinMax", ComposeUtils.newBuilderThree("RewardedAd onAdRevenuePaid ", adUnitId, " adValue：").append(maxAd.getRevenue()).append(" Precision：").append(maxAd.getRevenuePrecision()).toString());
                }
                // Follows the same path as the interstitial branch apart from the log label; any
                // adType other than 0 or 1, for example 2 or -1, lands here.
                mediationAdapter.notifyADAction(1, adUnitId, mediationAdapter.getPlacementId(adUnitId),
                        MaxAdHelper.getMediationCallbackBundle(maxAd, placement));
                return;
            }
        }
    }
}
