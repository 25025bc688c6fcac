/*
 * Adds caching and dispatch for Chartboost ads to a mediation adapter, and leaves the actual SDK
 * load, show and destroy work to subclasses through the abstract do* hooks. Load requests go
 * straight to a load hook once the adapter is initialised. Otherwise they wait for cacheLoad's
 * callback and then either load or report its failure code. A finished load comes back through
 * notifyLoadSuccess, which files the ad under its unit id (ready to show) and under a fresh random
 * cache id sent to listeners in the result bundle. Showing takes the ad out of the unit map, and
 * destroyCacheAd releases it by cache id.
 */
package com.minovex.adsdk.inhouse.mediation.chartboost;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.compose.foundation.shape.a_2;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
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

public abstract class ChartboostMediationAdapter extends MediationAdapter {


    /**
     * Latest loaded ad per unit id; an entry makes canLoad refuse and isValid succeed. A newer
     * load for the same unit replaces the reference here, leaving the older ad reachable only
     * through its cache id.
     */
    public final Map<String, Object> mCacheMaps = new HashMap<>();

    /**
     * Every cached ad, keyed by the random cache id given out in notifyLoadSuccess; in this class
     * only destroyCacheAd removes entries.
     */
    public final Map<String, Object> mExtraCacheMaps = new HashMap<>();

    @Override
    public boolean canLoad(String adUnitId) {
        LogUtil.i("ChartboostMediationAdapter", "canLoad: " + adUnitId + "  isRunning:" + mRunningSet.contains(adUnitId)
                + ",isCache: " + mCacheMaps.containsKey(adUnitId));
        // For example, after a load succeeds but before the ad is shown, this returns false until
        // a show or clearData removes the unit's entry.
        return !mRunningSet.contains(adUnitId) && !mCacheMaps.containsKey(adUnitId);
    }

    @Override
    public void clearData(String unitId, String cacheId, boolean isDestroy) {
        LogUtil.i("clearData", "adUnitId:" + unitId + " cacheId:" + cacheId + " hasShown:" + isDestroy);
        mRunningSet.remove(unitId);
        // With isDestroy false the ready ad leaves mCacheMaps without being destroyed; it stays in
        // mExtraCacheMaps until destroyCacheAd runs for its cache id.
        if (!isDestroy) {
            mCacheMaps.remove(unitId);
        }
    }

    @Override
    public void destroyCacheAd(String unitId, String cacheId, boolean isDestroy) {
        // The per-unit entry is kept when isDestroy is true or when it holds another ad than
        // cacheId's; the cacheId entry is always released.
        if (!isDestroy && mCacheMaps.get(unitId) == mExtraCacheMaps.get(cacheId)) {
            doDestroyAd(mCacheMaps.remove(unitId));
        }
        doDestroyAd(mExtraCacheMaps.remove(cacheId));

    }

    @Override
    public boolean isValid(String adUnitId) {
        return mCacheMaps.containsKey(adUnitId);
    }


    @Override
    public void loadBannerAd(RequestAd requestAd, BannerSize size, IAdLoadListener loadListener) {
        String unitId = requestAd.getUnitId();
        String requestId = requestAd.getAdRequestId();
        Map<String, Object> extras = requestAd.getExtras();

        setupLoadParameters(requestAd, loadListener);

        // Initialised adapters load at once; otherwise loading runs only if cacheLoad's callback
        // reports success, and any failure code is reported for this unit and request.
        if (isInit) {
            doLoadBannerAd(unitId, requestId, size, extras);
            return;
        }

        // The banner path captures requestId and extras up front, whereas the interstitial and
        // rewarded paths look up the request id with getAdRequestId only when the callback fails.
        cacheLoad(unitId, (success, code) -> {
            if (success) {
                doLoadBannerAd(unitId, requestId, size, extras);
            } else {
                notifyLoadError(unitId, requestId, code);
            }
        });
    }


    @Override
    public void loadInterstitialAd(RequestAd requestAd, IAdLoadListener loadListener) {
        String unitId = requestAd.getUnitId();

        setupLoadParameters(requestAd, loadListener);

        if (isInit) {
            doLoadInterstitialAd(unitId);
            return;
        }

        cacheLoad(unitId, (success, code) -> {
            if (success) {
                doLoadInterstitialAd(unitId);
            } else {
                notifyLoadError(unitId, getAdRequestId(unitId), code);
            }
        });
    }

    @Override
    public void loadRewardedVideoAd(RequestAd requestAd, IAdLoadListener loadListener) {
        String unitId = requestAd.getUnitId();

        setupLoadParameters(requestAd, loadListener);

        if (isInit) {
            doLoadRewardAd(unitId);
            return;
        }

        cacheLoad(unitId, (success, code) -> {
            if (success) {
                doLoadRewardAd(unitId);
            } else {
                notifyLoadError(unitId, getAdRequestId(unitId), code);
            }
        });
    }


    public void notifyLoadSuccess(Object cacheAd, String unitId, String requestId, Bundle bundle) {
        // A load that finishes after clearData removed the unit from the running set is destroyed
        // and never cached.
        if (!mRunningSet.contains(unitId)) {
            doDestroyAd(cacheAd);
            return;
        }
        mCacheMaps.put(unitId, cacheAd);

        // A new UUID per load gives every ad its own key, so repeated loads of one unit never
        // overwrite each other in mExtraCacheMaps.
        String cacheId = UUID.randomUUID().toString();
        mExtraCacheMaps.put(cacheId, cacheAd);

        // A null bundle is replaced so the cacheId, the key destroyCacheAd expects, can always be
        // attached.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("cacheId", cacheId);
        super.notifyLoadSuccess(unitId, requestId, bundle);
    }


    @Override
    public void showBannerAd(String unitId, ViewGroup container, IAdShowListener showListener) {
        // The listener is stored before the type check, so both the success and the failure path
        // have it registered.
        mAdShowListenerMap.put(unitId, showListener);
        Object ad = mCacheMaps.get(unitId);
        // instanceof also rejects null, so a missing ad and an ad of another format both end in
        // the same show error and leave the map untouched.
        if (!(ad instanceof Banner)) {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }
        a_2.c("showBannerAd adUnit: ", unitId, "ChartboostMediation");
        // Removing the ad before the main-thread task runs makes a second show call for this unit
        // fail instead of showing the same banner twice.
        Banner banner = (Banner) mCacheMaps.remove(unitId);

        // Only the banner show is posted to the main thread, since it works with a container view;
        // the interstitial and rewarded hooks run on the caller's thread.
        TaskDispatcher.get().runTaskOnMainThread(() -> doShowBannerAd(unitId, banner, container));


    }


    @Override
    public void showInterstitialAd(Activity activity, String unitId, IAdShowListener showListener) {
        mAdShowListenerMap.put(unitId, showListener);
        Object ad = mCacheMaps.get(unitId);
        if (ad instanceof Interstitial) {
            doShowInterstitialAd(activity, unitId, (Interstitial) mCacheMaps.remove(unitId));
        } else {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showRewardedVideoAd(Activity activity, String unitId, IAdShowListener showListener) {
        mAdShowListenerMap.put(unitId, showListener);
        Object ad = mCacheMaps.get(unitId);
        if (ad instanceof Rewarded) {
            doShowRewardAd(activity, unitId, (Rewarded) mCacheMaps.remove(unitId));
        } else {
            notifyShowError(unitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }


    public abstract void doLoadBannerAd(String unitId, String requestId, BannerSize size, Map<String, Object> extras);

    public abstract void doLoadInterstitialAd(String unitId);

    public abstract void doLoadRewardAd(String unitId);

    public abstract void doShowBannerAd(String unitId, Banner ad, ViewGroup container);

    public abstract void doShowInterstitialAd(Activity activity, String unitId, Interstitial ad);

    public abstract void doShowRewardAd(Activity activity, String unitId, Rewarded ad);


    /**
     * Receives whichever object was cached, and gets null when a removed key had no entry.
     */
    public abstract void doDestroyAd(Object ad);


}
