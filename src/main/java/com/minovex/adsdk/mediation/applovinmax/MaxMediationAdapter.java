/*
 * Base adapter for AppLovin MAX that keeps the bookkeeping for banner, interstitial, rewarded,
 * app-open and native ads, and leaves creating and displaying the SDK objects to subclasses
 * through the abstract do* methods. Three maps keyed by unit id share the state. adCache holds
 * reusable full-screen ad objects and native loaders, pendingAds holds loaded ads waiting to be
 * shown (filled by notifyLoadSuccess), and shownAds holds the banner view or native ad now on
 * screen. A load that arrives before the SDK is initialized is queued with runWhenInitialized, and
 * a show removes the pending ad so that each load is shown once.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.os.Bundle;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.MediationAdapter;

import java.util.HashMap;
import java.util.Map;

import adsdk.AdRequest2;
import adsdk.BannerHeight;

import app.ads4.AdError2;
import app.ads4.LogUtil;

import app.adrevenue.BannerLoadCallback;
import app.adrevenue.MaxAdHelper;
import app.adrevenue.NativeLoadCallback;
import app.adrevenue.TypedLoadCallback;

public abstract class MaxMediationAdapter extends MediationAdapter {
    /**
     * Banners are not reused from here: a replaced banner view is parked here when a newer one is
     * shown.
     */
    public final HashMap adCache = new HashMap(); // cached ad objects and loaders, keyed by unit id
    /**
     * Filled by notifyLoadSuccess with the loaded ad object and emptied by the show methods; a
     * unit id present here cannot start another load.
     */
    public final HashMap pendingAds = new HashMap();
    /**
     * Only the banner and native paths write here, keeping the single ad currently displayed per
     * unit id.
     */
    public final HashMap shownAds = new HashMap();

    /**
     * A unit id is refused while it still has an unshown loaded ad or appears in loadingUnitIds.
     */
    @Override
    public boolean canLoad(String imp) {
        return !pendingAds.containsKey(imp) && !loadingUnitIds.contains(imp);
    }

    @Override
    public void loadBannerAd(AdRequest2 adRequest, BannerHeight bannerHeight, Adapter.LoadCallback loadCallback) {
        recordLoadRequest(adRequest, loadCallback);
        String imp = adRequest.getUnitId();
        String adRequestId = adRequest.getAdRequestId();
        Map<String, Object> lInfo = adRequest.getExtras();
        if (sdkInitialized) {
            doLoadBannerAd(imp, adRequestId, bannerHeight, lInfo);
        } else {
            runWhenInitialized(imp, new BannerLoadCallback(this, imp, adRequestId, bannerHeight, lInfo));
        }
    }

    @Override
    public void showBannerAd(String imp, ViewGroup viewLayout, Adapter.ShowCallback showCallback) {
        super.showBannerAd(imp, viewLayout, showCallback);
        showCallbacks.put(imp, showCallback);
        // A show without a prior successful load finds nothing here and reports a show error
        // instead of calling the subclass.
        Object o = pendingAds.remove(imp);
        if (o == null) {// error
            notifyShowError(imp, AdError2.SHOW_ERROR.createExtraMsgError("banner ad is null"));
            return;
        }
        MaxAdView ad = (MaxAdView) o;
        // Example: with banner A on screen, showing a newly loaded banner B clears adCache, moves
        // A into adCache and records B in shownAds.
        adCache.remove(imp);
        Object old = shownAds.remove(imp);
        if (old != null) {
            adCache.put(imp, old);
        }
        shownAds.put(imp, ad);
        doShowBannerAd(imp, ad, viewLayout);
    }

    public abstract void doLoadBannerAd(String imp, String adRequestId, BannerHeight bannerHeight, Map<String, Object> lInfo);

    public abstract void doShowBannerAd(String imp, MaxAdView maxAdView, ViewGroup viewLayout);

    @Override
    public void loadInterstitialAd(AdRequest2 adRequest, Adapter.LoadCallback loadCallback) {
        recordLoadRequest(adRequest, loadCallback);
        String imp = adRequest.getUnitId();
        HashMap cache = adCache;
        // An existing interstitial object is reused: its token is reapplied and loadAd is called
        // again, and the network request is reported right away since no new object is created.
        if (cache.containsKey(imp)) {
            LogUtil.logInfo("ADSDK_MaxMediationAdapter", "MaxInterstitialAd is not null, only need to load");
            MaxInterstitialAd ad = (MaxInterstitialAd) cache.get(imp);
            if (ad != null) {
                MaxAdHelper.setInterUID2Token(getApplicationCtx(), ad);
                ad.loadAd();
            }
            notifyNetworkRequest(imp, getRequestId(imp));
        } else {
            // The object returned by the subclass is cached so later loads take the reuse path
            // above; a null return is reported as a load error.
            if (sdkInitialized) {
                // App SDK init has ended (even in error), load AD directly
                MaxInterstitialAd ad = doLoadInterstitialAd(imp, adRequest.getExtras());
                if (ad != null) {
                    cache.put(imp, ad);
                } else {
                    notifyLoadError(imp, getRequestId(imp), AdError2.LOAD_ERROR.createExtraMsgError("maxInterstitialAd is null"));
                }
            } else {
                // If App SDK is not init, wait for init
                runWhenInitialized(imp, new TypedLoadCallback(this, imp, adRequest, 0));
            }
        }
    }

    @Override
    public void showInterstitialAd(String imp, Adapter.ShowCallback showCallback) {
        super.showInterstitialAd(imp, showCallback);
        showCallbacks.put(imp, showCallback);

        // The removed entry may be null when nothing was loaded, and it is passed on unchanged, so
        // doShowInterstitialAd must handle null.
        MaxInterstitialAd ad = (MaxInterstitialAd) pendingAds.remove(imp);
        doShowInterstitialAd(imp, ad);
    }

    public abstract MaxInterstitialAd doLoadInterstitialAd(String imp, Map<String, Object> lInfo);

    public abstract void doShowInterstitialAd(String imp, MaxInterstitialAd interstitialAd);

    @Override
    public void loadRewardedVideoAd(AdRequest2 adRequest, Adapter.LoadCallback loadCallback) {
        recordLoadRequest(adRequest, loadCallback);
        String imp = adRequest.getUnitId();
        HashMap cache = adCache;
        // Same reuse rule as interstitials: a cached rewarded ad is reloaded in place rather than
        // recreated.
        if (cache.containsKey(imp)) {
            LogUtil.logInfo("ADSDK_MaxMediationAdapter", "MaxRewardedAd is not null, only need to load");
            MaxRewardedAd ad = (MaxRewardedAd) cache.get(imp);
            if (ad != null) {
                MaxAdHelper.setRewardUID2Token(getApplicationCtx(), ad);
                ad.loadAd();
            }
            notifyNetworkRequest(imp, getRequestId(imp));
        } else {
            if (sdkInitialized) {
                MaxRewardedAd ad = doLoadRewardedVideoAd(imp, adRequest.getExtras());
                if (ad != null) {
                    cache.put(imp, ad);
                } else {
                    notifyLoadError(imp, getRequestId(imp), AdError2.LOAD_ERROR.createExtraMsgError("MaxRewardedAd is null"));
                }
            } else {
                runWhenInitialized(imp, new TypedLoadCallback(this, imp, adRequest, 2));
            }
        }
    }

    @Override
    public void showRewardedVideoAd(String imp, Adapter.ShowCallback showCallback) {
        super.showRewardedVideoAd(imp, showCallback);
        showCallbacks.put(imp, showCallback);

        // As with interstitials, doShowRewardedVideoAd may receive null when no loaded ad is
        // pending.
        MaxRewardedAd ad = (MaxRewardedAd) pendingAds.remove(imp);
        doShowRewardedVideoAd(imp, ad);
    }

    public abstract MaxRewardedAd doLoadRewardedVideoAd(String imp, Map<String, Object> lInfo);

    public abstract void doShowRewardedVideoAd(String imp, MaxRewardedAd ad);

    @Override
    public void loadAppOpenAd(AdRequest2 adRequest, Adapter.LoadCallback callback) {
        recordLoadRequest(adRequest, callback);
        String imp = adRequest.getUnitId();
        HashMap cache = adCache;
        // Same reuse rule again for app-open ads, with the app-open token reapplied before
        // reloading.
        if (cache.containsKey(imp)) {
            LogUtil.logInfo("ADSDK_MaxMediationAdapter", "MaxAppOpenAd is not null, only need to load");
            MaxAppOpenAd ad = (MaxAppOpenAd) cache.get(imp);
            if (ad != null) {
                MaxAdHelper.setAppOpenUID2Token(getApplicationCtx(), ad);
                ad.loadAd();
            }
            notifyNetworkRequest(imp, getRequestId(imp));
        } else {
            if (sdkInitialized) {
                MaxAppOpenAd ad = doLoadAppOpenAd(imp, adRequest.getExtras());
                if (ad != null) {
                    cache.put(imp, ad);
                } else {
                    notifyLoadError(imp, getRequestId(imp), AdError2.LOAD_ERROR.createExtraMsgError("maxAppOpenAd is null"));
                }
            } else {
                runWhenInitialized(imp, new TypedLoadCallback(this, imp, adRequest, 1));
            }
        }
    }

    @Override
    public void showAppOpenAd(String imp, Adapter.ShowCallback showCallback) {
        super.showAppOpenAd(imp, showCallback);
        showCallbacks.put(imp, showCallback);

        // doShowAppOpenAd may receive null when no loaded ad is pending.
        MaxAppOpenAd ad = (MaxAppOpenAd) pendingAds.remove(imp);
        doShowAppOpenAd(imp, ad);
    }

    public abstract MaxAppOpenAd doLoadAppOpenAd(String imp, Map<String, Object> lInfo);

    public abstract void doShowAppOpenAd(String imp, MaxAppOpenAd ad);

    @Override
    public void loadNativeAd(AdRequest2 adRequest, Adapter.LoadCallback loadCallback) {
        recordLoadRequest(adRequest, loadCallback);
        String imp = adRequest.getUnitId();
        String adRequestId = adRequest.getAdRequestId();
        Map<String, Object> lInfo = adRequest.getExtras();
        HashMap cache = adCache;
        // For native ads the cached object is the loader itself, and calling loadAd on it delivers
        // a new ad; the caller's request id is reported, not getRequestId.
        if (cache.containsKey(imp)) {
            LogUtil.logInfo("ADSDK_MaxMediationAdapter", "MaxNativeAdLoader is not null, not need to load");
            MaxNativeAdLoader ad = (MaxNativeAdLoader) cache.get(imp);
            if (ad != null) {
                MaxAdHelper.setNativeUID2Token(getApplicationCtx(), ad);
                ad.loadAd();
            }
            notifyNetworkRequest(imp, adRequestId);
        } else {
            if (sdkInitialized) {
                MaxNativeAdLoader inst = doLoadNativeAd(imp, adRequestId, lInfo);
                if (inst != null) {
                    cache.put(imp, inst);
                } else {
                    notifyLoadError(imp, adRequestId, AdError2.LOAD_ERROR.createExtraMsgError("MaxNativeAd is null"));
                }
            } else {
                // If App SDK is not init, wait for init
                runWhenInitialized(imp, new NativeLoadCallback(this, imp, adRequestId, lInfo));
            }
        }
    }

    @Override
    public void showNativeAd(String imp, ViewGroup nativeViewLayout, int nativeFrom, Adapter.ShowCallback showCallback) {
        super.showNativeAd(imp, nativeViewLayout, nativeFrom, showCallback);
        showCallbacks.put(imp, showCallback);
        HashMap cache = adCache;
        // A native show needs both the loader in adCache and a loaded ad in pendingAds; either one
        // missing ends in a show error.
        if (!cache.containsKey(imp)) {
            notifyShowError(imp, AdError2.SHOW_ERROR.createExtraMsgError("ad loader is null"));
            return;
        }
        MaxNativeAdLoader loader = (MaxNativeAdLoader) cache.get(imp);
        Object o = pendingAds.remove(imp);
        if (o == null) {//native ad is null
            notifyShowError(imp, AdError2.SHOW_ERROR.createExtraMsgError("native ad is null"));
            return;
        }
        MaxAd ad = (MaxAd) o;
        HashMap hashMap = shownAds;
        Object old = hashMap.remove(imp);
        // The previously shown native ad is destroyed through its loader before the new one takes
        // its place, so one native ad per unit id stays alive.
        if (old != null) {
            loader.destroy((MaxAd) old);
        }
        hashMap.put(imp, ad);
        doShowNativeAd(imp, loader, ad, nativeViewLayout, nativeFrom);
    }

    public abstract MaxNativeAdLoader doLoadNativeAd(String imp, String adRequestId, Map<String, Object> lInfo);

    public abstract void doShowNativeAd(String imp, MaxNativeAdLoader loader, MaxAd ad, ViewGroup nativeViewLayout, int nativeFrom);

    /**
     * Subclasses call this on load success: the ad is stored in pendingAds before the base
     * notification, so a show triggered by that notification can already find it.
     */
    public void notifyLoadSuccess(String imp, String requestId, Object adObject, Bundle lInfo) {
        pendingAds.put(imp, adObject);
        notifyLoadSuccess(imp, requestId, lInfo);
    }
}
