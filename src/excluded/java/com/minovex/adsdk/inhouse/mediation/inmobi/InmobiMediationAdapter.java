/*
 * Base for InMobi mediation adapters that runs a two-step bidding flow for banner, interstitial
 * and rewarded ads, leaving the SDK calls to subclasses through the abstract do* hooks. A bidding
 * request is issued at once if the adapter is initialised, or deferred through cacheLoad
 * otherwise. A successful bid object is parked in mBiddingCacheMaps and handed to the matching
 * load call as tempCacheAd. A successful load stores the ad under its unit id in mCacheMaps and
 * under a fresh cacheId in mExtraCacheMaps, and each show call takes it out of mCacheMaps before
 * displaying it. Success callbacks only count while the unit is in mRunningSet, which clearData
 * empties.
 */
package com.minovex.adsdk.inhouse.mediation.inmobi;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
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

public abstract class InmobiMediationAdapter extends MediationAdapter {

    private static final String TAG = "ADSDK_InmobiAdapter";
    /**
     * Loaded ads ready to show, one per unit id; an entry blocks canLoad and is removed when the
     * ad is shown or when clearData runs before showing.
     */
    protected final Map<String, Object> mCacheMaps = new HashMap<>();
    /**
     * The same loaded ad objects keyed by the random cacheId sent out in the load-success extras,
     * so destroyCacheAd can find an ad after its unit entry is gone or replaced.
     */
    protected final Map<String, Object> mExtraCacheMaps = new HashMap<>();
    /**
     * Objects reported by notifyBiddingSuccess, kept per unit until the load step takes them or a
     * bidding or load failure drops them.
     */
    protected final Map<String, Object> mBiddingCacheMaps = new HashMap<>();
    /**
     * Per-unit loader objects; this class only reads and removes entries, and clearData keeps a
     * banner entry while that banner is still in mCacheMaps.
     */
    protected final Map<String, Object> mLoaderCache = new HashMap<>();

    @Override
    public boolean canLoad(String key) {
        LogUtil.i(TAG, "canLoad: " + key + "  isRunning:" + mRunningSet.contains(key) +
                ",isCache: " + mCacheMaps.containsKey(key));
        // Example: a unit with a request in flight, or with a loaded but unshown ad, returns
        // false; once a show call has removed the mCacheMaps entry and the unit is no longer
        // running, it returns true again.
        return !mRunningSet.contains(key) && !mCacheMaps.containsKey(key);
    }
    @Override
    public void clearData(String key, String cacheId, boolean adHasShown) {
        LogUtil.i("[InMobiMediationAdapter]", "clearData adUnitId:" + key +
                " cacheId:" + cacheId +" hasShown:"+adHasShown);
        // Removing the unit from mRunningSet first means any later success callback for it is
        // ignored or destroyed rather than cached.
        mRunningSet.remove(key);
        Object runningObj = mLoaderCache.get(key);
        if (runningObj instanceof InMobiBanner) {
            // 对于banner, show的实例就是加载的实例，如果仍在mCacheMaps中，则暂不清除，否则清除。
            if (!mCacheMaps.containsKey(key)) {
                mLoaderCache.remove(key);
            }
        } else {
            mLoaderCache.remove(key);
        }
        PendingTaskManager.removeTask(key);
        // For an unshown ad only the unit entry is dropped here; the object itself stays in
        // mExtraCacheMaps until destroyCacheAd removes it by cacheId.
        if (!adHasShown) {
            mCacheMaps.remove(key);
        }
    }
    @Override
    public void destroyCacheAd(String unitId, String cacheId, boolean adHasShown) {
        Object ad = mExtraCacheMaps.remove(cacheId);
        // The cacheId lookup wins, and the unit entry is taken as well only when the ad is unshown
        // and that entry is the same object or no cacheId entry exists. Example: if a newer load
        // replaced the unit entry with ad B while the cacheId still maps to ad A, A is destroyed
        // and B stays cached.
        if (!adHasShown && (ad == null || mCacheMaps.get(unitId) == ad)) {
            ad = mCacheMaps.remove(unitId);
        }
        destroyAd(ad);
    }
    @Override
    public boolean isValid(String unitId) {
        // Delegates to the abstract isValid(Object) only for a cached unit; an unknown unit is
        // invalid.
        if (mCacheMaps.containsKey(unitId)) {
            return isValid(mCacheMaps.get(unitId));
        }
        return false;
    }

    @Override
    public void loadBannerBiddingAd(RequestAd requestAd, IAdLoadListener loadListener) {
        mAdLoadListenerMap.put(requestAd.getUnitId(), loadListener);
        updateAdRequestId(requestAd.getUnitId(), requestAd.getAdRequestId());
        // Taking the bid object out of mBiddingCacheMaps hands it over once; it is null when no
        // bid succeeded or a failure already dropped it.
        Object ad = mBiddingCacheMaps.remove(requestAd.getUnitId());
        doLoadBannerBiddingAd(requestAd, ad);
    }

    @Override
    public void loadBannerBiddingRequest(RequestAd requestAd, BannerSize size, IBiddingListener biddingListener) {
        setupBiddingLoadParameters(requestAd, biddingListener);
        // Before initialisation the request waits in cacheLoad, and the hook runs only if that
        // callback reports success; a failure goes straight to notifyBiddingFail.
        if (isInit) {
            doLoadBannerBiddingRequest(requestAd, size);
        } else {
            cacheLoad(requestAd.getUnitId(), (success, error) -> {
                if (success) {
                    doLoadBannerBiddingRequest(requestAd, size);
                } else {
                    notifyBiddingFail(requestAd.getUnitId(), requestAd.getAdRequestId(), error);
                }
            });

        }
    }

    @Override
    public void loadInterBiddingAd(String unitId, IAdLoadListener loadListener) {
        mAdLoadListenerMap.put(unitId, loadListener);
        Object ad = mBiddingCacheMaps.remove(unitId);
        doLoadInterstitialBiddingAd(unitId, ad);
    }

    @Override
    public void loadInterBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        final String unitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        if (isInit) {
            doLoadInterstitialBiddingRequest(unitId);
        } else {
            cacheLoad(requestAd.getUnitId(), (success, error) -> {
                if (success) {
                    doLoadInterstitialBiddingRequest(unitId);
                } else {
                    // The request id is read back with getAdRequestId here, whereas the banner
                    // path uses the RequestAd's own id.
                    notifyBiddingFail(unitId, getAdRequestId(unitId), error);
                }
            });
        }
    }

    @Override
    public void loadRewardBiddingAd(String unitId, IAdLoadListener loadListener) {
        mAdLoadListenerMap.put(unitId, loadListener);
        Object ad = mBiddingCacheMaps.remove(unitId);
        doLoadRewardBiddingAd(unitId, ad);
    }

    @Override
    public void loadRewardBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {
        final String unitId = requestAd.getUnitId();
        setupBiddingLoadParameters(requestAd, biddingListener);
        if (isInit) {
            doLoadRewardBiddingRequest(requestAd.getUnitId());
        } else {
            cacheLoad(unitId, (success, error) -> {
                if (success) {
                    doLoadRewardBiddingRequest(unitId);
                } else {
                    notifyBiddingFail(unitId, getAdRequestId(unitId), error);
                }
            });
        }
    }

    public void notifyAdClick(String unitId, String requestedId) {
        // Click reports from this adapter carry an empty Bundle as extras.
        super.notifyAdClick(unitId, requestedId, new Bundle());
    }

    @Override
    public void notifyBiddingFail(String unitId, String requestId, AdError error) {
        // Drops any parked bid object and loader entry for the unit before the base class reports
        // the failure.
        mBiddingCacheMaps.remove(unitId);
        mLoaderCache.remove(unitId);
        super.notifyBiddingFail(unitId, requestId, error);
    }

    public void notifyBiddingSuccess(Object adObject, String unitId, String requestId, Bundle extra) {
        // A bid arriving after clearData is ignored: nothing is cached and no success is reported.
        if (!mRunningSet.contains(unitId)) {
            return;
        }
        mBiddingCacheMaps.put(unitId, adObject);
        super.notifyBiddingSuccess(unitId, requestId, extra);
    }

    @Override
    public void notifyLoadError(String unitId, String requestId, AdError error) {
        mBiddingCacheMaps.remove(unitId);
        mLoaderCache.remove(unitId);
        super.notifyLoadError(unitId, requestId, error);
    }

    public void notifyLoadSuccess(Object adObject, String unitId, String requestId, Bundle extra) {
        // Callbacks that arrive after clearData has removed the unit from mRunningSet are dropped,
        // so the ad is destroyed, neither cached nor reported.
        if (!mRunningSet.contains(unitId)) {
            destroyAd(adObject);
            return;
        }
        mCacheMaps.put(unitId, adObject);
        // A fresh UUID per load, returned to the caller in the extras under cacheId, identifies
        // this exact ad object for destroyCacheAd even if the unit is loaded again.
        String cacheId = UUID.randomUUID().toString();
        mExtraCacheMaps.put(cacheId, adObject);
        // A null extra is replaced so the cacheId can always be attached.
        if (extra == null) {
            extra = new Bundle();
        }
        extra.putString("cacheId", cacheId);
        super.notifyLoadSuccess(unitId, requestId, extra);
    }

    @Override
    public void showBannerBiddingAd(String unitId, ViewGroup container, IAdShowListener showListener) {
        mAdShowListenerMap.put(unitId, showListener);
        // Without a cached ad the show fails at once with an "ad is null" error.
        if (!mCacheMaps.containsKey(unitId)) {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        LogUtil.i(TAG, "showBannerBiddingAd: " + unitId);
        // The ad leaves mCacheMaps here, so isValid turns false and canLoad can pass again; the
        // cast assumes the unit's loaded object is an InMobiBanner and throws ClassCastException
        // otherwise.
        InMobiBanner bannerAd = (InMobiBanner) mCacheMaps.remove(unitId);
        // Only the view work is posted to the main thread; the cache removal above has already
        // happened on the calling thread.
        TaskDispatcher.get().runTaskOnMainThread(() -> doShowBannerBiddingAd(unitId, bannerAd, container));
    }

    @Override
    public void showInterstitialBiddingAd(Activity activity, String unitId, IAdShowListener showListener) {
        mAdShowListenerMap.put(unitId, showListener);
        if (!mCacheMaps.containsKey(unitId)) {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        // As with banners the ad is removed before showing, but here the hook is called directly
        // on the current thread.
        InMobiInterstitial ad = (InMobiInterstitial) mCacheMaps.remove(unitId);
        doShowInterstitialBiddingAd(activity, unitId, ad);
    }

    @Override
    public void showRewardedVideoBiddingAd(Activity activity, String unitId, IAdShowListener showListener) {
        mAdShowListenerMap.put(unitId, showListener);
        if (!mCacheMaps.containsKey(unitId)) {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        // Rewarded ads are also cached as InMobiInterstitial objects, so the same cast applies.
        InMobiInterstitial ad = (InMobiInterstitial) mCacheMaps.remove(unitId);
        doShowRewardBiddingAd(activity, unitId, ad);
    }

    /**
     * Static entry that lets code holding an adapter reference invoke the banner show hook; it
     * adds nothing to the call.
     */
    public static void dispatchShowBannerBiddingAd(InmobiMediationAdapter adapter, String unitId, InMobiBanner bannerAd, ViewGroup container) {
        adapter.doShowBannerBiddingAd(unitId, bannerAd, container);
    }

    public abstract void doShowBannerBiddingAd(String unitId, InMobiBanner bannerAd, ViewGroup container);

    /**
     * tempCacheAd is the object parked by notifyBiddingSuccess, or null if none was parked.
     */
    public abstract void doLoadBannerBiddingAd(RequestAd requestAd, Object tempCacheAd);

    public abstract void doLoadBannerBiddingRequest(RequestAd requestAd, BannerSize size);

    public abstract void doLoadInterstitialBiddingAd(String unitId, Object tempCacheAd);

    public abstract void doLoadInterstitialBiddingRequest(String unitId);

    public abstract void doLoadRewardBiddingAd(String unitId, Object tempCacheAd);

    public abstract void doLoadRewardBiddingRequest(String unitId);

    /**
     * Called by isValid(String) with the object cached for a unit.
     */
    public abstract boolean isValid(Object ad);

    public abstract void doShowInterstitialBiddingAd(Activity activity, String unitId, InMobiInterstitial ad);

    public abstract void doShowRewardBiddingAd(Activity activity, String unitId, InMobiInterstitial ad);

    /**
     * Receives ads dropped by late load callbacks and by destroyCacheAd, where it can be null when
     * neither map held the ad.
     */
    public abstract void destroyAd(Object ad);
}
