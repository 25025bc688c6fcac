/*
 * Bridges the mediation base class to Pangle bidding ads for app open, banner, interstitial and
 * rewarded formats, and leaves the SDK calls to abstract subclass hooks. A bidding request stores
 * its listener and triggers the subclass request either immediately or after cacheLoad. The
 * subclass reports the bid through notifyBiddingSuccess, which keeps the ad object in
 * mBiddingCacheMaps so that the later load call can pass it back to the subclass.
 * notifyLoadSuccess then files the loaded ad under the unit id and under a new cache id, and show
 * methods take it out of the unit cache. Results for a unit that is not in mRunningSet are
 * destroyed, and all three caches are per-instance fields.
 */
package com.minovex.adsdk.inhouse.mediation.pangle;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.minovex.adsdk.inhouse.core.AdType;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.core.tasks.TaskDispatcher;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.adapter.MediationAdapter;
import com.minovex.adsdk.inhouse.mediation.listener.IAdLoadListener;
import com.minovex.adsdk.inhouse.mediation.listener.IAdShowListener;
import com.minovex.adsdk.inhouse.mediation.listener.IBiddingListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class PangleMediationAdapter extends MediationAdapter {
    /**
     * Loaded ads waiting to be shown, keyed by unit id. canLoad and isValid read this map, and
     * each show method removes the unit's entry.
     */
    protected final Map<String, Object> mCacheMaps = new HashMap<>();
    // Loaded ads keyed by the cache id handed out in notifyLoadSuccess
    protected final Map<String, Object> mExtraCacheMaps = new HashMap<>();
    /**
     * Ad objects from bid results, keyed by unit id. They are passed to the subclass load hooks,
     * removed on show, and destroyed in clearData.
     */
    protected final Map<String, Object> mBiddingCacheMaps = new HashMap<>();

    @Override
    public boolean canLoad(String adUnitId) {
        LogUtil.i("ADSDK_PangleAdapter", "canLoad: " + adUnitId + "  isRunning:" + mRunningSet.contains(adUnitId) + ",isCache: " + mCacheMaps.containsKey(adUnitId));
        return !mRunningSet.contains(adUnitId) && !mCacheMaps.containsKey(adUnitId);
    }

    @Override
    public void clearData(String adUnitId, String cacheId, boolean isShowed) {
        LogUtil.i("clearData", "adUnitId:" + adUnitId + " cacheId:" + cacheId + " hasShown:" + isShowed);
        mRunningSet.remove(adUnitId);
        // The bid-stage object is destroyed on every clear. destroyAd receives null when no bid
        // result is stored, which includes after a show, because show methods remove the entry
        // without destroying it.
        destroyAd(mBiddingCacheMaps.remove(adUnitId));
        if (!isShowed) {
            mCacheMaps.remove(adUnitId);
        }
    }

    @Override
    public void destroyCacheAd(String adUnitId, String cacheId, boolean isShowed) {
        // The unit-keyed ad is destroyed only when unshown and still the ad under cacheId. The
        // cacheId entry is always destroyed, and destroyAd may get null.
        if (!isShowed && mCacheMaps.get(adUnitId) == mExtraCacheMaps.get(cacheId)) {
            Object ad = mCacheMaps.remove(adUnitId);
            destroyAd(ad);
        }

        Object ad = mExtraCacheMaps.remove(cacheId);
        destroyAd(ad);
    }

    @Override
    public boolean isValid(String adUnitId) {
        Object ad = mCacheMaps.get(adUnitId);
        // Only a PangleAd can report readiness; an empty entry or an object of any other type
        // yields false.
        if (ad instanceof PangleAd) {
            PangleAd pAd = (PangleAd) ad;
            return pAd.isReady();
        }
        return false;
    }

    @Override
    public void loadAppOpenBiddingAd(String adUnitId, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(adUnitId, adLoadListener);
        // Passes the object stored at bid time, or null when no bid result is held for the unit.
        Object ad = mBiddingCacheMaps.get(adUnitId);
        doLoadAppOpenAdBiddingAd(adUnitId, ad);
    }

    @Override
    public void loadAppOpenBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        String adUnitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        // Interstitial, rewarded and app open requests share doCacheLoadAd. Banners take their own
        // path because their request also needs the size.
        doCacheLoadAd(adUnitId, AdType.APP_OPEN, isInit);
    }

    @Override
    public void loadBannerBiddingAd(RequestAd requestAd, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(requestAd.getUnitId(), adLoadListener);
        updateAdRequestId(requestAd.getUnitId(), requestAd.getAdRequestId());
        Object ad = mBiddingCacheMaps.get(requestAd.getUnitId());
        doLoadBannerBiddingAd(requestAd, ad);
    }

    @Override
    public void loadBannerBiddingRequest(RequestAd requestAd, BannerSize size, IBiddingListener biddingListener) {
        String adUnitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);

        if (isInit) {
            doLoadBannerBiddingRequest(requestAd, size);
        } else {
            cacheLoad(adUnitId, (isSuccess, errorCode) -> {
                if (isSuccess) {
                    doLoadBannerBiddingRequest(requestAd, size);
                } else {
                    // This failure path reports the id taken directly from requestAd, whereas
                    // doCacheLoadAd reads the stored id with getAdRequestId.
                    notifyBiddingFail(adUnitId, requestAd.getAdRequestId(), errorCode);
                }
            });
        }
    }

    @Override
    public void loadInterBiddingAd(String adUnitId, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(adUnitId, adLoadListener);
        Object ad = mBiddingCacheMaps.get(adUnitId);
        doLoadInterstitialBiddingAd(adUnitId, ad);
    }

    @Override
    public void loadInterBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        String adUnitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        doCacheLoadAd(adUnitId, AdType.INTERSTITIAL, isInit);
    }

    @Override
    public void loadRewardBiddingAd(String adUnitId, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(adUnitId, adLoadListener);
        Object ad = mBiddingCacheMaps.get(adUnitId);
        doLoadRewardBiddingAd(adUnitId, ad);
    }

    @Override
    public void loadRewardBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        String adUnitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        doCacheLoadAd(adUnitId, AdType.REWARDED, isInit);
    }

    public void notifyAdClick(String adUnitId, String token) {
        super.notifyAdClick(adUnitId, token, new Bundle());
    }

    public void notifyBiddingSuccess(Object ad, String adUnitId, String token, Bundle extra) {
        // A bid result that arrives after the unit stopped running is destroyed, because no
        // pending request will claim it.
        if (!mRunningSet.contains(adUnitId)) {
            destroyAd(ad);
            return;
        }
        mBiddingCacheMaps.put(adUnitId, ad);
        super.notifyBiddingSuccess(adUnitId, token, extra);
    }

    public void notifyLoadSuccess(Object ad, String adUnitId, String token, Bundle extra) {
        if (!mRunningSet.contains(adUnitId)) {
            destroyAd(ad);
            return;
        }
        mCacheMaps.put(adUnitId, ad);

        // A new UUID per load lets destroyCacheAd later check by identity whether the unit entry
        // still holds this load's ad; for example, a reload replaces the unit entry, and the old
        // cacheId then destroys only its own copy.
        String cacheId = UUID.randomUUID().toString();
        mExtraCacheMaps.put(cacheId, ad);
        if (extra == null) {
            extra = new Bundle();
        }
        extra.putString("cacheId", cacheId);
        super.notifyLoadSuccess(adUnitId, token, extra);
    }

    private void showBannerBidding(String adUnitId, PAGBannerAd ad, ViewGroup bannerAdContainer) {
        doShowBannerBiddingAd(adUnitId, ad, bannerAdContainer);
    }

    @Override
    public void showAppOpenBiddingAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        // The base showAppOpenAd runs first, and then the ad goes through the same remove-and-show
        // path as the other formats.
        super.showAppOpenAd(activity, adUnitId, adShowListener);
        mAdShowListenerMap.put(adUnitId, adShowListener);
        Object ad = mCacheMaps.remove(adUnitId);
        // A missing entry and an entry of another type both end in the "ad is null" show error,
        // because instanceof replaces the containsKey-and-cast check used by the other show
        // methods.
        if (ad instanceof PAGAppOpenAd) {
            doShowAppOpenBiddingAd(activity, adUnitId, (PAGAppOpenAd) ad);
            mBiddingCacheMaps.remove(adUnitId);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showBannerBiddingAd(String adUnitId, ViewGroup bannerAdContainer, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (mCacheMaps.containsKey(adUnitId)) {
            LogUtil.i("PangleMediationAdapter", "showBannerBiddingAd: " + adUnitId);
            PAGBannerAd ad = (PAGBannerAd) mCacheMaps.remove(adUnitId);
            // Banner display is posted to the main thread, while both cache entries are cleared
            // right away, before the posted task runs.
            TaskDispatcher.get().runTaskOnMainThread(() -> showBannerBidding(adUnitId, ad, bannerAdContainer));
            mBiddingCacheMaps.remove(adUnitId);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showInterstitialBiddingAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (mCacheMaps.containsKey(adUnitId)) {
            PAGInterstitialAd ad = (PAGInterstitialAd) mCacheMaps.remove(adUnitId);
            doShowInterstitialBiddingAd(activity, adUnitId, ad);
            mBiddingCacheMaps.remove(adUnitId);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showRewardedVideoBiddingAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (mCacheMaps.containsKey(adUnitId)) {
            PAGRewardedAd ad = (PAGRewardedAd) mCacheMaps.remove(adUnitId);
            doShowRewardBiddingAd(activity, adUnitId, ad);
            mBiddingCacheMaps.remove(adUnitId);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    private void doAdLoad(String adUnitId, AdType adType) {
        // Banners are not handled here; any type other than these three cases does nothing.
        switch (adType) {
            case INTERSTITIAL:
                doLoadInterstitialBiddingRequest(adUnitId);
                break;
            case REWARDED:
                doLoadRewardBiddingRequest(adUnitId);
                break;
            case APP_OPEN:
                doLoadAppOpenAdBiddingRequest(adUnitId);
                break;
        }
    }

    /**
     * The isInit parameter shadows the field of the same name, and every caller passes that field.
     * When it is false, the load waits for cacheLoad, and a failure is reported as a bidding
     * failure with the stored request id.
     */
    private void doCacheLoadAd(String adUnitId, AdType adType, boolean isInit) {
        if (isInit) {
            doAdLoad(adUnitId, adType);
        } else {
            cacheLoad(adUnitId, (isSuccess, errorCode) -> {
                if (isSuccess) {
                    doAdLoad(adUnitId, adType);
                } else {
                    notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), errorCode);
                }
            });
        }
    }

    /**
     * Subclass hooks. Load hooks receive the bid-stage object, which may be null, and show hooks
     * receive an ad that has already been removed from mCacheMaps.
     */
    public abstract void doShowBannerBiddingAd(String adUnitId, PAGBannerAd ad, ViewGroup viewGroup);

    public abstract void doLoadBannerBiddingAd(RequestAd requestAd, Object ad);

    public abstract void doLoadBannerBiddingRequest(RequestAd requestAd, BannerSize size);

    public abstract void doShowInterstitialBiddingAd(Activity activity, String adUnitId, PAGInterstitialAd ad);

    public abstract void doLoadInterstitialBiddingAd(String adUnitId, Object ad);

    public abstract void doLoadInterstitialBiddingRequest(String adUnitId);

    public abstract void doShowRewardBiddingAd(Activity activity, String adUnitId, PAGRewardedAd ad);

    public abstract void doLoadRewardBiddingAd(String adUnitId, Object ad);

    public abstract void doLoadRewardBiddingRequest(String adUnitId);

    public abstract void doShowAppOpenBiddingAd(Activity activity, String adUnitId, PAGAppOpenAd ad);

    public abstract void doLoadAppOpenAdBiddingAd(String adUnitId, Object ad);

    public abstract void doLoadAppOpenAdBiddingRequest(String adUnitId);

    /**
     * Called with null from clearData when no bid result is stored, and from destroyCacheAd when a
     * key has no entry.
     */
    public abstract void destroyAd(Object ad);
}
