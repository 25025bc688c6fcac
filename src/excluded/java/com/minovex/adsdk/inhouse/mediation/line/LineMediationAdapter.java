/*
 * Keeps loaded ads for this SDK's adapters and routes load and show requests to the subclass's
 * doLoad and doShow methods. A load goes straight to the subclass when isInit is set. Otherwise it
 * is handed to cacheLoad with a callback that loads on init success or reports the error. A
 * successful load is stored under its unit id in mCacheMaps, which marks the unit ready and blocks
 * further loads, and under a fresh random cache id in mExtraCacheMaps, which destroyCacheAd uses.
 * Showing takes the ad out of the unit map, so each loaded ad is shown at most once.
 */
package com.minovex.adsdk.inhouse.mediation.line;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdVideoReward;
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

public abstract class LineMediationAdapter extends MediationAdapter {

  /**
   * Maps an ad unit id to its ready SDK ad object. notifyLoadSuccess fills it, and a show or an
   * unshown clearData or destroyCacheAd empties it.
   */
  public final Map<String, Object> mCacheMaps = new HashMap<>();
  /**
   * Maps a random cache id to the same ad object, so destroyCacheAd can still find an ad after a
   * show removed its unit entry.
   */
  public final Map<String, Object> mExtraCacheMaps = new HashMap<>();

  @Override
  public void clearData(String unitId, String cacheId, boolean hasShown) {
    LogUtil.i("LineMediationAdapter",
        "clearData: " + unitId + " cacheId: " + cacheId + " hasShown: " + hasShown);
    // The unit stops counting as loading. Its ready ad is dropped only if it was never shown,
    // because a shown ad has already left the map.
    mRunningSet.remove(unitId);
    if (!hasShown) {
      mCacheMaps.remove(unitId);
    }
  }

  @Override
  public boolean canLoad(String unitId) {
    LogUtil.i("LineMediationAdapter",
        "canLoad: " + unitId + " isRunning:" + mRunningSet.contains(unitId) + ",isCache: " +
            mCacheMaps.containsKey(unitId));
    // For example, while unit u is loading, or after it has loaded but before it is shown, this
    // returns false. After a show removes the ad and clearData clears the running mark, it returns
    // true.
    return !mRunningSet.contains(unitId) && !mCacheMaps.containsKey(unitId);
  }


  @Override
  public boolean isValid(String unitId) {
    return mCacheMaps.containsKey(unitId);
  }

  public abstract void doDestroyAd(Object adInstance);


  @Override
  public void destroyCacheAd(String unitId, String cacheId, boolean hasShown) {
    // The cache-id entry is released whether or not the ad was shown. The unit entry is dropped only
    // when it still holds this same ad, and the ad is destroyed once.
    Object ad = mExtraCacheMaps.remove(cacheId);
    // For example, ad A with cache id c1 is shown, then a new ad B is cached under u.
    // destroyCacheAd(u, c1, false) releases c1 but keeps B, because get(u) returns B, not A.
    if (!hasShown && ad != null && mCacheMaps.get(unitId) == ad) {
      mCacheMaps.remove(unitId);
    }
    doDestroyAd(ad);
  }


  @Override
  public void loadBannerAd(RequestAd requestAd, BannerSize size, IAdLoadListener listener) {
    String adUnitId = requestAd.getUnitId();
    String adRequestId = requestAd.getAdRequestId();
    Map<String, Object> extra = requestAd.getExtras();
    setupLoadParameters(requestAd, listener);
    // With init done the load starts at once. Otherwise init's failure becomes this unit's load
    // error.
    if (isInit) {
      doLoadBannerAd(adUnitId, adRequestId, size, extra);
      return;
    }
    cacheLoad(adUnitId, (isInitSuccess, error) -> {
      if (isInitSuccess) {
        doLoadBannerAd(adUnitId, adRequestId, size, extra);
      } else {
        notifyLoadError(adUnitId, adRequestId, error);
      }
    });
  }

  public abstract void doLoadBannerAd(String adUnitId, String adRequestId, BannerSize size,
      Map<String, Object> extra);

  @Override
  public void loadInterstitialAd(RequestAd requestAd, IAdLoadListener listener) {
    String adUnitId = requestAd.getUnitId();
    setupLoadParameters(requestAd, listener);
    if (isInit) {
      doLoadInterstitialAd(adUnitId);
      return;
    }
    cacheLoad(adUnitId, (isInitSuccess, error) -> {
      if (isInitSuccess) {
        doLoadInterstitialAd(adUnitId);
      } else {
        notifyLoadError(adUnitId, getAdRequestId(adUnitId), error);
      }
    });
  }

  public abstract void doLoadInterstitialAd(String adUnitId);

  @Override
  public void loadRewardedVideoAd(RequestAd requestAd, IAdLoadListener listener) {
    String adUnitId = requestAd.getUnitId();
    setupLoadParameters(requestAd, listener);
    if (isInit) {
      doLoadRewardAd(adUnitId);
      return;
    }
    cacheLoad(adUnitId, (isInitSuccess, error) -> {
      if (isInitSuccess) {
        doLoadRewardAd(adUnitId);
      } else {
        notifyLoadError(adUnitId, getAdRequestId(adUnitId), error);
      }
    });
  }

  public abstract void doLoadRewardAd(String adUnitId);

  public void notifyLoadSuccess(Object ad, String unitId, String adRequestId, Bundle extra) {
    // A result for a unit no longer marked running, for example after clearData, is dropped
    // without caching or reporting.
    if (!mRunningSet.contains(unitId)) {
      return;
    }
    mCacheMaps.put(unitId, ad);
    // Each success gets a new UUID, so two ads loaded for one unit over time have distinct cache
    // ids. The id travels in the extras under cacheId for later destroyCacheAd calls.
    String adUuid = UUID.randomUUID().toString();
    mExtraCacheMaps.put(adUuid, ad);
    if (extra == null) {
      extra = new Bundle();
    }
    extra.putString("cacheId", adUuid);
    super.notifyLoadSuccess(unitId, adRequestId, extra);
  }

  @Override
  public void showBannerAd(String adUnitId, ViewGroup container, IAdShowListener listener) {
    // The listener is stored first, also for the case where no ad is ready.
    mAdShowListenerMap.put(adUnitId, listener);
    Object bannerAd = mCacheMaps.get(adUnitId);
    // instanceof also rejects null, so a missing ad and an ad of another format both fail with "ad
    // is null".
    if (!(bannerAd instanceof FiveAdCustomLayout)) {
      notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
      return;
    }
    LogUtil.i("LineMediation",
        "showBannerAd adUnitId: " + adUnitId);
    // Removing the ad means a second show for this unit fails until a new load. The view attach is
    // queued on the main thread, unlike the full-screen shows, which run on the calling thread.
    FiveAdCustomLayout adView = (FiveAdCustomLayout) mCacheMaps.remove(adUnitId);
    TaskDispatcher.get().runTaskOnMainThread(() -> doShowBannerAd(adUnitId, adView, container));
  }

  public abstract void doShowBannerAd(String adUnitId, FiveAdCustomLayout adView,
      ViewGroup container);

  @Override
  public void showInterstitialAd(Activity activity, String adUnitId,
      IAdShowListener listener) {
    mAdShowListenerMap.put(adUnitId, listener);

    Object ad = mCacheMaps.get(adUnitId);
    if (ad instanceof FiveAdInterstitial) {
      // Removed before showing, so this ad cannot be shown twice.
      FiveAdInterstitial interstitialAd = (FiveAdInterstitial) mCacheMaps.remove(adUnitId);
      doShowInterstitialAd(activity, adUnitId, interstitialAd);
    } else {
      notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
    }
  }

  public abstract void doShowInterstitialAd(Activity activity, String adUnitId,
      FiveAdInterstitial interstitialAd);

  @Override
  public void showRewardedVideoAd(Activity activity, String adUnitId,
      IAdShowListener listener) {
    mAdShowListenerMap.put(adUnitId, listener);
    Object ad = mCacheMaps.get(adUnitId);
    if (ad instanceof FiveAdVideoReward) {
      // Removed before showing, as for interstitials.
      FiveAdVideoReward adVideoReward = (FiveAdVideoReward) mCacheMaps.remove(adUnitId);
      doShowRewardAd(activity, adUnitId, adVideoReward);
    } else {
      notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
    }
  }

  public abstract void doShowRewardAd(Activity activity, String adUnitId,
      FiveAdVideoReward rewardedAd);
}
