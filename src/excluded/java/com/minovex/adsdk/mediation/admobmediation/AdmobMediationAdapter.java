/*
 * Loads and shows banner, interstitial and rewarded ads per ad unit id, keeping the bookkeeping in
 * this abstract class and leaving the SDK-specific work to the six abstract hooks. Each load* call
 * goes through startLoad, which records the request info, format and load type for the unit and
 * then calls the matching onLoad* hook at once, or queues an AdLoadTask through putPendingAd if
 * the adapter is not yet initialized. Each show* call goes through showAd. showAd takes an ad from
 * the preloader for PRE_LOAD units, or from readyAds otherwise, records it in shownAds and passes
 * it to the matching show hook. All maps are keyed by ad unit id, so a newer load for a unit
 * overwrites the older entries. Clicks and show failures destroy the shown ad for that unit.
 */
package com.minovex.adsdk.mediation.admobmediation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import adbanner.ViewAdListener;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdPreloader;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader;
import com.minovex.adsdk.common.CosmosAdapter;
import com.minovex.adsdk.common.CosmosMediationAdapter;

import adinterstitial.AppOpenAdListener;

import admob.AdHolder;
import admob.AdLoadTask;

import adpreload.Preloader;

import adrewarded.RewardedAdListener;

import adresponse.AdRequestPreparer;

import adreport.ErrorReportTask;
import adreport.ErrorReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.function.Consumer;

import adcore.AdFormat;
import adcore.AdInfo;
import adsdk.AdRequest2;
import adcore.LoadType;
import adcore.NetworkType;

import adtask.AdError2;
import adtask.TaskRunner;

public abstract class AdmobMediationAdapter extends CosmosMediationAdapter {

    /**
     * Callback shape for startLoad; the three load methods pass method references to onLoadBanner,
     * onLoadInterstitial and onLoadRewarded here.
     */
    public interface AdLoadListener2 {
        void onLoad(AdRequest2 request, AdInfo adInfo);
    }

    /**
     * Raw maps, so every read needs a cast. readyAds holds AdHolder values that this class only
     * reads and removes from; it never puts into it.
     */
    public final HashMap readyAds;
    /**
     * At most one AdHolder per unit, for the ad last handed to a show hook; it is replaced on the
     * next show and removed on click or show failure.
     */
    public final HashMap shownAds;
    /**
     * AdInfo returned by registerLoad for the latest load of each unit; a second load for the same
     * unit overwrites it.
     */
    public final HashMap requestsByUnit;
    /**
     * A unit with no entry here is treated as not preloaded, because null never equals PRE_LOAD in
     * showAd, getAdInfo and canShow.
     */
    public final HashMap loadTypes;
    /**
     * Tells getAdInfo and getExtras which preloader type to query for a unit.
     */
    public final HashMap adFormats;
    public final Preloader preloader;
    public final ErrorReporter errorReporter;

    public AdmobMediationAdapter() {
        readyAds = new HashMap<>();
        shownAds = new HashMap<>();
        requestsByUnit = new HashMap<>();
        loadTypes = new HashMap<>();
        adFormats = new HashMap<>();
        preloader = new Preloader();
        errorReporter = new ErrorReporter(this);
    }

    /**
     * The parent is notified first, so it sees the click before the shown ad for the unit is
     * destroyed and dropped from shownAds.
     */
    @Override
    public final void notifyAdClicked(String adUnitId, AdInfo adRequest, Bundle info) {
        super.notifyAdClicked(adUnitId, adRequest, info);
        destroyShownAd(adUnitId);
    }

    /**
     * Same order as notifyAdClicked: the parent reports the failure, then the shown ad is
     * released.
     */
    @Override
    public final void notifyShowFailed(String adUnitId, AdInfo adRequest, AdError2 error, Bundle info) {
        super.notifyShowFailed(adUnitId, adRequest, error, info);
        destroyShownAd(adUnitId);
    }

    /**
     * Shared entry point for every load; method is only passed along to AdLoadTask for the
     * deferred case.
     */
    public final void startLoad(
            AdFormat adFormat,
            String method,
            AdRequest2 request,
            ViewAdListener listener,
            AdmobMediationAdapter.AdLoadListener2 onReady
    ) {
        String unitId = request.unitId;
        // TextUtils.isEmpty also treats null as empty; the error goes out through TaskRunner and
        // nothing is registered, so onReady never fires for this request.
        if (TextUtils.isEmpty(unitId)) {
            TaskRunner.run(new ErrorReportTask(errorReporter, adFormat, unitId, null, "requestAd or unitId is empty"));
            return;
        }
        AdInfo adRequestInfo = registerLoad(request, listener);
        // The maps are filled before onReady runs, so the hook and any later show or isReady call
        // can already look the unit up.
        requestsByUnit.put(unitId, adRequestInfo);
        adFormats.put(unitId, adFormat);
        Object loadTypeObj = request.extras.get("loadType");
        // A missing or non-LoadType "loadType" extra falls back to NORMAL_LOAD; for example, a
        // String "PRE_LOAD" in extras still gives NORMAL_LOAD.
        LoadType loadType = loadTypeObj instanceof LoadType ? (LoadType) loadTypeObj : LoadType.NORMAL_LOAD;
        loadTypes.put(unitId, loadType);
        // initialized is inherited state; when it is false, the pending task keeps the method
        // name, callback, request and info, so the load can be replayed later under the same unit
        // id.
        if (initialized) {
            onReady.onLoad(request, adRequestInfo);
        } else {
            // Deferred until the SDK has finished initializing
            putPendingAd(unitId, new AdLoadTask(this, method, onReady, request, adRequestInfo, unitId));
        }
    }

    /**
     * type is the class the cached ad must be an instance of, and onShow receives the ad after it
     * is cast to that type. If no ad qualifies, only an error report is made.
     */
    public final <T> void showAd(
            String method,
            String adUnitId,
            AdFormat adFormat,
            CosmosAdapter.ShowListener listener,
            Class<T> type,
            Consumer<T> onShow
    ) {
        if (TextUtils.isEmpty(adUnitId)) {
            errorReporter.report(adFormat, adUnitId, "AdUnitId is empty");
            return;
        }
        // The listener is stored before any lookup, so it is registered even when this call ends
        // in "no cached ad to show".
        showCallbacks.put(adUnitId, listener);
        T adToShow = null;
        boolean isPreloadType = loadTypes.get(adUnitId) == LoadType.PRE_LOAD;
        // PRE_LOAD units only poll the interstitial and rewarded preloaders, so a PRE_LOAD banner
        // always ends with obj null and an error report.
        if (isPreloadType) {
            Object obj = null;
            if (preloader.isPreloaded(adUnitId)) {
                try {
                    if (adFormat == AdFormat.INTERSTITIAL) {
                        // isAdAvailable is checked first so that pollAd is only called when the
                        // preloader reports an ad; any exception is swallowed and leaves obj null.
                        obj = InterstitialAdPreloader.isAdAvailable(adUnitId) ? InterstitialAdPreloader.pollAd(adUnitId) : null;
                    } else if (adFormat == AdFormat.REWARDED) {
                        obj = RewardedAdPreloader.isAdAvailable(adUnitId) ? RewardedAdPreloader.pollAd(adUnitId) : null;
                    }
                } catch (Throwable ignored) {}
            }
            // isInstance(null) is false, so an empty poll skips the cast and leaves adToShow null.
            if (type.isInstance(obj)) {
                try {
                    adToShow = type.cast(obj);
                } catch (Throwable ignored) {}
            }
        } else {
            // The holder is removed before it is checked, so each ready ad is used by at most one
            // show attempt. An invalid ad is destroyed, and an ad of the wrong type is no longer
            // in readyAds either.
            AdHolder adHolder = (AdHolder) readyAds.remove(adUnitId);
            if (adHolder != null) {
                if (!adHolder.isValid()) {
                    adHolder.destroy();
                } else {
                    Object adObj = adHolder.ad;
                    if (type.isInstance(adObj)) {
                        try {
                            adToShow = type.cast(adObj);
                        } catch (Throwable ignored) {}
                    } else {
                        Objects.toString(adObj);
                        type.toString();
                    }
                }
            }
        }
        if (adToShow == null) {
            errorReporter.report(adFormat, adUnitId, "no cached ad to show.");
        } else {
            HashMap map = shownAds;
            AdHolder shown = (AdHolder) map.remove(adUnitId);
            // Identity compare: showing the same ad instance again does not destroy it, but a
            // different earlier ad for the unit is destroyed before it is replaced.
            if (shown != null && shown.ad != adToShow) {
                shown.destroy();
            }
            // shownAds is updated before onShow runs. If the hook reports a click or failure
            // synchronously, destroyShownAd already finds this holder.
            map.put(adUnitId, new AdHolder((AdInfo) requestsByUnit.get(adUnitId), adToShow));
            onShow.accept(adToShow);
        }
    }

    /**
     * Prefers the info stored with the cached ad over the latest registered request; the two
     * differ when a newer load overwrote requestsByUnit after the ad was cached.
     */
    public final AdInfo getAdRequest(String adUnitId) {
        AdHolder adHolder = (AdHolder) readyAds.get(adUnitId);
        return adHolder != null ? adHolder.info : (AdInfo) requestsByUnit.get(adUnitId);
    }

    public final void destroyShownAd(String adUnitId) {
        // The holder is removed before destroy, so a destroy that throws still leaves no entry
        // behind; the throwable is swallowed.
        try {
            AdHolder adHolder = (AdHolder) shownAds.remove(adUnitId);
            if (adHolder != null) {
                adHolder.destroy();
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public final boolean canPreload(String adUnitId) {
        // requestingPlacements is inherited; a unit being requested cannot start another preload.
        // Otherwise it can when nothing is cached or the cached ad is invalid. The invalid ad is
        // left in place here, unlike in isReady.
        if (requestingPlacements.contains(adUnitId)) return false;
        AdHolder cached = (AdHolder) readyAds.get(adUnitId);
        return cached == null || !cached.isValid();
    }

    @Override
    public final void cancelPlacement(String placementId) {
        // Only the ready ad is removed and destroyed; an ad in shownAds for the same placement is
        // left alone.
        AdHolder holder = (AdHolder) readyAds.remove(placementId);
        if (holder != null) {
            holder.destroy();
        }
    }

    @Override
    public final Bundle getAdInfo(String adUnitId) {
        AdFormat adFormat = (AdFormat) adFormats.get(adUnitId);
        // For a preloaded unit, the preloader's response info wins. If it returns null, the code
        // falls through to the cached ad.
        if (adFormat != null && loadTypes.get(adUnitId) == LoadType.PRE_LOAD) {
            ResponseInfo responseInfo = preloader.getResponseInfo(adUnitId, adFormat);
            if (responseInfo != null) {
                return AdRequestPreparer.toBundle(responseInfo, true);
            }
        }
        AdHolder adHolder = (AdHolder) readyAds.get(adUnitId);
        if (adHolder == null) {
            // An empty Bundle, not null, when the unit has no cached ad.
            return new Bundle();
        }
        Object adObj = adHolder.ad;
        ResponseInfo info;
        if (adObj instanceof InterstitialAd) {
            info = ((InterstitialAd) adObj).getResponseInfo();
        } else if (adObj instanceof RewardedAd) {
            info = ((RewardedAd) adObj).getResponseInfo();
        } else if (adObj instanceof AdView) {
            // Banner response info comes from the AdView's banner ad rather than from the view
            // itself.
            info = ((AdView) adObj).getBannerAd().getResponseInfo();
        } else {
            // Any other object gives null info, which is still passed to toBundle.
            info = adObj instanceof ResponseInfo ? (ResponseInfo) adObj : null;
        }
        return AdRequestPreparer.toBundle(info, true);
    }

    @Override
    public final String getNetworkName() {
        NetworkType network = NetworkType.MAX;
        return "admobmediation";
    }

    @Override
    public final boolean isReady(String adUnitId) {
        boolean preloaded;
        // Null or empty ids are never ready.
        if (TextUtils.isEmpty(adUnitId)) return false;
        preloaded = preloader.isPreloaded(adUnitId);
        // A preloaded unit counts as ready without checking readyAds or any validity flag.
        if (preloaded) return true;
        AdHolder adHolder = (AdHolder) readyAds.get(adUnitId);
        if (adHolder == null) {
            return false;
        }
        // isReady has a side effect: an expired or invalid cached ad is evicted and destroyed, so
        // a later show for this unit finds nothing in readyAds.
        if (!adHolder.isValid()) {
            readyAds.remove(adUnitId);
            adHolder.destroy();
            return false;
        }
        return true;
    }

    @Override
    public final void loadBannerAd(AdRequest2 request, ViewAdListener listener) {
        // The method strings are only carried into AdLoadTask; the rewarded path passes
        // "loadRewardedVideoAd" as its name.
        startLoad(AdFormat.BANNER, "loadBannerAd", request, listener, this::onLoadBanner);
    }

    @Override
    public final void loadInterstitialAd(AdRequest2 request, AppOpenAdListener listener) {
        startLoad(AdFormat.INTERSTITIAL, "loadInterstitialAd", request, listener, this::onLoadInterstitial);
    }

    @Override
    public final void loadRewardedAd(AdRequest2 request, RewardedAdListener listener) {
        startLoad(AdFormat.REWARDED, "loadRewardedVideoAd", request, listener, this::onLoadRewarded);
    }

    @Override
    public final boolean canShow(String adUnitId) {
        // True only for units whose latest load was PRE_LOAD; unknown units give false.
        boolean flag = loadTypes.get(adUnitId) == LoadType.PRE_LOAD;
        return flag;
    }

    @Override
    public final void showBannerAd(String adUnitId, ViewGroup container, ViewAdListener listener) {
        String method = "showBannerAd";
        String unitId = adUnitId;
        AdFormat format = AdFormat.BANNER;
        CosmosAdapter.ShowListener cb = listener;
        // The info is read before showAd, because showAd removes the ready holder and would leave
        // getAdRequest with only the latest registered request.
        AdInfo adInfo = this.getAdRequest(adUnitId);
        this.showAd(method, unitId, format, cb, AdView.class, (Consumer<AdView>) (ad) -> {
            this.onShowBanner(adUnitId, adInfo, ad, container);
        });
    }

    @Override
    public final void showInterstitialAd(String adUnitId, AppOpenAdListener listener) {
        String method = "showInterstitialAd";
        String unitId = adUnitId;
        AdFormat format = AdFormat.INTERSTITIAL;
        CosmosAdapter.ShowListener cb = listener;
        // Same reason as in showBannerAd: the cached ad's info is captured before showAd removes
        // it from readyAds.
        AdInfo adInfo = this.getAdRequest(adUnitId);
        this.showAd(method, unitId, format, cb, InterstitialAd.class, (Consumer<InterstitialAd>) (ad) -> {
            this.showInterstitial(adUnitId, adInfo, ad);
        });
    }

    @Override
    public final void showRewardedAd(String adUnitId, RewardedAdListener listener) {
        String method = "showRewardedVideoAd";
        String unitId = adUnitId;
        AdFormat format = AdFormat.REWARDED;
        CosmosAdapter.ShowListener cb = listener;
        // Captured before showAd removes the cached holder, so the rewarded hook gets the info of
        // the ad actually shown.
        AdInfo adInfo = this.getAdRequest(adUnitId);
        this.showAd(method, unitId, format, cb, RewardedAd.class, (Consumer<RewardedAd>) (ad) -> {
            this.showRewarded(adUnitId, adInfo, ad);
        });
    }

    @Override
    public final Bundle getExtras(String adUnit) {
        // Returns extras only for PRE_LOAD units that the preloader reports as loaded. In every
        // other case it returns null, unlike getAdInfo, which falls back to an empty Bundle.
        if (this.canShow(adUnit)
                && this.preloader.isPreloaded(adUnit)) {
            ResponseInfo response = this.preloader.getResponseInfo(adUnit, (AdFormat) this.adFormats.get(adUnit));
            if (response != null) {
                return AdRequestPreparer.toBundle(response,true);
            }
        }
        return null;
    }

    @Override
    public final HashSet<String> getInitPlacements() {
        // Builds a new set on each call, holding fully qualified activity class names from the ads
        // SDK, Play services and several third-party ad SDKs; callers may change it without
        // affecting later calls.
        HashSet<String> set = new HashSet<>();
        set.add("com.five_corp.ad.AdActivity");
        set.add("com.five_corp.ad.AdReportDialogActivity");
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity");
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity");
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity");
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity");
        set.add("com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity");
        set.add("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity");
        set.add("com.pubmatic.sdk.common.browser.POBInternalBrowserActivity");
        set.add("com.inmobi.ads.rendering.InMobiAdActivity");
        set.add("com.inmobi.ads.rendering.InMobiInAppBrowserActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTCeilingLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.IABLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTPlayableLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTVideoLandingPageLink2Activity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTHistoryLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTHistoryActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTDelegateActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTAppOpenAdActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTAppOpenAdTransActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTRewardVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardWebActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullWebActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTRewardExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTFullScreenExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTAdActivity");
        set.add("io.bidmachine.nativead.view.VideoPlayerActivity");
        set.add("io.bidmachine.rendering.ad.fullscreen.FullScreenActivity");
        set.add("io.bidmachine.iab.mraid.MraidActivity");
        set.add("io.bidmachine.iab.vast.activity.VastActivity");
        set.add("com.google.android.libraries.ads.mobile.sdk.common.AdActivity");
        set.add("com.google.android.play.core.hsdp.service.HsdpShimActivity");
        set.add("com.unity3d.ads.adplayer.FullScreenWebViewDisplay");
        set.add("com.applovin.adview.AppLovinFullscreenActivity");
        set.add("com.applovin.adview.AppLovinFullscreenImmersiveActivity");
        set.add("com.applovin.sdk.AppLovinWebViewActivity");
        set.add("com.applovin.mediation.MaxDebuggerActivity");
        set.add("com.applovin.mediation.MaxDebuggerDetailActivity");
        set.add("com.applovin.mediation.MaxDebuggerMultiAdActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitsListActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitDetailActivity");
        set.add("com.applovin.mediation.MaxDebuggerCmpNetworksListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfConsentStatusesListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfInfoListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfStringActivity");
        set.add("com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity");
        set.add("com.applovin.mediation.MaxDebuggerTestModeNetworkActivity");
        set.add("com.applovin.mediation.MaxDebuggerUnifiedFlowActivity");
        set.add("com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity");
        set.add("com.applovin.creative.MaxCreativeDebuggerActivity");
        set.add("com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity");
        set.add("net.pubnative.lite.sdk.consent.UserConsentActivity");
        set.add("net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity");
        set.add("net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity");
        set.add("net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity");
        set.add("net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity");
        set.add("net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity");
        set.add("net.pubnative.lite.sdk.utils.browser.BrowserActivity");
        set.add("com.google.android.gms.common.api.GoogleApiActivity");
        set.add("com.facebook.ads.AudienceNetworkActivity");
        set.add("com.vungle.ads.internal.ui.VungleActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        set.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        set.add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");
        set.add("com.mbridge.msdk.activity.MBCommonActivity");
        set.add("com.mbridge.msdk.out.LoadingActivity");
        set.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
        set.add("com.amazon.aps.ads.activity.ApsInterstitialActivity");
        set.add("com.amazon.device.ads.DTBInterstitialActivity");
        return set;
    }

    /**
     * Load hooks run from startLoad, either directly or later through AdLoadTask. Show hooks
     * receive an ad that is already recorded in shownAds under adUnitId.
     */
    public abstract void onLoadBanner(AdRequest2 request, AdInfo adInfo);
    public abstract void onShowBanner(String adUnitId, AdInfo adInfo, AdView ad, ViewGroup container);
    public abstract void onLoadInterstitial(AdRequest2 request, AdInfo adInfo);
    public abstract void showInterstitial(String adUnitId, AdInfo adInfo, InterstitialAd ad);
    public abstract void onLoadRewarded(AdRequest2 request, AdInfo adInfo);
    public abstract void showRewarded(String adUnitId, AdInfo adInfo, RewardedAd ad);
}
