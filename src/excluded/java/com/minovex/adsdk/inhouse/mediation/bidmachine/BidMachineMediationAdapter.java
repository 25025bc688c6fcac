/*
 * Base for BidMachine adapters that tracks each ad unit through bidding, loading, showing and
 * cleanup, leaving the network calls to subclasses. A bidding request is deferred through
 * cacheLoad until the SDK is initialised, and its success stores the AdRequest in mAdRequestMap. A
 * load success stores the ad in mCacheMaps, and a banner is also filed in mExtraCacheMaps under a
 * random cache id returned in the bundle. Showing removes the ad from mCacheMaps before handing it
 * to the subclass. Success callbacks are dropped once the unit has left mRunningSet.
 */
package com.minovex.adsdk.inhouse.mediation.bidmachine;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.core.tasks.TaskDispatcher;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.adapter.MediationAdapter;
import com.minovex.adsdk.inhouse.mediation.listener.IAdLoadListener;
import com.minovex.adsdk.inhouse.mediation.listener.IAdShowListener;
import com.minovex.adsdk.inhouse.mediation.listener.IBiddingListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import banner.BannerAd2;

import io.bidmachine.AdRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import interstitial.InterstitialAd2;

import rewarded.RewardedAd2;

public abstract class BidMachineMediationAdapter extends MediationAdapter {

    /**
     * Holds the loaded ad for each unit id. An entry blocks canLoad, is removed when the ad is
     * shown, and is read by isValid.
     */
    protected final Map<String, Object> mCacheMaps = new HashMap<>();
    /**
     * Holds the AdRequest from the latest bidding success for each unit. It is cleared on show and
     * in clearData.
     */
    protected final Map<String, AdRequest> mAdRequestMap = new HashMap<>();

    /**
     * Loaded banner ads, keyed by cache id
     */
    protected final Map<String, Object> mExtraCacheMaps = new HashMap<>();

    @Override
    public boolean canLoad(String unitId) {
        LogUtil.i("ADSDK_BidMachineAdapter", "canLoad: " + unitId +
                "  isRunning:" + mRunningSet.contains(unitId) + ",isCache: " +
                mCacheMaps.containsKey(unitId));
        // A unit may start a new load only when no load is running for it and no loaded ad is
        // waiting. This keeps a second request from overwriting a cached ad.
        return !mRunningSet.contains(unitId) && !mCacheMaps.containsKey(unitId);
    }

    @CallSuper
    @Override
    public void clearData(String unitId, String cacheId, boolean shown) {
        LogUtil.i("clearData", "adUnitId:" + unitId + " cacheId:" + cacheId + " hasShown:" + shown);

        // mExtraCacheMaps is not touched here, so a banner filed under a cache id stays there
        // until destroyCacheAd removes it.
        mRunningSet.remove(unitId);
        mAdRequestMap.remove(unitId);
        if (!shown) {
            mCacheMaps.remove(unitId);
        }
    }

    /**
     * Destroy the ad in the AdSdk cache and the ad stored under the cache id.
     */
    @Override
    public void destroyCacheAd(String unitId, String cacheId, boolean shown) {
        // Same rule as clearData: after a show, the cached entry is a newer ad and is left alone.
        // A cached banner is also left alone when it is not the ad under cacheId.
        if (!shown && (!mExtraCacheMaps.containsKey(cacheId)
                || mCacheMaps.get(unitId) == mExtraCacheMaps.get(cacheId))) {
            // Example: banner A is loaded under cache id X, then banner B replaces it in
            // mCacheMaps. A call with X and shown false finds A under X and B in the cache. Since
            // they differ, B is kept and only A is passed on below.
            Object ad = mCacheMaps.remove(unitId);
            destroyAd(ad);
        }
        final Object ad = mExtraCacheMaps.remove(cacheId);
        //这个ad 是当前存在的ad
        final boolean isExist = mCacheMaps.containsKey(unitId);
        // If the branch above removed the unit's cached ad, isExist is false here, even when that
        // same ad is also passed in as ad.
        destroyAd2(unitId, ad, isExist);
    }

    public abstract void destroyAd(Object ad);

    /**
     * Release the ad in memory.
     *
     * @param isExist whether an ad for this unit is still cached
     */
    public abstract void destroyAd2(String unitId, Object ad, boolean isExist);

    @Override
    public boolean isValid(String unitId) {
        if (mCacheMaps.containsKey(unitId)) {
            final Object ad = mCacheMaps.get(unitId);
            // Only an ad still sitting in mCacheMaps can be valid, and the subclass overload
            // decides its state.
            return isValid(ad);
        }
        return false;
    }

    public abstract boolean isValid(Object ad);

    /****************************** load  *****************************************************/
    @Override
    public void loadBannerBiddingAd(RequestAd requestAd, IAdLoadListener listener) {
        final String unitId = requestAd.getUnitId();
        // The listener is registered before the subclass starts loading, so its callbacks can
        // reach it through the map. Unlike the interstitial and rewarded paths, the banner path
        // also passes the request id on.
        mAdLoadListenerMap.put(unitId, listener);
        doLoadBannerBiddingAd(unitId, requestAd.getAdRequestId());
    }

    public abstract void doLoadBannerBiddingAd(String unitId, String adRequestId);

    @Override
    public void loadBannerBiddingRequest(RequestAd requestAd, BannerSize bannerSize, IBiddingListener biddingListener) {
        final String unitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        // When the SDK is already initialised, the request is sent at once. Otherwise the callback
        // given to cacheLoad sends it on a true result, or reports bidding failure with the
        // returned error.
        if (isInit) {
            doLoadBannerBiddingRequest(requestAd, bannerSize);
            return;
        }
        cacheLoad(unitId, (initRet, error) -> {
            if (initRet) {
                doLoadBannerBiddingRequest(requestAd, bannerSize);
                return;
            }
            notifyBiddingFail(unitId, requestAd.getAdRequestId(), error);
        });
    }

    public abstract void doLoadBannerBiddingRequest(RequestAd requestAd, BannerSize bannerSize);


    @Override
    public void loadInterBiddingAd(String unitId, IAdLoadListener listener) {
        mAdLoadListenerMap.put(unitId, listener);
        doLoadInterstitialBiddingAd(unitId);
    }

    public abstract void doLoadInterstitialBiddingAd(String unitId);

    @Override
    public void loadInterBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {

        final String unitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        if (isInit) {
            doLoadInterstitialBiddingRequest(unitId);
            return;
        }
        cacheLoad(requestAd.getUnitId(), (initRet, error) -> {
            if (initRet) {
                doLoadInterstitialBiddingRequest(unitId);
                return;
            }
            notifyBiddingFail(unitId, getAdRequestId(unitId), error);
        });
    }

    public abstract void doLoadInterstitialBiddingRequest(String unitId);


    @Override
    public void loadRewardBiddingAd(String unitId, IAdLoadListener listener) {
        mAdLoadListenerMap.put(unitId, listener);
        doLoadRewardBiddingAd(unitId);
    }

    public abstract void doLoadRewardBiddingAd(final String unitId);

    @Override
    public void loadRewardBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        final String unitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        if (isInit) {
            doLoadRewardBiddingRequest(requestAd.getUnitId());
            return;
        }
        cacheLoad(unitId, (initRet, error) -> {
            if (initRet) {
                doLoadRewardBiddingRequest(unitId);
                return;
            }
            notifyBiddingFail(unitId, getAdRequestId(unitId), error);
        });
    }

    public abstract void doLoadRewardBiddingRequest(String unitId);

    /****************************** load END *****************************************************/


    /****************** show *****************************************************/
    @Override
    public void showBannerBiddingAd(String unitId, ViewGroup container, IAdShowListener listener) {
        mAdShowListenerMap.put(unitId, listener);
        if (!mCacheMaps.containsKey(unitId)) {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        LogUtil.i("ADSDK_BidMachineAdapter", "showBannerBiddingAd: " + unitId);
        // The ad is taken out of the cache on the calling thread, so canLoad allows a new load
        // right away. Only the show itself is posted to the main thread.
        final BannerAd2 ad = (BannerAd2) mCacheMaps.remove(unitId);
        TaskDispatcher.get().runTaskOnMainThread(
                () -> doShowBannerBiddingAd(unitId, ad, container)
        );
        mAdRequestMap.remove(unitId);
    }

    public abstract void doShowBannerBiddingAd(String unitId,
                                               @NonNull BannerAd2 ad,
                                               ViewGroup container);


    @Override
    public void showInterstitialBiddingAd(Activity activity, String unitId, IAdShowListener listener) {
        // The show listener is stored before the cache check so that notifyShowError can reach it
        // when no ad is cached.
        mAdShowListenerMap.put(unitId, listener);
        if (mCacheMaps.containsKey(unitId)) {
            final InterstitialAd2 ad = (InterstitialAd2) mCacheMaps.remove(unitId);
            // Unlike the banner path, the show runs on the calling thread without going through
            // TaskDispatcher.
            doShowInterstitialBiddingAd(activity, unitId, ad);
            mAdRequestMap.remove(unitId);
        } else {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    public abstract void doShowInterstitialBiddingAd(Activity activity, String unitId, @NonNull InterstitialAd2 ad);


    @Override
    public void showRewardedVideoBiddingAd(Activity activity, String unitId, IAdShowListener listener) {
        mAdShowListenerMap.put(unitId, listener);
        if (mCacheMaps.containsKey(unitId)) {
            final RewardedAd2 ad = (RewardedAd2) mCacheMaps.remove(unitId);
            doShowRewardBiddingAd(activity, unitId, ad);
            mAdRequestMap.remove(unitId);
        } else {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    public abstract void doShowRewardBiddingAd(Activity activity, String unitId, RewardedAd2 ad);

    /****************** show END *****************************************************/


    /***************************** callback *****************************************************/

    public void notifyAdClick(String unitId, String adRequestId) {
        // Clicks are always reported with an empty Bundle.
        super.notifyAdClick(unitId, adRequestId, new Bundle());
    }


    public void notifyBiddingSuccess(AdRequest ad, String unitId, String requestId,
                                     Bundle bundle) {
        // The unit's presence in mRunningSet marks a load that is still pending.
        if (!mRunningSet.contains(unitId)) {
            //已经失败后,再次回调
            return;
        }
        // The AdRequest is stored before the base notification, so code reached from it can
        // already find the request.
        mAdRequestMap.put(unitId, ad);
        super.notifyBiddingSuccess(unitId, requestId, bundle);
    }

    public void notifyLoadSuccess(Object ad, String unitId, String requestId, Bundle bundle) {
        if (!mRunningSet.contains(unitId)) {
            //已经失败后,再次回调
            return;
        }
        // The ad is cached before any bundle handling, so by the time the base notification runs,
        // isValid and the show methods can see it.
        mCacheMaps.put(unitId, ad);


        if (ad instanceof BannerAd2) {
            // Each banner load gets a fresh UUID, so two banners loaded for the same unit stay
            // separate in mExtraCacheMaps. The id returned in the bundle is what destroyCacheAd
            // later receives.
            String cacheId = UUID.randomUUID().toString();
            mExtraCacheMaps.put(cacheId, ad);

            // A missing bundle is created only for banners. Other ad types pass the caller's
            // bundle on unchanged, even when it is null.
            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putString("cacheId", cacheId);
        }
        super.notifyLoadSuccess(unitId, requestId, bundle);

    }

    /***************************** callback END *****************************************************/


}
