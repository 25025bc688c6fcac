/*
 * Receives AppLovin MAX banner view callbacks for one ad unit and relays four of them to the
 * mediation adapter: loads, load failures, clicks and display failures. Each relay turns MAX data
 * into the adapter's form. MaxAdHelper builds the bundles and maps MaxError to AdError2, and the
 * placement id and placement string fixed at construction tag each report. Collapse, expand,
 * display and hide events are received and ignored.
 */
package app.adrevenue;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.adlog.AdLogger;
import app.ads4.AdError2;
import app.ads4.LogUtil;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;
import com.minovex.adsdk.mediation.applovinmax.MaxMediationAdapter;

public final class MaxBannerAdListener implements MaxAdViewAdListener {
    public final MaxAdapter adapter;
    public final String adUnitId;
    public final String placementId;
    public final MaxAdView adView;
    public final String placement;
    public final Context context;

    public MaxBannerAdListener(MaxAdapter adapter, String adUnitId, String placementId, MaxAdView maxAdView, String placement, Context context) {
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.adView = maxAdView;
        this.placement = placement;
        this.context = context;
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("Banner onAdClicked ", adUnitId, "ADSDK_ApplovinMax");
        }
        // Clicks carry the ad-unit bundle, while a load success carries the mediation callback
        // bundle; both are keyed by the same placement string.
        Bundle bundle = MaxAdHelper.getMaxAdUnitBundle(maxAd, placement);
        adapter.notifyAdClick(adUnitId,placementId,bundle);
    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("Banner onAdDisplayFailed ", adUnitId, "ADSDK_ApplovinMax");
        }
        // Display failures go through the show-error converter, and they also get a bundle that
        // holds the MaxError, so the adapter receives both forms of the error.
        AdError2 adErrorConvertAdShowError = MaxAdHelper.convertAdShowError(maxError);
        Bundle bundle = MaxAdHelper.getMaxAdShowErrorBundle(maxAd, placement,maxError);
        adapter.notifyShowError(this.adUnitId, placementId, adErrorConvertAdShowError, bundle);
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(@NonNull String unitId, @NonNull MaxError maxError) {
        if(LogUtil.isShowLog()) LogUtil.logInfo("ADSDK_ApplovinMax","Banner onAdLoadFailed "+maxError);
        String placementId = this.placementId;
        AdError2 adError = MaxAdHelper.convertAdLoadError(maxError);
        // Reports the unit id that the SDK passed in rather than the stored adUnitId, and it sends
        // no bundle, since no MaxAd exists for a failed load.
        adapter.notifyLoadError(unitId,placementId,adError);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        Bundle bundle = MaxAdHelper.getMediationCallbackBundle(maxAd, placement);
        MaxMediationAdapter maxAdapter = adapter;
        String unitId = adUnitId;
        String placementId = this.placementId;
        MaxAdView maxAdView = adView;
        // The MaxAdView held by this listener is handed to the adapter along with the success.
        maxAdapter.notifyLoadSuccess(unitId, placementId, maxAdView,bundle);
        if (LogUtil.isShowLog()) {
            AdLogger.log("Banner onLoad ", unitId, "ADSDK_ApplovinMax");
        }
        // Runs after the success is reported, so the token is set on a view that has already been
        // passed to the adapter.
        MaxAdHelper.setMaxAdViewUID2Token(context, maxAdView);
    }
}
