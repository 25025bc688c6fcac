/*
 * Adds shared bookkeeping on top of CosmosAdapter for adapters that wrap a mediation SDK.
 * initialize registers the adapter and its init placements with the shared AdSdkManager, then
 * hands off to the subclass's doInitialize with an AdapterInitCallback. completeInit later marks
 * the adapter initialized and completes every AdWrapper queued in pendingAds. A load is expected
 * to go through registerLoad, which records the placement as requesting and stores its
 * LoadListener; the notify methods then find the stored listener and drop events for placements
 * that have none. Every format's load and show method reports a not-supported error to the given
 * listener at once unless a subclass overrides it.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import viewad.ViewAdListener;
import appopen.AppOpenAdListener;
import rewarded.RewardedAdListener;
import adcore.AdInfo;
import adsdk.AdRequest2;
import adcore.AdWrapper;
import adcore.AdapterInitCallback;
import aderror.AdError2;
import adinit.AdapterInit.InitListener;

public abstract class CosmosMediationAdapter extends CosmosAdapter {

    /**
     * Ads waiting for SDK initialization, at most one per placement; completeInit completes and
     * empties it.
     */
    public final ConcurrentHashMap<String, AdWrapper> pendingAds = new ConcurrentHashMap<>();
    /**
     * Set by completeInit whether initialization succeeded or failed, so it records that init
     * finished, not that it worked.
     */
    public boolean initialized;
    /**
     * Placement to LoadListener, filled by registerLoad; a second registerLoad for the same
     * placement replaces the earlier listener.
     */
    public final HashMap loadCallbacks = new HashMap<>();
    /**
     * Placement to ShowListener, read by the show notify methods; this class never adds to it, so
     * a subclass must register show listeners or those events reach no one.
     */
    public final HashMap showCallbacks = new HashMap<>();
    /**
     * Placements with a load in flight: added by registerLoad and notifyLoadStart, removed by
     * notifyLoaded and notifyLoadFailed but not by notifyLoadTimeout, and read by isLoading.
     */
    public final HashSet requestingPlacements = new HashSet();

    @Override
    public final void initialize(Application application, String platformId, Map config, InitListener initListener) {
        // The manager's application is only replaced when a non-null one is passed, so a null
        // argument keeps whatever the manager already holds.
        AdSdkManager manager = AdSdkManager.Holder.INSTANCE;
        if (application != null) {
            manager.application = application;
        }
        manager.addLifecycleListener(this);
        // getInitPlacements must not return null, because isEmpty is called on the result
        // directly.
        HashSet<String> initPlacements = this.getInitPlacements();
        if (!initPlacements.isEmpty()) {
            manager.initPlacements.addAll(initPlacements);
        }

        // The callback carries both this adapter and the caller's InitListener into doInitialize,
        // so the subclass can report back when its SDK has started.
        AdapterInitCallback adapterInitCallback = new AdapterInitCallback(this, initListener);
        doInitialize(application, platformId, config, adapterInitCallback);
    }

    public abstract void doInitialize(Application application, String platformId, Map config, AdapterInitCallback adapterInitCallback);

    /**
     * 用于返回Adapter初始化时需要登记的placementId
     */
    public abstract HashSet<String> getInitPlacements();

    @Override
    public final boolean isLoading(String placement) {
        // True from registerLoad or notifyLoadStart until notifyLoaded or notifyLoadFailed; a
        // timeout alone leaves it true.
        return requestingPlacements.contains(placement);
    }

    public final void putPendingAd(String placement, AdWrapper adWrapper) {
        // The first ad queued for a placement wins; a later one is not stored, so completeInit
        // never completes it.
        if (pendingAds.containsKey(placement)) {
            return;
        }
        pendingAds.put(placement, adWrapper);
    }

    public static Activity getTopActivity() {
        // Returns the first entry of the manager's activity list, or null when the list is empty;
        // the cast expects the list to hold only Activity objects.
        ArrayList activities = AdSdkManager.Holder.INSTANCE.activities;
        if (activities.size() > 0) {
            return (Activity) activities.get(0);
        }
        return null;
    }

    /**
     * Static so an init callback can finish a given adapter: it sets initialized first, then
     * completes each pending ad with the same success flag and error and removes it through the
     * iterator, which ConcurrentHashMap allows during iteration.
     */
    public static void completeInit(CosmosMediationAdapter mediationAdapter, boolean success, AdError2 error2) {
        mediationAdapter.initialized = true;
        ConcurrentHashMap<String, AdWrapper> pendingAds = mediationAdapter.pendingAds;
        if (!pendingAds.isEmpty()) {
            for (Iterator<Map.Entry<String, AdWrapper>> it = pendingAds.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, AdWrapper> entry = it.next();
                AdWrapper adWrapper = entry.getValue();
                adWrapper.complete(success, error2);
                it.remove();
            }
        }
    }

    public final AdInfo registerLoad(final AdRequest2 adRequest2, final LoadListener listener) {
        // Marks the placement busy and stores the listener the notify methods will look up; the
        // returned AdInfo is built from the request alone.
        requestingPlacements.add(adRequest2.placement);
        loadCallbacks.put(adRequest2.placement, listener);
        AdInfo adInfo = AdInfo.fromRequest(adRequest2);
        return adInfo;
    }

    public final void notifyLoadStart(String placement, AdInfo adInfo) {
        // Adds the placement again, so a load that skipped registerLoad still reports as loading.
        requestingPlacements.add(placement);
        if (loadCallbacks.containsKey(placement)) {
            ((LoadListener) loadCallbacks.get(placement)).onAdLoadStart(placement, adInfo);
        }
    }

    public final void notifyLoaded(String placement, AdInfo adInfo, Bundle realNetworkInfo, boolean sameRequest) {
        // The placement is cleared before the listener runs, so the listener already sees
        // isLoading as false and can start another load.
        requestingPlacements.remove(placement);
        if (loadCallbacks.containsKey(placement)) {
            ((LoadListener) loadCallbacks.get(placement)).onAdLoaded(placement, adInfo, realNetworkInfo, sameRequest);
        }
    }

    public final void notifyLoadFailed(String placement, AdInfo adInfo, AdError2 error2) {
        requestingPlacements.remove(placement);
        if (loadCallbacks.containsKey(placement)) {
            ((LoadListener) loadCallbacks.get(placement)).onAdLoadFailed(placement, adInfo, error2);
        }
    }

    public void notifyShowFailed(String placement, AdInfo adInfo, AdError2 error2, Bundle bundle) {
        // A show event reaches a listener only when showCallbacks holds one for this placement;
        // otherwise it is dropped without error.
        if (this.showCallbacks.containsKey(placement)) {
            ((ShowListener) this.showCallbacks.get(placement)).onAdShowFailed(placement, adInfo, error2, bundle);
        }
    }

    public void notifyAdClicked(String placement, AdInfo adInfo, Bundle bundle) {
        if (this.showCallbacks.containsKey(placement)) {
            ((ShowListener) this.showCallbacks.get(placement)).onAdClicked(placement, adInfo, bundle);
        }
    }

    public final void notifyAdShown(String placement, AdInfo adInfo, Bundle bundle) {
        if (this.showCallbacks.containsKey(placement)) {
            ((ShowListener) this.showCallbacks.get(placement)).onAdShown(placement, adInfo, bundle);
        }
    }

    public final void notifyAdClosed(String placement, AdInfo adInfo, Bundle bundle) {
        if (this.showCallbacks.containsKey(placement)) {
            ((ShowListener) this.showCallbacks.get(placement)).onAdClosed(placement, adInfo, bundle);
        }
    }

    public final void notifyLoadTimeout(String placement, AdInfo adInfo, long timeout) {
        // Unlike success and failure, a timeout leaves the placement in requestingPlacements.
        if (this.loadCallbacks.containsKey(placement)) {
            ((LoadListener) this.loadCallbacks.get(placement)).onAdLoadTimeout(placement, adInfo, timeout);
        }
    }

    public final void notifyAdRewarded(String placement, AdInfo adInfo, Bundle bundle) {
        if (this.showCallbacks.containsKey(placement)) {
            ((ShowListener) this.showCallbacks.get(placement)).onAdRewarded(placement, adInfo, bundle);
        }
    }

    public final void notifyAdImpression(String placement, AdInfo adInfo, Bundle bundle) {
        if (this.showCallbacks.containsKey(placement)) {
            ((ShowListener) this.showCallbacks.get(placement)).onAdImpression(placement, adInfo, bundle);
        }
    }

    @Override
    public void loadBannerAd(final AdRequest2 adRequest2, final ViewAdListener listener) {
        // The listener gets code 1201 at once with an AdInfo built from the request; no placement
        // state or stored listener is touched.
        listener.onAdLoadFailed(adRequest2.placement, AdInfo.fromRequest(adRequest2),
                new AdError2(1201, "not_support:cosmos:loadBannerAd"));
    }

    @Override
    public void showBannerAd(final String placement, final ViewGroup container,
                             final ViewAdListener listener) {
        // Show failures use code 2110 with a null AdInfo, since a show call has only the placement
        // name.
        listener.onAdShowFailed(placement, null, new AdError2(2110, "show_fail:cosmos:showBannerAd not supported"));
    }

    @Override
    public void loadInterstitialAd(final AdRequest2 adRequest2, final AppOpenAdListener listener) {
        listener.onAdLoadFailed(adRequest2.placement, AdInfo.fromRequest(adRequest2),
                new AdError2(1201, "not_support:cosmos:loadInterstitialAd"));
    }

    @Override
    public void showInterstitialAd(final String placement, final AppOpenAdListener listener) {
        listener.onAdShowFailed(placement, null, new AdError2(2110, "show_fail:cosmos:showInterstitialAd not supported"));
    }

    @Override
    public void loadAppOpenAd(final AdRequest2 adRequest2, final AppOpenAdListener listener) {
        listener.onAdLoadFailed(adRequest2.placement, AdInfo.fromRequest(adRequest2),
                new AdError2(1201, "not_support:cosmos:loadAppOpenAd"));
    }

    @Override
    public void showAppOpenAd(final String placement, final AppOpenAdListener listener) {
        listener.onAdShowFailed(placement, null, new AdError2(2110, "show_fail:cosmos:showAppOpenAd not supported"));
    }

    @Override
    public void loadNativeAd(final AdRequest2 adRequest2, final ViewAdListener listener) {
        listener.onAdLoadFailed(adRequest2.placement, AdInfo.fromRequest(adRequest2),
                new AdError2(1201, "not_support:cosmos:loadNativeAd"));
    }

    @Override
    public void showNativeAd(final String placement, final ViewGroup container,
                             int templateId, final ViewAdListener listener) {
        listener.onAdShowFailed(placement, null, new AdError2(2110, "show_fail:cosmos:showNativeAd not supported"));
    }

    @Override
    public void loadRewardedAd(final AdRequest2 adRequest2, final RewardedAdListener listener) {
        listener.onAdLoadFailed(adRequest2.placement, AdInfo.fromRequest(adRequest2),
                new AdError2(1201, "not_support:cosmos:loadRewardedAd"));
    }

    @Override
    public void showRewardedAd(final String placement, final RewardedAdListener listener) {
        listener.onAdShowFailed(placement, null, new AdError2(2110, "show_fail:cosmos:showRewardedAd not supported"));
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
    }
}
