/*
 * Connects the mediation layer to Bigo ad objects for interstitial, rewarded, banner and native
 * formats, and leaves the Bigo calls themselves to subclasses through the abstract do* methods.
 * Each load method records its request and listener, then calls the subclass loader at once if
 * isInit is set, or defers it through cacheLoad and reports a load or bidding failure if that step
 * fails. A finished load reaches notifyLoadSuccess, which stores the ad in mCacheMaps under its
 * unit id and in mExtraCacheMaps under a fresh UUID cache id. Show methods take the ad out of
 * mCacheMaps and pass it to the subclass. Bid results wait in mBiddingCacheMaps until a
 * load*BiddingAd call takes them, and the three maps are static, so every adapter instance shares
 * them.
 */
package com.minovex.adsdk.inhouse.mediation.bigo;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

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

import sg.bigo.ads.ad.banner.BigoAdView;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.RewardVideoAd;

public abstract class BigoMediationAdapter extends MediationAdapter {

    protected final static String TAG = "ADSDK_BigoAdapter";
    //为真实加载中的操作放入cacheMap
    public static Map<String, Ad> mCacheMaps = new HashMap<>();
    //为真实缓存操作放入cacheMap
    public static Map<String, Ad> mExtraCacheMaps = new HashMap<>();
    //竞价的cache
    public static Map<String, Ad> mBiddingCacheMaps = new HashMap<>();

    /**
     * Per instance, holds the native ad most recently shown for each unit, so showNativeAd can
     * destroy it when a newer ad takes its place.
     */
    public final Map<String, NativeAd> mShowedAdMap = new HashMap<>();


    /**
     * Static forwarder to the instance's doShowBannerAd, called from the main-thread task posted
     * by showBannerAd.
     */
    private static void dispatchShowBannerAd(BigoMediationAdapter bigoMediationAdapter, String adUnitId, BigoAdView bigoBannerView, ViewGroup container) {
        bigoMediationAdapter.doShowBannerAd(adUnitId, bigoBannerView, container);
    }

    @Override
    public boolean canLoad(String adUnitId) {
        LogUtil.i(TAG, "canLoad: " + adUnitId + "  isRunning:" + mRunningSet.contains(adUnitId) + ",isCache: " + mCacheMaps.containsKey(adUnitId));
        // True only when the unit has no load in progress and no loaded ad waiting to be shown.
        // For example, a unit whose ad loaded but was never shown returns false until a show or
        // clearData removes its entry.
        return !mRunningSet.contains(adUnitId) && !mCacheMaps.containsKey(adUnitId);
    }

    @Override
    public boolean isValid(String adUnitId) {
        // A unit with no entry in mCacheMaps is invalid. Otherwise the stored ad is judged by the
        // subclass's isValid(Object).
        if (mCacheMaps.containsKey(adUnitId)) {
            Ad ad = mCacheMaps.get(adUnitId);
            return isValid(ad);
        }
        return false;
    }

    /**
     * Subclass check of whether a Bigo ad object can still be shown.
     */
    public abstract boolean isValid(Object object);

    @Override
    public void destroyCacheAd(String adUnitId, String cacheId, boolean clearAll) {
        // With clearAll false the unit's pending ad is destroyed as well, if it is the ad under
        // cacheId. The cacheId entry is destroyed either way.
        if (!clearAll && mCacheMaps.get(adUnitId) == mExtraCacheMaps.get(cacheId)) {
            // The check uses ==, so it matches only when the unit entry and the cacheId entry hold
            // the very same Ad object.
            destroyAd(mCacheMaps.remove(adUnitId));
        }
        // Removing this entry retires the cacheId that notifyLoadSuccess placed in the success
        // extras.
        destroyAd(mExtraCacheMaps.remove(cacheId));
    }

    /**
     * Receives Map.remove results directly, so callers in this class can pass null when nothing
     * was stored under the key.
     */
    public abstract void destroyAd(Object adobj);

    @Override
    public void clearData(String adUnitId, String cacheId, boolean clearAll) {
        LogUtil.i("clearData", "adUnitId:" + adUnitId + " cacheId:" + cacheId + " hasShown:" + clearAll);
        // Once the unit leaves mRunningSet, a late notifyLoadSuccess or notifyBiddingSuccess for
        // it destroys its ad instead of storing it.
        mRunningSet.remove(adUnitId);
        destroyAd(mBiddingCacheMaps.remove(adUnitId));
        if (!clearAll) {
            // The pending ad is dropped from the map here but not destroyed. The same object can
            // still sit in mExtraCacheMaps, where destroyCacheAd reaches it.
            mCacheMaps.remove(adUnitId);
        }
    }

    public void notifyAdClick(String adUnitId, String adRequestId) {
        // Supplies an empty Bundle as the click extras.
        super.notifyAdClick(adUnitId, adRequestId, new Bundle());
    }

    @Override
    public void loadInterstitialAd(RequestAd requestAd, IAdLoadListener adLoadListener) {
        String unitId = requestAd.getUnitId();
        setupLoadParameters(requestAd, adLoadListener);
        // When not initialized, the load waits in cacheLoad. The callback's boolean tells whether
        // setup succeeded, and a failure is reported with the request id stored for this unit.
        if (isInit) {
            doLoadInterstitialAd(unitId);
        } else {
            cacheLoad(unitId, (b, error) -> {
                if (b) {
                    doLoadInterstitialAd(unitId);
                } else {
                    notifyLoadError(unitId, getAdRequestId(unitId), error);
                }
            });
        }
    }

    @Override
    public void showInterstitialAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        // The listener is registered before the cache check, so it is in place on both the error
        // path and the show path.
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (!mCacheMaps.containsKey(adUnitId)) {
            AdError adError = AdError.AdShowFail.createExtraMsgError("ad is null");
            notifyShowError(adUnitId, adError);
            return;
        }
        // Removing the ad means each loaded ad is shown at most once, and canLoad can turn true
        // again. The cast requires that this unit was loaded as an interstitial.
        Ad ad = mCacheMaps.remove(adUnitId);
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        doShowInterstitialAd(activity, adUnitId, interstitialAd);
    }

    public abstract void doShowInterstitialAd(Activity activity, String adUnitId, InterstitialAd interstitialAd);

    public abstract void doLoadInterstitialAd(String adUnitId);

    @Override
    public void loadBannerAd(RequestAd requestAd, BannerSize bannerSize, IAdLoadListener adLoadListener) {
        String unitId = requestAd.getUnitId();
        setupLoadParameters(requestAd, adLoadListener);
        if (isInit) {
            // The request extras are passed as the banner's bidPayload argument.
            doLoadBannerAd(requestAd, bannerSize, requestAd.getExtras());
        } else {
            cacheLoad(unitId, (b, error) -> {
                if (b) {
                    doLoadBannerAd(requestAd, bannerSize, requestAd.getExtras());
                } else {
                    notifyLoadError(unitId, requestAd.getAdRequestId(), error);
                }
            });
        }
    }

    @Override
    public void showBannerAd(String adUnitId, ViewGroup container, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (!mCacheMaps.containsKey(adUnitId)) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        LogUtil.i(TAG, "showBannerAd: " + adUnitId);
        Ad ad = mCacheMaps.remove(adUnitId);
        BigoAdView bannerAd = (BigoAdView) ad;
        // BigoAdView is an Android view, so it is attached on the main thread. The ad has already
        // left the cache before the posted task runs.
        TaskDispatcher.get().runTaskOnMainThread(() -> dispatchShowBannerAd(this, adUnitId, bannerAd, container));

    }

    @Override
    public void loadRewardedVideoAd(RequestAd requestAd, IAdLoadListener adLoadListener) {
        String unitId = requestAd.getUnitId();
        setupLoadParameters(requestAd, adLoadListener);
        if (isInit) {
            // Same deferred-start pattern as the interstitial load, with the rewarded loader.
            doLoadRewardAd(unitId);
        } else {
            cacheLoad(unitId, (b, error) -> {
                if (b) {
                    doLoadRewardAd(unitId);
                } else {
                    notifyLoadError(unitId, getAdRequestId(unitId), error);
                }
            });
        }
    }

    public abstract void doLoadRewardAd(String unitId);

    @Override
    public void showRewardedVideoAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (!mCacheMaps.containsKey(adUnitId)) {
            AdError adError = AdError.AdShowFail.createExtraMsgError("ad is null");
            notifyShowError(adUnitId, adError);
            return;
        }
        Ad ad = mCacheMaps.remove(adUnitId);
        RewardVideoAd rewardVideoAd = (RewardVideoAd) ad;
        // The cast requires that the unit's stored ad is a RewardVideoAd.
        doShowRewardAd(activity, adUnitId, rewardVideoAd);
    }

    @Override
    public void loadNativeAd(RequestAd requestAd, IAdLoadListener adNativeLoadListener) {
        AdType placementAdType = (AdType)requestAd.getExtra("placementAdType");
        // Native loading is accepted only for banner placements. A missing or different
        // placementAdType fails before setupLoadParameters, so no load state is recorded. For
        // example, a non-banner placement fails with "native_" followed by that type's getValue().
        if(placementAdType == null){
            this.notifyLoadError(requestAd.getUnitId(), this.getAdRequestId(requestAd), AdError.AdLoadFail.createExtraMsgError("placementAdType is null"));
            return;
        }
        if (placementAdType != AdType.BANNER) {
            this.notifyLoadError(requestAd.getUnitId(), this.getAdRequestId(requestAd), AdError.AdLoadFail.createExtraMsgError("native_" + placementAdType.getValue()));
            return;
        }
        String unitId = requestAd.getUnitId();
        setupLoadParameters(requestAd, adNativeLoadListener);
        if (isInit) {
            doLoadNativeAd(requestAd);
        } else {
            cacheLoad(unitId, (b, error) -> {
                if (b) {
                    doLoadNativeAd(requestAd);
                } else {
                    notifyLoadError(requestAd.getUnitId(), requestAd.getAdRequestId(), error);
                }
            });
        }
    }

    @Override
    public void showNativeAd(String adUnitId, ViewGroup container, int layoutId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        // Unlike the other show methods, this removes first and tests for null afterwards. A
        // missing unit gives null and takes the error path.
        NativeAd nativeAd = (NativeAd) mCacheMaps.remove(adUnitId);
        if (nativeAd == null) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        LogUtil.i(TAG, "showNativeAd: " + adUnitId);
        // Display is posted to the main thread, while the bookkeeping below runs at once on the
        // calling thread.
        TaskDispatcher.get().runTaskOnMainThread(() -> doShowNativeAd(adUnitId, nativeAd, container, layoutId));
        NativeAd lastAd = mShowedAdMap.remove(adUnitId);
        mShowedAdMap.put(adUnitId, nativeAd);
        // The previous native ad for this unit is destroyed only after the new one is recorded. On
        // a unit's first show lastAd is null.
        destroyAd(lastAd);

    }

    public abstract void doShowBannerAd(String unitId, BigoAdView bannerAd, ViewGroup container);

    public abstract void doShowRewardAd(Activity activity, String unitId, RewardVideoAd rewardedAd);

    public abstract void doShowNativeAd(String adUnitId, NativeAd nativeAd, ViewGroup container, int layoutId);

    public abstract void doLoadNativeAd(RequestAd requestAd);

    public abstract void doLoadBannerAd(RequestAd requestAd, BannerSize bannerSize, Map<String, Object> bidPayload);

    @Override
    public void loadInterBiddingAd(String adUnitId, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(adUnitId, adLoadListener);
        // Takes the won bid out of the bidding map, or passes null if none is stored, so the
        // subclass can turn it into a loaded ad.
        doLoadInterstitialBiddingAd(adUnitId, mBiddingCacheMaps.remove(adUnitId));
    }

    public abstract void doLoadInterstitialBiddingAd(String adUnitId, Ad ad);

    @Override
    public void loadRewardBiddingAd(String adUnitId, IAdLoadListener adLoadListener) {
        mAdLoadListenerMap.put(adUnitId, adLoadListener);
        doLoadRewardBiddingAd(adUnitId, mBiddingCacheMaps.remove(adUnitId));
    }

    public abstract void doLoadRewardBiddingAd(String adUnitId, Ad ad);

    @Override
    public void loadBannerBiddingAd(RequestAd requestAd, IAdLoadListener adLoadListener) {
        String unitId = requestAd.getUnitId();
        mAdLoadListenerMap.put(unitId, adLoadListener);
        // The bid is looked up by the request's unit id, the same key the listener is stored
        // under.
        doLoadBannerBiddingAd(requestAd, mBiddingCacheMaps.remove(requestAd.getUnitId()));
    }


    public abstract void doLoadBannerBiddingAd(RequestAd requestAd, Ad ad);

    @Override
    public void showInterstitialBiddingAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        // Same take-once rule as showInterstitialAd, but the ad goes to the bidding-specific
        // subclass show method.
        if (mCacheMaps.containsKey(adUnitId)) {
            Ad ad = mCacheMaps.remove(adUnitId);
            InterstitialAd interstitialAd = (InterstitialAd) ad;
            doShowInterstitialBiddingAd(activity, adUnitId, interstitialAd);
        } else {
            AdError adError = AdError.AdShowFail.createExtraMsgError("ad is null");
            notifyShowError(adUnitId, adError);
        }
    }

    public abstract void doShowInterstitialBiddingAd(Activity activity, String adUnitId, InterstitialAd interstitialAd);

    @Override
    public void showRewardedVideoBiddingAd(Activity activity, String adUnitId, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        // The stored ad must be a RewardVideoAd for the cast below to succeed.
        if (mCacheMaps.containsKey(adUnitId)) {
            Ad ad = mCacheMaps.remove(adUnitId);
            RewardVideoAd rewardVideoAd = (RewardVideoAd) ad;
            doShowRewardBiddingAd(activity, adUnitId, rewardVideoAd);
        } else {
            AdError adError = AdError.AdShowFail.createExtraMsgError("ad is null");
            notifyShowError(adUnitId, adError);
        }
    }

    public abstract void doShowRewardBiddingAd(Activity activity, String adUnitId, RewardVideoAd rewardedAd);

    @Override
    public void showBannerBiddingAd(String adUnitId, ViewGroup container, IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);
        if (!mCacheMaps.containsKey(adUnitId)) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        LogUtil.i(TAG, "showBannerBiddingAd: " + adUnitId);
        Ad ad = mCacheMaps.remove(adUnitId);
        BigoAdView bannerAd = (BigoAdView) ad;
        // Posted to the main thread because the banner is a view. Unlike showBannerAd, this calls
        // the subclass method directly instead of going through the static forwarder.
        TaskDispatcher.get().runTaskOnMainThread(() -> doShowBannerBiddingAd(adUnitId, bannerAd, container));
    }

    public abstract void doShowBannerBiddingAd(String unitId, BigoAdView bannerAd, ViewGroup container);

    @Override
    public void loadInterBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        String unitId = requestAd.getUnitId();
        // Bidding requests use their own setup, and failures go through notifyBiddingFail rather
        // than notifyLoadError.
        setupBiddingLoadParameters(requestAd, biddingListener);
        if (isInit) {
            doLoadInterstitialBiddingRequest(unitId);
        } else {
            cacheLoad(requestAd.getUnitId(), (b, error) -> {
                if (b) {
                    doLoadInterstitialBiddingRequest(unitId);
                } else {
                    notifyBiddingFail(unitId, getAdRequestId(unitId), error);
                }
            });
        }
    }

    public abstract void doLoadInterstitialBiddingRequest(String unitId);

    @Override
    public void loadRewardBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        String unitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        if (isInit) {
            // Same deferred-start pattern as the other bidding requests.
            doLoadRewardBiddingRequest(requestAd.getUnitId());
        } else {
            cacheLoad(unitId, (b, error) -> {
                if (b) {
                    doLoadRewardBiddingRequest(unitId);
                } else {
                    notifyBiddingFail(unitId, getAdRequestId(unitId), error);
                }
            });
        }

    }

    public abstract void doLoadRewardBiddingRequest(String unitId);

    @Override
    public void loadBannerBiddingRequest(RequestAd requestAd, BannerSize bannerSize,
                                         IBiddingListener biddingListener) {
        String unitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        if (isInit) {
            // The banner size is carried into the deferred call so a late initialization still
            // requests the same size.
            doLoadBannerBiddingRequest(requestAd, bannerSize);
        } else {
            cacheLoad(unitId, (b, error) -> {
                if (b) {
                    doLoadBannerBiddingRequest(requestAd, bannerSize);
                } else {
                    notifyBiddingFail(unitId, getAdRequestId(unitId), error);
                }
            });
        }
    }

    public abstract void doLoadBannerBiddingRequest(RequestAd requestAd, BannerSize bannerSize);


    public void notifyBiddingSuccess(Ad ad, String adUnitId, String adRequestId, Bundle extras) {
        // As with load success, a bid that returns after the unit stopped running is destroyed and
        // not stored.
        if (!mRunningSet.contains(adUnitId)) {
            destroyAd(ad);
            return;
        }
        // The bid is kept only in the bidding map, not in mCacheMaps. canLoad and the show methods
        // do not see it until a load*BiddingAd call hands it to the subclass.
        mBiddingCacheMaps.put(adUnitId, ad);
        super.notifyBiddingSuccess(adUnitId, adRequestId, extras);
    }

    /**
     * Results arriving after clearData removed the unit from mRunningSet are destroyed, so a late
     * callback never refills the cache.
     */
    public void notifyLoadSuccess(Ad ad, String adUnitId, String adRequestId, Bundle extras) {
        if (!mRunningSet.contains(adUnitId)) {
            destroyAd(ad);
            return;
        }
        // The ad is stored twice: under the unit id for the next show, and under a random cache
        // id. destroyCacheAd can still reach it by cache id after a show has removed the unit
        // entry.
        mCacheMaps.put(adUnitId, ad);
        String cacheId = UUID.randomUUID().toString();
        mExtraCacheMaps.put(cacheId, ad);
        // A null extras is replaced with a new Bundle so the cacheId can always be attached to the
        // success callback.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("cacheId", cacheId);
        super.notifyLoadSuccess(adUnitId, adRequestId, extras);
    }
}
