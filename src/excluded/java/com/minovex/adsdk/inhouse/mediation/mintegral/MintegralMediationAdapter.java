/*
 * Bridges the generic mediation base class to Mintegral bidding ads for banner, interstitial and
 * rewarded formats, and leaves the SDK-specific loading, showing and destroying to subclasses
 * through abstract hooks. A bid request registers the bidding listener, then runs the subclass
 * request at once if the adapter is initialized, or else after cacheLoad reports back. A later
 * load call stores the load listener and calls the subclass load. Subclasses report results
 * through notifyBiddingSuccess and notifyLoadSuccess, which accept them only while the unit is in
 * mRunningSet. Loaded ads are filed under the unit id and under a fresh cache id; show methods
 * take the ad out of the unit cache, and clearData and destroyCacheAd release what remains.
 */
package com.minovex.adsdk.inhouse.mediation.mintegral;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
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

public abstract class MintegralMediationAdapter extends MediationAdapter {
    /**
     * Loaded ads keyed by ad unit id. The field is static, so this map and mExtraCacheMaps are
     * shared by every instance of every subclass. An entry here blocks canLoad and is what the
     * show methods consume.
     */
    protected static Map<String, Object> mCacheMaps = new HashMap<>();
    // Loaded ads keyed by the cache id handed out in notifyLoadSuccess
    protected static Map<String, Object> mExtraCacheMaps = new HashMap<>();

    /**
     * Bid responses keyed by unit id, held per instance. notifyBiddingSuccess stores them, and
     * clearData or a bidding show drops them.
     */
    protected final Map<String, BidResponsed> mBidResponseMap = new HashMap<>();

    @Override
    public boolean canLoad(String adUnitId) {
        LogUtil.i("ADSDK_MintegralAdapter", "canLoad: " + adUnitId + "  isRunning:" + mRunningSet.contains(adUnitId) + ",isCache: " + mCacheMaps.containsKey(adUnitId));
        // A unit may start a new load only when no load for it is in progress and no loaded ad is
        // waiting. Show methods remove the ad from mCacheMaps, so showing frees the unit for its
        // next load.
        return !mRunningSet.contains(adUnitId) && !mCacheMaps.containsKey(adUnitId);
    }

    @Override
    public void clearData(String adUnitId, String cacheId, boolean isShowed) {
        LogUtil.i("MintegralMediationAdapter", "clearData adUnitId:" + adUnitId + " cacheId:" + cacheId + " hasShown:" + isShowed);
        mRunningSet.remove(adUnitId);
        mBidResponseMap.remove(adUnitId);
        // A shown ad was already removed by its show method, so the unit entry is cleared here
        // only for unshown ads. mExtraCacheMaps is not touched, which lets destroyCacheAd still
        // find the ad by cacheId.
        if (!isShowed) {
            mCacheMaps.remove(adUnitId);
        }
    }

    @Override
    public void destroyCacheAd(String adUnitId, String cacheId, boolean isShowed) {
        // The unit-keyed entry is dropped only when the ad was not shown and it is the ad under
        // cacheId. The cacheId entry is destroyed in both cases, so a shown ad is still released
        // through the id from notifyLoadSuccess. destroyAd gets null when a key holds nothing.
        if (!isShowed && mCacheMaps.get(adUnitId) == mExtraCacheMaps.get(cacheId)) {
            mCacheMaps.remove(adUnitId);
        }

        Object ad = mExtraCacheMaps.remove(cacheId);
        destroyAd(ad);
    }

    @Override
    public boolean isValid(String adUnitId) {
        // Readiness is delegated to the subclass check on the cached object; a unit with nothing
        // cached is reported as not valid.
        if (mCacheMaps.containsKey(adUnitId)) {
            Object ad = mCacheMaps.get(adUnitId);
            return isValid(ad);

        }
        return false;
    }

    @Override
    public void loadBannerBiddingAd(RequestAd requestAd, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(requestAd.getUnitId(), adLoadListener);
        // Banner load calls carry a request id, so it is refreshed here before the subclass load.
        // The interstitial and rewarded load calls take only the unit id and do not update it.
        updateAdRequestId(requestAd.getUnitId(), requestAd.getAdRequestId());
        doLoadBannerBiddingAd(requestAd);
    }

    @Override
    public void loadBannerBiddingRequest(RequestAd requestAd, BannerSize size, IBiddingListener biddingListener) {
        String adUnitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);

        // When the SDK is initialized the request goes to the subclass immediately. Otherwise
        // cacheLoad defers it, and its callback either runs the same request or reports a bidding
        // failure with the stored request id and the error code it received.
        if (isInit) {
            doLoadBannerBiddingRequest(requestAd, size);
        } else {
            cacheLoad(adUnitId, ((isSuccess, errorCode) -> {
                if (isSuccess) {
                    doLoadBannerBiddingRequest(requestAd, size);
                } else {
                    notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), errorCode);
                }
            }));
        }

    }

    @Override
    public void loadInterBiddingAd(String adUnitId, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(adUnitId, adLoadListener);
        doLoadInterstitialBiddingAd(adUnitId);
    }

    @Override
    public void loadInterBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        String adUnitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);

        if (isInit) {
            doLoadInterstitialBiddingRequest(adUnitId);
        } else {
            cacheLoad(requestAd.getUnitId(), ((isSuccess, errorCode) -> {
                if (isSuccess) {
                    doLoadInterstitialBiddingRequest(adUnitId);
                } else {
                    notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), errorCode);
                }
            }));
        }
    }

    @Override
    public void loadRewardBiddingAd(String adUnitId, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(adUnitId, adLoadListener);
        doLoadRewardBiddingAd(adUnitId);
    }

    @Override
    public void loadRewardBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        String adUnitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);

        if (isInit) {
            doLoadRewardBiddingRequest(requestAd.getUnitId());
        } else {
            cacheLoad(adUnitId, ((isSuccess, errorCode) -> {
                if (isSuccess) {
                    doLoadRewardBiddingRequest(adUnitId);
                } else {
                    notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), errorCode);
                }
            }));
        }
    }

    public void notifyAdClick(String adUnitId, String token) {
        super.notifyAdClick(adUnitId, token, new Bundle());
    }

    public void notifyBiddingSuccess(BidResponsed ad, String adUnitId, String token, Bundle extra) {
        // Bid results that arrive after the unit has left mRunningSet are discarded, so a cleared
        // unit never gets a late bidding callback.
        if (!mRunningSet.contains(adUnitId)) {
            return;
        }

        mBidResponseMap.put(adUnitId, ad);
        super.notifyBiddingSuccess(adUnitId, token, extra);
    }

    public void notifyLoadSuccess(Object ad, String adUnitId, String token, Bundle extra) {
        // A load that finishes after the unit stopped running is destroyed at once, because
        // nothing would ever show or release it.
        if (!mRunningSet.contains(adUnitId)) {
            destroyAd(ad);
            return;
        }
        mCacheMaps.put(adUnitId, ad);

        // Each successful load gets its own random UUID, which is passed to the caller as extra
        // "cacheId". The same ad object then sits in both maps, and destroyCacheAd compares the
        // two entries by identity to tell whether the unit entry still holds this load's ad.
        String cacheId = UUID.randomUUID().toString();
        mExtraCacheMaps.put(cacheId, ad);
        // A null extra is replaced so that the cacheId can always be attached.
        if (extra == null) {
            extra = new Bundle();
        }
        extra.putString("cacheId", cacheId);
        super.notifyLoadSuccess(adUnitId, token, extra);
    }

    @Override
    public void showBannerAd(String adUnitId, ViewGroup bannerAdContainer, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (mCacheMaps.containsKey(adUnitId)) {
            LogUtil.i("MintegralMediationAdapter", "showBannerAd adUnitId: " + adUnitId);
            // The ad is removed before it is shown, so canLoad allows the next load and a second
            // show for the same unit fails with "ad is null". The view work is posted to the main
            // thread.
            MBBannerView ad = (MBBannerView) mCacheMaps.remove(adUnitId);
            TaskDispatcher.get().runTaskOnMainThread(() -> {
                doShowBannerAd(adUnitId, ad, bannerAdContainer);
            });

        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showBannerBiddingAd(String adUnitId, ViewGroup bannerAdContainer, IAdShowListener adShowListener) {
        showBannerAd(adUnitId, bannerAdContainer, adShowListener);
        // The bid response is dropped after the show call returns, whether or not an ad was
        // cached.
        mBidResponseMap.remove(adUnitId);
    }

    @Override
    public void showInterstitialAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (mCacheMaps.containsKey(adUnitId)) {
            // The cached object must be an MBBidNewInterstitialHandler; any other type cached
            // under this unit would throw ClassCastException here.
            MBBidNewInterstitialHandler handler = (MBBidNewInterstitialHandler) mCacheMaps.remove(adUnitId);
            doShowInterstitialAd(activity, adUnitId, handler);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }


    @Override
    public void showInterstitialBiddingAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        showInterstitialAd(activity, adUnitId, adShowListener);
        mBidResponseMap.remove(adUnitId);
    }

    @Override
    public void showRewardedVideoAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (mCacheMaps.containsKey(adUnitId)) {
            // As with interstitials, the unit entry must hold an MBBidRewardVideoHandler, or the
            // cast throws.
            MBBidRewardVideoHandler handler = (MBBidRewardVideoHandler) mCacheMaps.remove(adUnitId);
            doShowRewardAd(activity, adUnitId, handler);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showRewardedVideoBiddingAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        showRewardedVideoAd(activity, adUnitId, adShowListener);
        mBidResponseMap.remove(adUnitId);
    }


    /**
     * Subclass hooks. Request hooks start a bid, load hooks load the ad that won the bid, and show
     * hooks receive an ad that has already been removed from mCacheMaps.
     */
    public abstract void doLoadInterstitialBiddingRequest(String adUnitId);

    public abstract void doShowInterstitialAd(Activity activity, String adUnitId, MBBidNewInterstitialHandler handler);

    public abstract void doLoadInterstitialBiddingAd(String adUnitId);

    public abstract void doLoadRewardBiddingRequest(String adUnitId);

    public abstract void doLoadRewardBiddingAd(String adUnitId);

    public abstract void doShowRewardAd(Activity activity, String adUnitId, MBBidRewardVideoHandler handler);

    public abstract void doLoadBannerBiddingRequest(RequestAd requestAd, BannerSize size);

    public abstract void doLoadBannerBiddingAd(RequestAd requestAd);

    public abstract void doShowBannerAd(String adUnitId, MBBannerView ad, ViewGroup bannerAdContainer);


    /**
     * Called with whatever the caches return, including null when destroyCacheAd gets a cacheId
     * that has no entry.
     */
    public abstract void destroyAd(Object ad);

    public abstract boolean isValid(Object ad);
}
