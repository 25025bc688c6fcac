/*
 * Continues a typed load after a preliminary step reports back through run, with adType choosing
 * which adapter method does the real load. For the three MAX formats the loaded ad object is
 * stored in the adapter's adCache under the ad unit id. A null result or a failed step is reported
 * through notifyLoadError with the request id the adapter holds for that unit. Any other adType
 * value takes the MSP native path, which starts the load with the request's own id and caches
 * nothing here.
 */
package app.adrevenue;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.minovex.adsdk.common.MediationAdapter;
import com.minovex.adsdk.mediation.applovinmax.MaxMediationAdapter;
import com.minovex.adsdk.mediation.msp.MspMediationAdapter;

import adsdk.AdRequest2;
import adsdk.ResultCallback;
import app.ads4.AdError2;

/**
 * Simple ResultCallback implementation class.
 */
public final class TypedLoadCallback implements ResultCallback {
    // 0: MAX interstitial, 1: MAX app open, 2: MAX rewarded, otherwise MSP native
    public final int adType;
    public final MediationAdapter adapter;
    public final String adUnitId;
    public final AdRequest2 request;

    /**
     * adapter must match adType: a MaxMediationAdapter for 0 to 2 and an MspMediationAdapter
     * otherwise, or the cast in run throws ClassCastException.
     */
    public TypedLoadCallback(MediationAdapter adapter, String adUnitId, AdRequest2 request, int adType) {
        this.adType = adType;
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.request = request;
    }

    @Override
    public final void run(boolean success, AdError2 error) {
        switch (adType) {
            case 0:
                MaxMediationAdapter maxAdapter = (MaxMediationAdapter) adapter;
                String maxAdUnitId = adUnitId;
                if (success) {
                    MaxInterstitialAd adResponse = maxAdapter.doLoadInterstitialAd(maxAdUnitId, request.getExtras());
                    if (adResponse != null) {
                        // A successful load ends here, with no notify call from this class.
                        maxAdapter.adCache.put(maxAdUnitId, adResponse);
                        return;
                    }
                    // A null ad is treated as a load failure with a message naming the format, so
                    // the caller gets an error either way.
                    maxAdapter.notifyLoadError(maxAdUnitId, maxAdapter.getAdRequestId(maxAdUnitId), AdError2.AD_LOAD_FAIL.createExtraMsgError("maxInterstitialAd is null"));
                    return;
                }
                // The step's own error is passed on unchanged, with the request id looked up from
                // the adapter and not taken from request.
                maxAdapter.notifyLoadError(maxAdUnitId, maxAdapter.getAdRequestId(maxAdUnitId), error);
                return;
            case 1:
                MaxMediationAdapter maxAdapter2 = (MaxMediationAdapter) adapter;
                String adUnitId2 = adUnitId;
                if (success) {
                    MaxAppOpenAd adResponse2 = maxAdapter2.doLoadAppOpenAd(adUnitId2, request.getExtras());
                    if (adResponse2 != null) {
                        maxAdapter2.adCache.put(adUnitId2, adResponse2);
                        return;
                    } else {
                        maxAdapter2.notifyLoadError(adUnitId2, maxAdapter2.getAdRequestId(adUnitId2), AdError2.AD_LOAD_FAIL.createExtraMsgError("maxAppOpenAd is null"));
                        return;
                    }
                } else {
                    maxAdapter2.notifyLoadError(adUnitId2, maxAdapter2.getAdRequestId(adUnitId2), error);
                    return;
                }
            case 2:
                MaxMediationAdapter maxAdapter3 = (MaxMediationAdapter) adapter;
                String adUnitId3 = adUnitId;
                if (success) {
                    MaxRewardedAd adResponse3 = maxAdapter3.doLoadRewardedVideoAd(adUnitId3, request.getExtras());
                    if (adResponse3 != null) {
                        maxAdapter3.adCache.put(adUnitId3, adResponse3);
                        return;
                    } else {
                        maxAdapter3.notifyLoadError(adUnitId3, maxAdapter3.getAdRequestId(adUnitId3), AdError2.AD_LOAD_FAIL.createExtraMsgError("MaxRewardedAd is null"));
                        return;
                    }
                } else {
                    maxAdapter3.notifyLoadError(adUnitId3, maxAdapter3.getAdRequestId(adUnitId3), error);
                    return;
                }
            default:
                // Every value other than 0, 1 and 2, e.g. 3 or -1, takes this branch.
                MspMediationAdapter mspAdapter = (MspMediationAdapter) adapter;
                mspAdapter.getClass();
                String adUnitId4 = adUnitId;
                AdRequest2 request = this.request;
                if (success) {
                    // Unlike the MAX branches, the result is not cached here, and the request id
                    // comes from request itself.
                    mspAdapter.doLoadNativeAd(adUnitId4, request.getAdRequestId(), request.getExtras());
                    return;
                }
                mspAdapter.notifyLoadError(adUnitId4, request.getAdRequestId(), error);
                return;
        }
    }
}
