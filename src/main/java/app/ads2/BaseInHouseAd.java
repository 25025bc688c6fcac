/*
 * Base class for in-house ad placements that turns adapter load, bidding and show callbacks into
 * stats records, loader updates and listener notifications. The constructor looks up the
 * placement's ad units and builds a loader bound to this object, which subclasses drive through
 * the abstract adapter load and bidding-request methods. Adapter results come back through the
 * callback methods here, are logged via AdStats, are forwarded to AdManager, AlgorithmManager and
 * the loader, and reach the optional listener under the ad unit's platform label. Readiness checks
 * pick the first unit in the placement that its adapter reports valid, then apply the algorithm's
 * show permission.
 */
package app.ads2;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;
import app.adconfig.AppContext;

import ads.loader.AdEvent;

import algorithm.AlgorithmManager;

import adsdk.AdListener2;
import adsdk.AdPlatform;

import ad.tracker.AdUnit2;
import ad.tracker.AdDataRepository;
import ad.tracker.PlacementAdUnit;
import ad.tracker.AdStats;
import ad.tracker.AdTracker;

import ads.loader.AdLoaderManager;

import ads.adapter.AdapterRepository;

import app.ads4.AdError2;
import app.ads4.LogUtil;

import app.ads.AdController;

import ads.AdManager;

public abstract class BaseInHouseAd extends AppContext.AppStatusListener
        implements AdController, Adapter.LoadCallback, Adapter.ShowCallback, Adapter.BiddingListener {

    public final AdLoaderManager adLoader;

    public AdListener2 adListener;

    public final PlacementAdUnit placementAdUnit;

    /**
     * Set by the first successful fill so onADLoaded reaches the listener at most once, until
     * resetOnLoadedStatus clears it.
     */
    public boolean loadedNotified = false;

    /**
     * The placement must be resolved before the loader is built, because the loader receives it;
     * registering with AppContext keeps this object referenced for app status callbacks.
     */
    public BaseInHouseAd(String placementId) {
        placementAdUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
        adLoader = new AdLoaderManager(placementAdUnit, this);
        AppContext.get().addAppStatusListener(this);
    }

    /**
     * Yields "unknown" when the unit or its platform is null, otherwise the platform's label;
     * callbacks use it so the listener gets a label even for ids the repository cannot resolve.
     */
    public static String platformName(AdUnit2 adUnit) {
        AdPlatform platform;
        if (adUnit == null || adUnit.getPlatform() == null) {
            platform = AdPlatform.MSP;
            return "unknown";
        } else {
            platform = adUnit.getPlatform();
        }
        return platform.label;
    }

    public final void reload(String adUnitId, AdEvent event) {
        adLoader.reload(adUnitId, event);
    }

    public abstract void doAdapterLoad(Adapter adapter, AdUnit2 needLoadAdUnit);

    public abstract void doAdapterBiddingRequest(Adapter adapter, AdUnit2 needLoadAdUnit);

    @Override
    public void destroy() {

    }

    public PlacementAdUnit getPlacementAdUnit() {
        return placementAdUnit;
    }

    public String getPlacementId() {
        return getPlacementAdUnit() != null ? getPlacementAdUnit().getPlacementId() : null;
    }

    /**
     * Walks the units in their current stored order, which onLoadSuccess can re-sort by price, and
     * returns the first one whose platform adapter reports its id valid, or null when none does.
     */
    public AdUnit2 getValidShowAdUnit() {
        for (AdUnit2 adUnit : placementAdUnit.getAdUnits()) {
            if (AdapterRepository.get()
                    .getLoadAdapter(adUnit.getPlatform())
                    .isValid(adUnit.getAdUnitId())) {
                return adUnit;
            }
        }
        return null;
    }

    /**
     * Same check as isValid, but also records readiness stats.
     */
    @Override
    public AdUnit2 isReady() {
        return isReady(true);
    }

    @Override
    public AdUnit2 isValid() {
        return isReady(false);
    }

    @Override
    public void load() {
        adLoader.load();
    }

    /**
     * Passes the event on to the loader, which decides whether the group loads again.
     */
    public void reloadAd(String adUnitId, AdEvent event) {
        adLoader.reload(adUnitId, event);
    }

    /**
     * Only action type 1 is acted on: it logs the mediation callback and counts an impression in
     * both AdManager and AlgorithmManager; any other type is ignored.
     */
    @Override
    public void onADAction(int type, String adUnitId, String loadId, Bundle extras) {
        if (1 == type) { // 广告主动曝光
            AdStats.statsMediationCallbackReceived(adUnitId, loadId, extras);
            AdManager.get().onAdImpression(adUnitId, extras);
            AlgorithmManager.get().addShownAndUpdateCfg(adUnitId);
        }
    }

    @Override
    public void onADClick(String adUnitId, String loadId, Bundle extras) {
        // Stats and the algorithm's click info are updated whether or not a listener is set.
        AdStats.statsADClick(adUnitId, loadId, extras);
        if (adListener != null) {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            adListener.onADClick(platformName(adUnit));
        }
        AlgorithmManager.get().updateClickInfo(adUnitId);
    }

    @Override
    public void onADClose(String adUnitId, String loadId, Bundle extras) {
        AdStats.statsADClose(adUnitId, loadId, extras);
        if (adListener != null) {
            AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
            adListener.onADClose(platformName(adUnit));
        }
    }

    /**
     * Records the show and its timestamp before telling the listener, and finally lets the loader
     * react to the unit having been shown.
     */
    @Override
    public void onADShow(String adUnitId, String loadId, boolean isControlReward) {
        AdStats.statsADShow(adUnitId, loadId);

        AdTracker.get().updateShowTimestamp(adUnitId);

        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);

        if (adListener != null) {
            adListener.onADShow(platformName(adUnit));
        }
        adLoader.onAdShow(adUnitId);
    }

    @Override
    public void onADShowReceived(String adUnitId, String loadId, boolean isControlReward) {
        // Builds a revenue bundle from the unit's ad value with currency fixed to "USD" and hands
        // it to the four-argument overload.
        final AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
        Bundle bundle = new Bundle();
        bundle.putDouble("ad_value", adUnit.getAdValue());
        bundle.putString("currency", "USD");

        onADShowReceived(adUnitId, loadId, isControlReward, bundle);
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * Only logs the auction outcome; it does not notify the loader or the listener.
     */
    public void onAllBiddingResult(PlacementAdUnit placement, String requestId, AdUnit2 winAdUnit, Bundle bundle) {
        AdStats.statsAdBidResult(placement, requestId, winAdUnit, bundle);
    }

    @Override
    public void onBackToForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onBiddingRequest(String adUnitId, String loadId) {
        AdStats.statsAdBidRequest(adUnitId, loadId);
    }

    @Override
    public void onLoadBiddingFail(String adUnitId, String loadId, AdError2 adError) {
        // Both bidding outcomes log the elapsed load time from AdTracker before the loader is told
        // the result.
        AdStats.statsAdBidError(adUnitId, loadId, AdTracker.get().getLoadDuration(adUnitId), adError);
        adLoader.onLoadBiddingFail(adUnitId);
    }

    @Override
    public void onLoadBiddingSuccess(String adUnitId, String loadId, Bundle bundle) {
        AdStats.statsAdBidResponse(adUnitId, loadId, AdTracker.get().getLoadDuration(adUnitId), bundle);
        adLoader.onLoadBiddingSuccess(adUnitId, bundle);
    }

    @Override
    public void onLoadError(String adUnitId, String loadId, AdError2 adError) {
        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
        // The fill-error stat needs an error object, but the listener below is called even when
        // adError is null.
        if (null != adError) {
            AdStats.statsADFillError(adUnitId, loadId, adError,
                    AdTracker.get().getLoadDuration(adUnitId));
        }
        if (adListener != null) {
            adListener.onError(platformName(adUnit), adError);
        }

    }

    @Override
    public void onLoadSuccess(String adUnitId, String loadId, Bundle bundle) {
        final AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);

        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_InHouseStrategy",
                    "onAdLoadSuccess : " + adUnitId + ", idType: " + adUnit.getIdType() + ", adValueData: " +
                            bundle.toString());
        }
        AdStats.statsADFill(adUnitId, loadId,
                AdTracker.get().getLoadDuration(adUnitId), bundle);
        adLoader.onLoadSuccess(adUnitId);

        // The first fill after a reset notifies the listener; later fills skip this block until
        // resetOnLoadedStatus runs.
        if (!loadedNotified && adUnit != null && adListener != null) {
            loadedNotified = true;
            adListener.onADLoaded(platformName(adUnit));
        }

        // The eCPM check below reads the unit after this update from the fill bundle.
        adUnit.updateFillAdData(bundle);
        // Only a fill with a positive eCPM re-sorts the placement, which changes the order
        // getValidShowAdUnit scans.
        if (adUnit.getEcpm() > 0) {
            PlacementAdUnit placementAdUnit = this.placementAdUnit;
            placementAdUnit.sortAdUnitByPrice();
        }
        AdManager.get().onAdFill(adUnitId, bundle);
        AlgorithmManager.get().addFilled(adUnitId);
    }

    @Override
    public void onNetworkRequest(String adUnitId, String loadId) {
        AdStats.statsNetworkRequest(adUnitId, loadId);
    }

    @Override
    public void onRewardedVideoCompleted(String adUnitId, String loadId, Bundle bundle) {
        AdStats.statsADRewardCallbackReceived(adUnitId, loadId, bundle);
    }

    @Override
    public void onShowError(String adUnitId, String loadId, AdError2 adError, Bundle bundle) {
        // The show-error stat is skipped without a bundle, but the listener is always informed
        // through the two-argument overload.
        if (null != bundle) {
            AdStats.statsADShowError(adUnitId, loadId, bundle);
        }
        onShowError(adUnitId, adError);
    }

    /**
     * A failed show is reported to the listener as a close, so the listener gets a close callback
     * whether the ad was dismissed or never shown.
     */
    public void onShowError(String adUnitId, AdError2 adError) {
        final AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
        if (null != adListener) {
            adListener.onADClose(platformName(adUnit));
        }
    }

    @Override
    public void pause() {

    }

    /**
     * Lets the next successful fill call onADLoaded again.
     */
    public void resetOnLoadedStatus() {
        loadedNotified = false;
    }

    @Override
    public void resume() {

    }

    @Override
    public void setAdListener(AdListener2 adListener) {
        this.adListener = adListener;
    }

    /**
     * Returns null here, so this class shows nothing by itself.
     */
    @Override
    public AdUnit2 show() {
        return null;
    }

    /**
     * With realShowOrNot true, outcomes are logged: a valid unit the algorithm forbids is logged
     * as not ready with reason "shield" and null is returned; no valid unit logs false with the
     * placement's own id and a null unit id; a permitted unit logs true and is returned. With
     * false, the same result comes back with no stats.
     */
    public AdUnit2 isReady(boolean realShowOrNot) {
        final AdUnit2 adUnit = getValidShowAdUnit();
        boolean readyFlag = adUnit != null;

        if (readyFlag && !AlgorithmManager.get().isPermitShow(adUnit.getAdUnitId())) {
            if (realShowOrNot) {
                // 算法屏蔽事件回报
                AdStats.statsADReady(adUnit.getPlacementId(), adUnit.getAdUnitId(), false, "shield");
            }
            return null;
        }

        if (realShowOrNot) {
            AdStats.statsADReady(readyFlag ? adUnit.getPlacementId() : getPlacementId(),
                    readyFlag ? adUnit.getAdUnitId() : null, readyFlag);
        }
        return adUnit;
    }

    @Override
    public AdUnit2 show(ViewGroup viewGroup) {
        return null;
    }

    /**
     * The impression is counted in AdManager and AlgorithmManager only when isControlReward is
     * true; the show-callback stat is logged either way.
     */
    @Override
    public void onADShowReceived(String adUnitId, String loadId, boolean isControlReward,
                                 Bundle bundle) {
        AdStats.statsADShowCallBackReceived(adUnitId, loadId, bundle);
        if (isControlReward) {
            AdManager.get().onAdImpression(adUnitId, bundle);
            AlgorithmManager.get().addShownAndUpdateCfg(adUnitId);
        }
    }
}
