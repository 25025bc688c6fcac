/*
 * Holds the cached banner state and the load, bidding and show flow for this network's adapter,
 * leaving SDK work to the abstract do* methods and destroyAd. A bid that arrives while its unit is
 * running is parked in mBiddingMaps. A loaded view goes into mCacheMaps under the unit id and into
 * mExtraCacheMaps under a fresh cacheId. Load and bidding requests run at once when isInit is set
 * and otherwise wait on cacheLoad for the init result. Showing takes the view out of mCacheMaps
 * and hands it to the main thread.
 */
package com.minovex.adsdk.inhouse.mediation.pubmatic;

import android.os.Bundle;
import android.view.ViewGroup;

import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.core.tasks.TaskDispatcher;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.adapter.MediationAdapter;
import com.minovex.adsdk.inhouse.mediation.listener.IAdLoadListener;
import com.minovex.adsdk.inhouse.mediation.listener.IAdShowListener;
import com.minovex.adsdk.inhouse.mediation.listener.IBiddingListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class PubmaticMediationAdapter extends MediationAdapter {

    /**
     * Unit id to the loaded view ready to show; there is at most one per unit, and show removes
     * it.
     */
    protected final Map<String, Object> mCacheMaps = new HashMap<>();
    /**
     * cacheId to the same view object, so destroyCacheAd can find an ad by the id sent in the load
     * bundle even after the unit entry is gone.
     */
    protected final Map<String, Object> mExtraCacheMaps = new HashMap<>();
    /**
     * Unit id to a view whose bid succeeded and which waits for loadBannerBiddingAd or
     * setBiddingResult.
     */
    protected final Map<String, Object> mBiddingMaps = new HashMap<>();

    @Override
    public boolean canLoad(String adUnitId) {
        LogUtil.i("ADSDK_PubmaticAdapter",
            "canLoad: " + adUnitId + "  :" + mRunningSet.contains(adUnitId) + "  " + mCacheMaps.containsKey(adUnitId));
        // A unit cannot load while a request is running for it or while a loaded ad is still
        // cached for it.
        return !mRunningSet.contains(adUnitId) && !mCacheMaps.containsKey(adUnitId);
    }

    @Override
    public void clearData(String adUnitId, String cacheId, boolean showState) {
        LogUtil.i("clearData", "adUnitId:" + adUnitId + " " +
                "cacheId:" + cacheId + " " +
                "hasShown:" + showState);
        // Any pending bid view is destroyed; destroyAd ignores the null of an absent entry.
        mRunningSet.remove(adUnitId);
        destroyAd(mBiddingMaps.remove(adUnitId));
        PendingTaskManager.removeTask(adUnitId);
        // A shown ad was already taken out of mCacheMaps by show. An unshown one is only dropped
        // from this map here, and its view stays in mExtraCacheMaps for destroyCacheAd.
        if (!showState) {
            mCacheMaps.remove(adUnitId);
        }

    }

    @Override
    public void destroyCacheAd(String adUnitId, String cacheId, boolean showState) {
        LogUtil.i("PubmaticMediationAdapter", " destroyCacheAd adUnitId:" + adUnitId + " cacheId:" + cacheId);
        // The cacheId entry is removed and destroyed whatever showState is. destroyAd accepts the
        // null that remove returns for an unknown key. The unit entry goes only when it is the ad
        // under cacheId.
        if (!showState && mCacheMaps.get(adUnitId) == mExtraCacheMaps.get(cacheId)) {
            Object ad = mCacheMaps.remove(adUnitId);
            destroyAd(ad);
        }
        Object ad = mExtraCacheMaps.remove(cacheId);
        destroyAd(ad);
    }

    @Override
    public boolean isValid(String adUnitId) {
        return mCacheMaps.containsKey(adUnitId);
    }

    @Override
    public void loadBannerAd(RequestAd requestAd, BannerSize adSize, IAdLoadListener listener) {
        String adUnitId = requestAd.getUnitId();
        setupLoadParameters(requestAd, listener);
        // Without init, cacheLoad holds the request and then either runs the load on success or
        // reports the init error as a load error.
        if (isInit) {
            doLoadBannerAd(requestAd, adSize);
            return;
        }
        cacheLoad(adUnitId, (result, error) -> {
            if (result) {
                doLoadBannerAd(requestAd, adSize);
            } else {
                notifyLoadError(adUnitId, requestAd.getAdRequestId(), error);
            }
        });
    }

    @Override
    public void loadBannerBiddingAd(RequestAd requestAd, IAdLoadListener listener) {
        // Unlike the other loads, this neither waits for init nor calls setupLoadParameters; it
        // registers the listener and request id itself.
        mAdLoadListenerMap.put(requestAd.getUnitId(), listener);
        updateAdRequestId(requestAd.getUnitId(), requestAd.getAdRequestId());
        // Removing the bid view hands it over once. A second call, or one after clearData, passes
        // null and fails in doLoadBannerBiddingAd.
        doLoadBannerBiddingAd(requestAd, mBiddingMaps.remove(requestAd.getUnitId()));
    }

    @Override
    public void loadBannerBiddingRequest(RequestAd requestAd, BannerSize adSize, IBiddingListener listener) {
        String adUnitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, listener);
        if (isInit) {
            doLoadBannerBiddingRequest(requestAd, adSize);
            return;
        }
        cacheLoad(adUnitId, (result, error) -> {
            if (result) {
                doLoadBannerBiddingRequest(requestAd, adSize);
            } else {
                notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), error);
            }
        });
    }

    @Override
    public void showBannerAd(String adUnitId, ViewGroup container, IAdShowListener listener) {
        mAdShowListenerMap.put(adUnitId, listener);
        if (!mCacheMaps.containsKey(adUnitId)) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        LogUtil.i("PubmaticMediationAdapter", "showBannerAd: " + adUnitId);
        // The view is removed before showing, so a repeated show for the unit reports "ad is
        // null", and canLoad turns true again once the unit is no longer running.
        POBBannerView ad = (POBBannerView) mCacheMaps.remove(adUnitId);
        // Android view work must happen on the main thread, so the show is posted there.
        TaskDispatcher.get().runTaskOnMainThread(() -> {
            doShowBannerAd(adUnitId, ad, container);
        });
    }

    @Override
    public void showBannerBiddingAd(String adUnitId, ViewGroup container, IAdShowListener listener) {
        mAdShowListenerMap.put(adUnitId, listener);
        if (!mCacheMaps.containsKey(adUnitId)) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        LogUtil.i("PubmaticMediationAdapter", "showBannerBiddingAd: " + adUnitId);

        POBBannerView ad = (POBBannerView) mCacheMaps.remove(adUnitId);
        TaskDispatcher.get().runTaskOnMainThread(() -> {
            doShowBannerBiddingAd(adUnitId, ad, container);
        });
    }

    public abstract void doLoadBannerAd(RequestAd requestAd, BannerSize adSize);

    public abstract void doLoadBannerBiddingAd(RequestAd requestAd, Object bidResponse);

    public abstract void doLoadBannerBiddingRequest(RequestAd requestAd, BannerSize adSize);

    public abstract void doShowBannerAd(String adUnitId, POBBannerView ad, ViewGroup container);

    public abstract void doShowBannerBiddingAd(String adUnitId, POBBannerView ad, ViewGroup container);

    public void notifyAdClick(String adUnitId, String adRequestId) {
        super.notifyAdClick(adUnitId, adRequestId, new Bundle());
    }

    public void notifyBiddingSuccess(Object adObject, String adUnitId, String adRequestId, Bundle unitBundle) {
        // A result for a unit that is no longer running is destroyed without being stored.
        if (!mRunningSet.contains(adUnitId)) {
            destroyAd(adObject);
            return;
        }
        mBiddingMaps.put(adUnitId, adObject);
        super.notifyBiddingSuccess(adUnitId, adRequestId, unitBundle);
    }

    public void notifyLoadSuccess(Object adObject, String adUnitId, String adRequestId, Bundle unitBundle) {
        if (!mRunningSet.contains(adUnitId)) {
            destroyAd(adObject);
            return;
        }
        mCacheMaps.put(adUnitId, adObject);
        // Each load gets a new random cacheId, which is returned to the caller in the bundle under
        // "cacheId".
        String uuid = UUID.randomUUID().toString();
        mExtraCacheMaps.put(uuid, adObject);
        // A null bundle is replaced so the cacheId can always be attached.
        if (unitBundle == null) {
            unitBundle = new Bundle();
        }
        unitBundle.putString("cacheId", uuid);
        super.notifyLoadSuccess(adUnitId, adRequestId, unitBundle);
    }

    public abstract void destroyAd(Object adObject);

}
