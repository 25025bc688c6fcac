/*
 * Keeps loaded ads from the Google Mobile Ads SDK in memory and hands them out for display,
 * leaving the network-specific load, show and destroy work to subclasses through the abstract do*
 * hooks. Each load method first calls setupLoadParameters, then calls the matching do* loader at
 * once when isInit is set, or after cacheLoad reports success. The subclass reports a loaded ad
 * through the four-argument notifyLoadSuccess, which stores it under its unit id and under a fresh
 * random cacheId. Show methods take the ad out of the unit-id cache and pass it to the matching
 * do* show hook, while destroyCacheAd later releases an ad by its cacheId.
 */
package com.minovex.adsdk.inhouse.mediation.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.minovex.adsdk.inhouse.core.AdType;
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

public abstract class AdMobMediationAdapter extends MediationAdapter {

    /**
     * Holds at most one ready ad per unit id: an entry makes isValid true and stops canLoad, and
     * each show method removes the entry it displays.
     */
    public final Map<String, Object> mCacheMaps = new HashMap<>();
    /**
     * Keys the same ad objects by the UUID cacheId sent out in the load bundle, so an ad can still
     * be found and destroyed after a show has taken it out of mCacheMaps.
     */
    public final Map<String, Object> mExtraCacheMaps = new HashMap<>();
    /**
     * Native ad currently on screen for each unit; the next showNativeAd for that unit replaces it
     * and destroys the old one.
     */
    public final Map<String, NativeAd> mShowedAdMap = new HashMap<>();

    @Override
    public boolean canLoad(String adUnitId) {
        LogUtil.i("ADSDK_AdMobAdapter",
                "canLoad: " + adUnitId + "  isRunning:" + mRunningSet.contains(adUnitId)
                        + ",isCache: " + mCacheMaps.containsKey(adUnitId));
        // A unit may load only when no request for it is running and no ad is waiting, so each
        // unit has at most one ad in flight or cached.
        return !mRunningSet.contains(adUnitId) && !mCacheMaps.containsKey(adUnitId);
    }

    @Override
    public void clearData(String adUnitId, String cacheId, boolean isClick) {
        LogUtil.i("clearData", "adUnitId:" + adUnitId + " cacheId:" + cacheId + " hasShown:" + isClick);
        mRunningSet.remove(adUnitId);
        // When isClick is true the cached ad stays in place and only the running mark is cleared.
        if (!isClick) {
            mCacheMaps.remove(adUnitId);
        }
    }

    @Override
    public void destroyCacheAd(String adUnitId, String cacheId, boolean isClick) {
        // The identity check (==) removes and destroys the unit's cached ad only if it is the very
        // object tied to this cacheId, so a newer ad cached for the unit under another cacheId is
        // left alone.
        if (!isClick && mCacheMaps.get(adUnitId) == mExtraCacheMaps.get(cacheId)) {
            // is not click
            Object cacheAd = mCacheMaps.remove(adUnitId);
            doDestroyAd(cacheAd);
        }

        // The cacheId entry is removed on every call, whatever the click flag, and its object goes
        // to doDestroyAd; that object is null when the id is unknown.
        Object cacheAd = mExtraCacheMaps.remove(cacheId);
        LogUtil.i("destroyCacheAd", "adUnitId: " + adUnitId + "cacheId:" + cacheId + " object:" + cacheAd);
        doDestroyAd(cacheAd);
    }

    @Override
    public boolean isValid(String adUnitId) {
        return mCacheMaps.containsKey(adUnitId);
    }

    @Override
    public void loadBannerAd(RequestAd requestAd, BannerSize bannerSize, IAdLoadListener adLoadListener) {
        String adUnitId = requestAd.getUnitId();
        String adRequestId = requestAd.getAdRequestId();
        Map<String, Object> adExtras = requestAd.getExtras();

        setupLoadParameters(requestAd, adLoadListener);

        // Before init, cacheLoad receives a callback that resumes the load on success or reports
        // its error, using the request id captured above.
        if (isInit) {
            doLoadBannerAd(adUnitId, adRequestId, bannerSize, adExtras);
        } else {
            cacheLoad(adUnitId, (isSuc, error) -> {
                if (isSuc) {
                    doLoadBannerAd(adUnitId, adRequestId, bannerSize, adExtras);
                } else {
                    notifyLoadError(adUnitId, adRequestId, error);
                }
            });
        }
    }

    @Override
    public void loadInterstitialAd(RequestAd requestAd, IAdLoadListener adLoadListener) {
        String adUnitId = requestAd.getUnitId();

        setupLoadParameters(requestAd, adLoadListener);

        if (isInit) {
            doLoadInterstitialAd(adUnitId);
        } else {
            cacheLoad(adUnitId, (isSuc, error) -> {
                if (isSuc) {
                    doLoadInterstitialAd(adUnitId);
                } else {
                    // Here the request id is looked up by unit id when the callback runs, not
                    // captured up front as in the banner path.
                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), error);
                }
            });
        }
    }

    @Override
    public void loadNativeAd(RequestAd requestAd, IAdLoadListener adLoadListener) {
        // The extra must hold an AdType, because the cast below throws ClassCastException for any
        // other non-null value.
        Object placementAdType = requestAd.getExtra("placementAdType");
        String adUnitId = requestAd.getUnitId();
        String adRequestId = requestAd.getAdRequestId();
        Map<String, Object> adExtras = requestAd.getExtras();

        setupLoadParameters(requestAd, adLoadListener);

        if (placementAdType == null) {
            notifyLoadError(adUnitId, adRequestId, AdError.AdLoadFail.createExtraMsgError("placementAdType is null"));
            return;
        }

        AdType adType = (AdType) placementAdType;

        // Only a BANNER placement goes on to load a native ad; any other placement type fails with
        // "native_" followed by its value.
        if (adType == AdType.BANNER) {
            if (isInit) {
                doLoadNativeAd(adUnitId, adRequestId, adExtras);
            } else {
                cacheLoad(adUnitId, (isSuc, error) -> {
                    if (isSuc) {
                        doLoadNativeAd(adUnitId, adRequestId, adExtras);
                    } else {
                        notifyLoadError(adUnitId, adRequestId, error);
                    }
                });
            }
            return;
        }
        notifyLoadError(adUnitId, adRequestId, AdError.AdLoadFail.createExtraMsgError("native_" + adType.getValue()));
    }

    @Override
    public void loadRewardedVideoAd(RequestAd requestAd, IAdLoadListener adLoadListener) {
        String adUnitId = requestAd.getUnitId();

        setupLoadParameters(requestAd, adLoadListener);

        if (isInit) {
            doLoadRewardAd(adUnitId);
        } else {
            cacheLoad(adUnitId, (isSuc, error) -> {
                if (isSuc) {
                    doLoadRewardAd(adUnitId);
                } else {
                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), error);
                }
            });
        }
    }

    /**
     * Example: unit "u1" loads ad A while running, which gives mCacheMaps {u1: A}, mExtraCacheMaps
     * {uuid: A}, and a bundle carrying cacheId = uuid to the listener.
     */
    public void notifyLoadSuccess(Object object, String adUnitId, String adRequestId, Bundle bundle) {
        // A result for a unit no longer in the running set is destroyed without being cached.
        if (!mRunningSet.contains(adUnitId)) {
            doDestroyAd(object);
            return;
        }
        // The ad goes into both maps before the listener is told, so the cacheId in the bundle
        // already resolves when the caller reacts.
        mCacheMaps.put(adUnitId, object);
        String cacheId = UUID.randomUUID().toString();
        mExtraCacheMaps.put(cacheId, object);
        // A null bundle is replaced so the cacheId can always be attached.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("cacheId", cacheId);
        LogUtil.i("notifyLoadSuccess", "adUnitId:" + adUnitId + " ad:" + object + " bundle:" + bundle);
        super.notifyLoadSuccess(adUnitId, adRequestId, bundle);
    }

    @Override
    public void showBannerAd(String adUnitId, ViewGroup viewGroup,
                             IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);

        // The type is checked before anything is removed, so an empty slot or an ad of another
        // type leaves the cache untouched and is reported as "ad is null".
        Object object = mCacheMaps.get(adUnitId);
        if (object instanceof AdView) {
            LogUtil.i("AdMobMediationAdapter", "showBannerAd adUnitId:" + adUnitId);
            AdView adView = (AdView) mCacheMaps.remove(adUnitId);
            // The ad leaves the cache on the calling thread, while the view work is posted to the
            // main thread through TaskDispatcher.
            TaskDispatcher.get().runTaskOnMainThread(() -> doShowBannerAd(adUnitId, adView, viewGroup));
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showInterstitialAd(Activity activity, String adUnitId,
                                   IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);

        Object object = mCacheMaps.get(adUnitId);
        if (object instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) mCacheMaps.remove(adUnitId);
            doShowInterstitialAd(activity, adUnitId, interstitialAd);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showNativeAd(String adUnitId, ViewGroup viewGroup, int type,
                             IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);

        // Unlike the other show methods, this one removes and casts in one step with no instanceof
        // check.
        NativeAd nativeAd = (NativeAd) mCacheMaps.remove(adUnitId);
        if (nativeAd == null) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
            return;
        }

        LogUtil.i("AdMobMediationAdapter", "showNativeAd adUnitId:" + adUnitId);
        TaskDispatcher.get().runTaskOnMainThread(() -> doShowNativeAd(adUnitId, nativeAd, viewGroup, type));
        // The previously shown native ad for the unit is swapped out and destroyed only after the
        // new one is recorded; on the first show it is null, which destroyNativeAd ignores.
        NativeAd removeAd = mShowedAdMap.remove(adUnitId);
        mShowedAdMap.put(adUnitId, nativeAd);
        destroyNativeAd(removeAd);
    }

    @Override
    public void showRewardedVideoAd(Activity activity, String adUnitId,
                                    IAdShowListener adShowListener) {
        mAdShowListenerMap.put(adUnitId, adShowListener);

        Object object = mCacheMaps.get(adUnitId);
        if (object instanceof RewardedAd) {
            RewardedAd rewardedAd = (RewardedAd) mCacheMaps.remove(adUnitId);
            doShowRewardAd(activity, adUnitId, rewardedAd);
        } else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    /**
     * Receives whatever object was cached, and from destroyCacheAd this may be null.
     */
    public abstract void doDestroyAd(Object ad);

    public abstract void doLoadBannerAd(String adUnitId, String adRequestId, BannerSize bannerSize,
                                        Map<String, Object> extras);

    public abstract void doLoadNativeAd(String adUnitId, String adRequestId,
                                        Map<String, Object> extras);

    public abstract void doLoadInterstitialAd(String adUnitId);

    public abstract void doLoadRewardAd(String adUnitId);

    public abstract void doShowInterstitialAd(Activity activity, String adUnitId, InterstitialAd interstitialAd);

    public abstract void doShowBannerAd(String adUnitId, AdView adView, ViewGroup viewGroup);

    public abstract void doShowRewardAd(Activity activity, String adUnitId, RewardedAd rewardedAd);

    public abstract void doShowNativeAd(String adUnitId, NativeAd nativeAd, ViewGroup viewGroup, int type);

    private void destroyNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.destroy();
    }
}
