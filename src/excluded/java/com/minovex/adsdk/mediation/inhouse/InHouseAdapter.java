/*
 * Connects the mediation layer to LiteAdSDK for banner, interstitial and rewarded ads.
 * doInitialize passes options and a config string to the SDK before starting it. Each load method
 * builds a new SDK ad object and attaches listeners that turn SDK callbacks into base-class
 * notifications. It then reports load start and calls loadAd. Loaded interstitial and rewarded ads
 * go through cacheAd into the shared loadedAds map; the base class later removes each one and
 * hands it to the matching show method here. A show method attaches the show listeners, reports
 * the ad as shown and displays it, or reports a show failure when there is no top activity or the
 * banner's showAd throws.
 */
package com.minovex.adsdk.mediation.inhouse;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;
import android.view.ViewGroup;

import com.minovex.adsdk.common.CosmosMediationAdapter;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.LiteAdSDK;
import com.minovex.adsdk.inhouse.SDKError;
import com.minovex.adsdk.inhouse.ads.BannerAd;
import com.minovex.adsdk.inhouse.ads.InterstitialAd;
import com.minovex.adsdk.inhouse.ads.LiteAd;
import com.minovex.adsdk.inhouse.ads.RewardItem;
import com.minovex.adsdk.inhouse.ads.RewardedAd;
import com.minovex.adsdk.inhouse.ads.listener.OnAdLoadListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdShowListener;
import com.minovex.adsdk.inhouse.ads.listener.OnRewardedAdShowListener;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.vallania.sdk.base.common.d2_2;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import jb.AdInfo;
import jb.AdapterInitCallback;
import jb.NetworkType;
import jb.PrivacyUtils;

import kb.AdError2;

import kc.AdUtils;
import kc.BannerLoadListener;
import kc.BannerRevenueListener;
import kc.BannerShowListener;
import kc.InHouseAdEntry;
import kc.InterstitialExpiredListener;
import kc.InterstitialRevenueListener;
import kc.RewardedExpiredListener;
import kc.RewardedRevenueListener;
import kc.SdkInitListener;

/**
 * Adapter that drives LiteAdSDK: it sets up the SDK, creates one ad object per load request and
 * reports events through the base class notify methods. Loaded ads wait in loadedAds until they
 * are shown or cancelled.
 */
public class InHouseAdapter extends InHouseMediationAdapter {

    /**
     * The test-mode and mute flags are true only when the param holds a Boolean true, so a missing
     * key or the String "true" gives false. Debug, full logging, user consent, GDPR, COPPA and
     * LGPD are fixed values. The US privacy flag and the CCPA string are read from PrivacyUtils
     * each time this runs.
     */
    @Override
    public final void doInitialize(Application application, String placementId, Map params, AdapterInitCallback callback) {
        AdOptions options = new AdOptions.Builder(application)
                .setDebug(false)
                .setTestMode(params.get("isTestMode") instanceof Boolean && (Boolean) params.get("isTestMode"))
                .setAdMute(params.get("isAdMute") instanceof Boolean && (Boolean) params.get("isAdMute"))
                .setPrintFullLog(false)
                .setUSPrivacyAgreed(PrivacyUtils.usPrivacyAgreed)
                .setUserConsent(true)
                .setGDPRConsent(true)
                .setCoppa(false)
                .setCCPAString(PrivacyUtils.getCcpaString())
                .setLGPDConsent(true)
                .build();
        // Options are applied before the config check, so they take effect even when init then
        // fails.
        LiteAdSDK.setOptions(options);
        // Without a "config" entry the callback gets one failure and LiteAdSDK.init is never
        // called.
        if (!params.containsKey("config")) {
            // Code 1002 marks an adapter init failure. Because of the return, the callback is
            // reached either here or through SdkInitListener, never both.
            callback.onInitFailed(new AdError2(1002, "adapterInitFail:config is null"));
            return;
        }
        // The config is passed as its string form, whatever type the param holds.
        LiteAdSDK.updateConfig(params.get("config").toString());
        // Each init call gets a fresh random tag, so two calls never share one. SdkInitListener
        // relays the result to the callback.
        String tag = UUID.randomUUID().toString();
        LiteAdSDK.init(tag, new SdkInitListener(callback));
    }

    /**
     * Unlike the interstitial and rewarded loads, the request id is read from info.params under
     * "ad_request_id" instead of being passed in. The load, show, revenue and expiry listeners are
     * all attached before loadAd is called.
     */
    @Override
    public final void loadBanner(final String placementId, final AdInfo info, Map ext) {
        // The default BannerSize is the only size this adapter requests.
        BannerAd ad = new BannerAd(placementId, BannerSize.getDefault());
        ad.setAdLoadListener(new BannerLoadListener(this, placementId, info, ad));
        ad.setAdShowListener(new BannerShowListener(this, placementId, info, ad));
        ad.setAdRevenueListener(new BannerRevenueListener(this, placementId, info, ad));
        ad.setAdExpiredListener(new d2_2(this, placementId, info));
        // Load start is reported before loadAd, so it always precedes any result the listeners
        // report.
        notifyLoadStart(placementId, info);
        ad.loadAd(info.params.get("ad_request_id"));
    }

    /**
     * Builds one InterstitialAd per request and attaches the revenue, load and expiry listeners
     * before load start is reported. The show listener is not set here; showInterstitial attaches
     * it just before display.
     */
    @Override
    public final void loadInterstitial(final String placementId, final AdInfo info, String adRequestId) {
        final InterstitialAd ad = new InterstitialAd(placementId);
        ad.setAdRevenueListener(new InterstitialRevenueListener(this, placementId, info, ad));
        ad.setAdLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                AdError2 adError2 = new AdError2(2010, "load_fail:" + errorMessage);
                notifyLoadFailed(placementId, info, adError2);
            }

            @Override
            public void onAdLoaded(LiteAd adCast) {
                adCast.getAdRevenue().getValue();
                // The entry already stored for this placement, which may be null, is passed to
                // createLoadResult with the new ad. The result's first value becomes the bidding
                // flag and its second the extras bundle.
                InHouseAdEntry adEntry = loadedAds.get(placementId);
                Pair<Boolean, Bundle> result = AdUtils.createLoadResult(adEntry, adCast);
                Bundle loadExtras = result.second;
                // This is the same bundle later handed to cacheAd, so these fields reach
                // notifyLoaded. Null ids become empty strings, so every key holds a string.
                loadExtras.putInt("wf_hit_index", adCast.getWfHitIndex());
                loadExtras.putString("original_plan_id", AdUtils.nullToEmpty(adCast.getOriginalPlanId()));
                loadExtras.putString("original_strategy_id", AdUtils.nullToEmpty(adCast.getOriginalStrategyId()));
                loadExtras.putString("original_domain_id", AdUtils.nullToEmpty(adCast.getOriginalDomainId()));
                loadExtras.putString("original_plan_group_id", AdUtils.nullToEmpty(adCast.getOriginalPlanGroupId()));
                loadExtras.putString("original_plan_group_condition_id", AdUtils.nullToEmpty(adCast.getOriginalPlanGroupConditionId()));
                // The entry pairs this request's AdInfo with the ad. The base class unwraps both
                // in showInterstitialAd.
                InHouseAdEntry newEntry = new InHouseAdEntry(info, ad);
                // cacheAd drops the result if the placement is no longer being requested.
                cacheAd(newEntry, placementId, result.second, result.first);
            }
        });
        ad.setAdExpiredListener(new InterstitialExpiredListener(this, placementId, info));
        // Reported after every listener is attached and just before loadAd, so even a result that
        // loadAd delivers at once follows the start event.
        notifyLoadStart(placementId, info);
        ad.loadAd(adRequestId);
    }

    /**
     * Follows loadInterstitial step for step and differs only in the RewardedAd type and its
     * revenue and expiry listeners. A change to the load-result bundle in one path needs the same
     * change in the other to keep the keys in line.
     */
    @Override
    public final void loadRewarded(final String placementId, final AdInfo info, String adRequestId) {
        final RewardedAd ad = new RewardedAd(placementId);
        ad.setAdRevenueListener(new RewardedRevenueListener(this, placementId, info, ad));
        ad.setAdLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                AdError2 adError2 = new AdError2(2010, "load_fail:" + errorMessage);
                notifyLoadFailed(placementId, info, adError2);
            }

            @Override
            public void onAdLoaded(LiteAd adCast) {
                Objects.toString(adCast.getAdRevenue());
                InHouseAdEntry adEntry = loadedAds.get(placementId);
                Pair<Boolean, Bundle> result = AdUtils.createLoadResult(adEntry, adCast);
                Bundle loadExtras = result.second;
                loadExtras.putInt("wf_hit_index", adCast.getWfHitIndex());
                loadExtras.putString("original_plan_id", AdUtils.nullToEmpty(adCast.getOriginalPlanId()));
                loadExtras.putString("original_strategy_id", AdUtils.nullToEmpty(adCast.getOriginalStrategyId()));
                loadExtras.putString("original_domain_id", AdUtils.nullToEmpty(adCast.getOriginalDomainId()));
                loadExtras.putString("original_plan_group_id", AdUtils.nullToEmpty(adCast.getOriginalPlanGroupId()));
                loadExtras.putString("original_plan_group_condition_id", AdUtils.nullToEmpty(adCast.getOriginalPlanGroupConditionId()));
                InHouseAdEntry newEntry = new InHouseAdEntry(info, ad);
                // cacheAd releases this entry instead of storing it if the placement has stopped
                // requesting.
                cacheAd(newEntry, placementId, result.second, result.first);
            }
        });
        ad.setAdExpiredListener(new RewardedExpiredListener(this, placementId, info));
        notifyLoadStart(placementId, info);
        ad.loadAd(adRequestId);
    }

    /**
     * The shown notification goes out before showAd runs. If showAd throws, the listener therefore
     * sees both a shown event and a show failure. Any Throwable is caught, errors included, so a
     * failing banner render does not propagate to the caller.
     */
    @Override
    public final void showBanner(final String placementId, final AdInfo info, ViewGroup viewGroup, final BannerAd ad) {
        final Bundle adInfo = AdUtils.adBundle(ad);
        notifyAdShown(placementId, info, adInfo);
        try {
            ad.showAd(viewGroup, -100);
        } catch (Throwable t) {
            AdError2 adError2 = new AdError2(2110, "show_fail:banner show error");
            // Unlike the other show failures, which pass null extras, this one passes an empty
            // Bundle.
            Bundle extras = new Bundle();
            notifyShowFailed(placementId, info, adError2, extras);
        }
    }

    /**
     * The show listener is attached before the activity check, so it is in place when showAd runs.
     * Each callback rebuilds the info bundle from the ad at event time instead of reusing the one
     * built for notifyAdShown.
     */
    @Override
    public final void showInterstitial(final String placementId, final AdInfo info, final InterstitialAd ad) {
        ad.setAdShowListener(new OnAdShowListener() {
            @Override
            public void onAdImpression() {
                Bundle adInfo = AdUtils.adBundle(ad);
                notifyAdImpression(placementId, info, adInfo);
            }

            @Override
            public void onAdClicked() {
                Bundle adInfo = AdUtils.adBundle(ad);
                notifyAdClicked(placementId, info, adInfo);
            }

            @Override
            public void onAdClosed() {
                Bundle adInfo = AdUtils.adBundle(ad);
                notifyAdClosed(placementId, info, adInfo);
            }

            @Override
            public void onAdShowError(SDKError sdkError) {
                AdError2 adError2 = AdUtils.toAdError(sdkError);
                Bundle extras = AdUtils.errorBundle(ad, sdkError);
                notifyShowFailed(placementId, info, adError2, extras);
            }
        });

        Activity topActivity = CosmosMediationAdapter.getTopActivity();
        // With no top activity the ad is not shown and the failure carries null info. The base
        // class has already removed the entry from loadedAds, so this ad is not offered again.
        if (topActivity == null) {
            AdError2 adError2 = new AdError2(2110, "show_fail:home activity is null");
            notifyShowFailed(placementId, null, adError2, null);
            return;
        }
        Bundle adInfo = AdUtils.adBundle(ad);
        // notifyAdShown marks the display attempt. Impressions are reported separately through
        // onAdImpression once the SDK confirms them.
        notifyAdShown(placementId, info, adInfo);
        ad.showAd(topActivity);
    }

    /**
     * Same flow as showInterstitial, with one more callback: onUserRewarded reports the reward
     * through notifyAdRewarded with the ad's bundle. The RewardItem's contents are not added to
     * that notification.
     */
    @Override
    public final void showRewarded(final String placementId, final AdInfo info, final RewardedAd ad) {
        ad.setRewardedAdShowListener(new OnRewardedAdShowListener() {
            @Override
            public void onAdImpression() {
                Bundle adInfo = AdUtils.adBundle(ad);
                notifyAdImpression(placementId, info, adInfo);
            }

            @Override
            public void onAdClicked() {
                Bundle adInfo = AdUtils.adBundle(ad);
                notifyAdClicked(placementId, info, adInfo);
            }

            @Override
            public void onAdClosed() {
                Bundle adInfo = AdUtils.adBundle(ad);
                notifyAdClosed(placementId, info, adInfo);
            }

            @Override
            public void onAdShowError(SDKError sdkError) {
                AdError2 adError2 = AdUtils.toAdError(sdkError);
                Bundle extras = AdUtils.errorBundle(ad, sdkError);
                notifyShowFailed(placementId, info, adError2, extras);
            }

            @Override
            public void onUserRewarded(RewardItem rewardItem) {
                Bundle adInfo = AdUtils.adBundle(ad);
                notifyAdRewarded(placementId, info, adInfo);
            }
        });
        Activity topActivity = CosmosMediationAdapter.getTopActivity();
        // With no top activity this fails as the interstitial path does, with code 2110 and null
        // info. The entry has already been removed from loadedAds.
        if (topActivity == null) {
            AdError2 adError2 = new AdError2(2110, "show_fail:home activity is null");
            notifyShowFailed(placementId, null, adError2, null);
            return;
        }
        Bundle adInfo = AdUtils.adBundle(ad);
        notifyAdShown(placementId, info, adInfo);
        ad.showAd(topActivity);
    }

    /**
     * Reads without removing, so the entry stays available for a later show. A key mapped to null
     * still goes through AdUtils.adBundle, with a null ad. A missing key gives a new empty Bundle.
     */
    @Override
    public final Bundle getAdInfo(String placementId) {
        Bundle adInfo;
        if (loadedAds.containsKey(placementId)) {
            InHouseAdEntry entry = loadedAds.get(placementId);
            Object ad = entry != null ? entry.ad : null;
            adInfo = AdUtils.adBundle(ad);
        } else {
            adInfo = new Bundle();
        }
        return adInfo;
    }

    /**
     * Always returns the fixed name "inhouse".
     */
    @Override
    public final String getNetworkName() {
        NetworkType networkType = NetworkType.MAX;
        return "inhouse";
    }

    /**
     * Lets the config be refreshed after init. An empty map or a missing or null "config" value
     * leaves the SDK config unchanged. Otherwise the value's toString() goes to
     * LiteAdSDK.updateConfig, as in doInitialize.
     */
    @Override
    public final void setExtras(Map<String, Object> extras) {
        if (extras.isEmpty() || extras.get("config") == null) return;
        LiteAdSDK.updateConfig(extras.get("config").toString());
    }

    /**
     * Despite the method name, the set holds fully qualified activity class names from the
     * platform and several ad libraries. A new HashSet is built on every call, so a caller that
     * changes the result does not affect later calls.
     */
    @Override
    public final HashSet<String> getInitPlacements() {
        HashSet<String> set = new HashSet<>();
        set.add("com.five_corp.ad.AdActivity");
        set.add("com.five_corp.ad.AdReportDialogActivity");
        set.add("com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity");
        set.add("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity");
        set.add("com.pubmatic.sdk.common.browser.POBInternalBrowserActivity");
        set.add("com.chartboost.sdk.view.CBImpressionActivity");
        set.add("com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity");
        set.add("com.chartboost.sdk.view.FullscreenAdActivity");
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
        set.add("io.bidmachine.rendering.ad.view.ExpandActivity");
        set.add("io.bidmachine.iab.mraid.MraidActivity");
        set.add("io.bidmachine.iab.vast.activity.VastActivity");
        set.add("com.google.android.gms.common.api.GoogleApiActivity");
        set.add("com.google.android.libraries.ads.mobile.sdk.common.AdActivity");
        set.add("com.google.android.play.core.hsdp.service.HsdpShimActivity");
        set.add("sg.bigo.ads.ad.splash.AdSplashActivity");
        set.add("sg.bigo.ads.ad.splash.LandscapeAdSplashActivity");
        set.add("sg.bigo.ads.controller.form.AdFormActivity");
        set.add("sg.bigo.ads.api.AdActivity");
        set.add("sg.bigo.ads.api.PopupAdActivity");
        set.add("sg.bigo.ads.api.LandingStyleableActivity");
        set.add("sg.bigo.ads.api.LandscapeAdActivity");
        set.add("sg.bigo.ads.api.CompanionAdActivity");
        set.add("sg.bigo.ads.api.LandscapeCompanionAdActivity");
        set.add("sg.bigo.ads.core.mraid.MraidVideoActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        set.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        set.add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");
        set.add("com.vallania.sdk.base.common.DravivanInnerActivity");
        set.add("com.vallania.sdk.flow.components.AdActivity");
        set.add("com.mbridge.msdk.activity.MBCommonActivity");
        set.add("com.mbridge.msdk.config.activity.MBRewardVideoActivity");
        set.add("com.mbridge.msdk.out.LoadingActivity");
        set.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
        set.add("com.huawei.openalliance.ad.activity.AgProtocolActivity");
        set.add("com.huawei.openalliance.ad.activity.PPSBridgeActivity");
        set.add("com.huawei.openalliance.ad.activity.UiengineStubActivity");
        set.add("com.huawei.openalliance.ad.activity.PPSNotificationActivity");
        set.add("com.huawei.openalliance.ad.activity.ComplianceActivity");
        set.add("com.huawei.openalliance.ad.activity.PPSLauncherActivity");
        set.add("com.huawei.openalliance.ad.activity.PPSShareActivity");
        set.add("com.huawei.openalliance.ad.activity.TemplateStubActivity");
        set.add("com.huawei.openalliance.ad.activity.FeedbackActivity");
        return set;
    }

}
