/*
 * Dravivan ads are cached in two static maps shared by every instance of every subclass. One map
 * is keyed by unit id and the other by a random cache id that is created per successful load and
 * handed back in the success extras. A load request records its parameters and either loads at
 * once when the adapter is initialized or defers the load through cacheLoad until initialization
 * reports a result. A successful result is stored only while the unit is still in mRunningSet. The
 * show paths check the unit-id map and call the subclass hooks, while clearData and destroyCacheAd
 * release entries.
 */
package com.minovex.adsdk.inhouse.mediation.vallania;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dravivan.sdk.ad.banner.BannerAd;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.core.tasks.TaskDispatcher;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.adapter.MediationAdapter;
import com.minovex.adsdk.inhouse.mediation.listener.IAdLoadListener;
import com.minovex.adsdk.inhouse.mediation.listener.IAdShowListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base for the Dravivan adapters. It keeps at most one loaded ad per unit id in mCacheMaps, plus a
 * handle per load in mExtraCacheMaps. Subclasses do the actual load, show and destroy.
 */
public abstract class DravivanMediationAdapter extends MediationAdapter {

    /**
     * Static, so every adapter instance and subclass sees the same entries; a later
     * notifyLoadSuccess for the same unit overwrites the earlier value.
     */
    public static Map<String, Object> mCacheMaps = new HashMap<>();
    /**
     * One ad object can be reachable both here and under its unit id in mCacheMaps, and
     * destroyCacheAd compares the two lookups by reference.
     */
    public static Map<String, Object> mExtraCacheMaps = new HashMap<>();

    /**
     * A new load is allowed only when nothing is running for the unit and nothing is cached; the
     * banner show path removes its entry, but the interstitial and rewarded show paths here leave
     * theirs in place.
     */
    @Override
    public boolean canLoad(String id) {
        LogUtil.i("DravivanMediationAdapter", "canLoad: " + id + " mRunningSet:" + mRunningSet.contains(id) + " mCacheMaps:" + mCacheMaps.containsKey(id));
        return !mRunningSet.contains(id) && !mCacheMaps.containsKey(id);
    }

    /**
     * Validity is only the presence of a map entry; the ad object itself is not inspected.
     */
    @Override
    public boolean isValid(String id) {
        return mCacheMaps.containsKey(id);
    }

    /**
     * The running state is always cleared, and the unit's cached ad is dropped only when it was
     * never shown; the id argument is only logged, and destroyAd is not called here.
     */
    @Override
    public void clearData(String unitId, String id, boolean hasShow) {
        LogUtil.i("DravivanMediationAdapter", "clearData adUnitId:" + unitId + " cacheId:" + id + " hasShown:" + hasShow);
        mRunningSet.remove(unitId);
        if (!hasShow) {
            mCacheMaps.remove(unitId);
        }
    }

    /**
     * Example: a load stores ad X under unit U and cache id c1, and a later load stores Y under U
     * and c2; destroyCacheAd(U, c1, false) finds Y under U, which is not X, so U keeps Y and only
     * c1's entry is removed and X destroyed.
     */
    @Override
    public void destroyCacheAd(String adUnitId, String id, boolean hasShow) {
        LogUtil.i("DravivanMediationAdapter", " destroyCacheAd adUnitId:" + adUnitId + " cacheId:" + id);
        // The unit entry is destroyed only when it still holds the ad under this cache id.
        if (!hasShow && mCacheMaps.get(adUnitId) == mExtraCacheMaps.get(id)) {
            Object ad = mCacheMaps.remove(adUnitId);
            destroyAd(adUnitId, ad);
        }

        // Map.remove returns null for an absent key, so destroyAd may be called with null here.
        Object remove = mExtraCacheMaps.remove(id);
        destroyAd(adUnitId, remove);
    }


    // ----------- load
    @Override
    public void loadBannerAd(RequestAd request, BannerSize size, IAdLoadListener listener) {
        String adUnitId = request.getUnitId();
        String adRequestId = request.getAdRequestId();
        setupLoadParameters(request, listener);
        // Before initialization, cacheLoad defers the load: on success the same doLoad call runs,
        // and on failure the load error is reported with the message from initialization.
        if (isInit) {
            // The returned BannerAd is not used here; an ad enters the cache only through
            // notifyLoadSuccess.
            doLoadBannerAd(adUnitId, adRequestId, size, request.getExtras());
        } else {
            cacheLoad(adUnitId, (success, message) -> {
                if (success) {
                    doLoadBannerAd(adUnitId, adRequestId, size, request.getExtras());
                } else {
                    notifyLoadError(adUnitId, adRequestId, message);
                }
            });
        }
    }

    @Override
    public void loadInterstitialAd(RequestAd request, IAdLoadListener listener) {
        String adUnitId = request.getUnitId();
        String adRequestId = request.getAdRequestId();
        setupLoadParameters(request, listener);
        if (isInit) {
            doLoadInterstitialAd(adUnitId, adRequestId);
        } else {
            cacheLoad(adUnitId, (success, message) -> {
                if (success) {
                    doLoadInterstitialAd(adUnitId, adRequestId);
                } else {
                    // This failure path looks the request id up by unit id instead of using the
                    // captured adRequestId.
                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), message);
                }
            });
        }
    }

    @Override
    public void loadRewardedVideoAd(RequestAd request, IAdLoadListener listener) {
        String adUnitId = request.getUnitId();
        String adRequestId = request.getAdRequestId();
        setupLoadParameters(request, listener);
        if (isInit) {
            doLoadRewardAd(adUnitId, adRequestId);
        } else {
            cacheLoad(adUnitId, (success, message) -> {
                if (success) {
                    doLoadRewardAd(adUnitId, adRequestId);
                } else {
                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), message);
                }
            });
        }
    }

    /**
     * Results arriving after the unit has left mRunningSet, for example after clearData, are
     * dropped without caching or notifying; otherwise the result is cached and a fresh UUID goes
     * to the listener as the cacheId extra, the key that destroyCacheAd later uses.
     */
    public void notifyLoadSuccess(Object result, String adUnitId, String adRequestId, Bundle extra) {
        if (!mRunningSet.contains(adUnitId)) {
            return;
        }
        mCacheMaps.put(adUnitId, result);
        String cacheId = UUID.randomUUID().toString();
        mExtraCacheMaps.put(cacheId, result);
        // A null extra is replaced by a new Bundle so that cacheId can always be attached.
        if (extra == null) {
            extra = new Bundle();
        }
        extra.putString("cacheId", cacheId);
        super.notifyLoadSuccess(adUnitId, adRequestId, extra);
    }

    // ----------- show
    @Override
    public void showBannerAd(String adUnitId, ViewGroup viewGroup, IAdShowListener listener) {
        // The listener is registered before the cache check so that notifyShowError, which takes
        // only the unit id, has a listener to report to.
        mAdShowListenerMap.put(adUnitId, listener);
        if (!mCacheMaps.containsKey(adUnitId)) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        LogUtil.i("DravivanMediationAdapter", "showBannerAd adUnitId: " + adUnitId);
        // Removing the entry means a second show for this unit fails with "ad is null" until
        // another load succeeds, and the cast requires banner units to hold BannerAd objects.
        BannerAd ad = (BannerAd) mCacheMaps.remove(adUnitId);
        TaskDispatcher.get().runTaskOnMainThread(() -> doShowBannerAd(adUnitId, ad, viewGroup));
    }

    @Override
    public void showInterstitialAd(Activity activity, String adUnitId, IAdShowListener listener) {
        mAdShowListenerMap.put(adUnitId, listener);
        // Unlike the banner path, the entry stays in mCacheMaps and the subclass is called on the
        // current thread with only the unit id.
        if (mCacheMaps.containsKey(adUnitId)) {
            doShowInterstitialAd(activity, adUnitId);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }


    @Override
    public void showRewardedVideoAd(Activity activity, String adUnitId, IAdShowListener listener) {
        mAdShowListenerMap.put(adUnitId, listener);
        if (mCacheMaps.containsKey(adUnitId)) {
            doShowRewardAd(activity, adUnitId);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }


    public abstract void destroyAd(String unitId, Object object);

    public abstract BannerAd doLoadBannerAd(String adUnitId, String adRequestId, BannerSize size, Map<String, Object> extras);

    public abstract void doLoadInterstitialAd(String adUnitId, String adRequestId);

    public abstract void doLoadRewardAd(String adUnitId, String adRequestId);

    public abstract void doShowBannerAd(String adUnitId, BannerAd ad, ViewGroup viewGroup);

    public abstract void doShowInterstitialAd(Activity activity, String adUnitId);

    public abstract void doShowRewardAd(Activity activity, String adUnitId);
}
