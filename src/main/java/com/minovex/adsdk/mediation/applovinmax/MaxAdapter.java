/*
 * Connects the AppLovin MAX SDK to the host SDK's load and show lifecycle for interstitial,
 * rewarded, native, banner and app-open ads. Each doLoad method builds the MAX object, runs a
 * per-format MaxAdHelper token setter, and can disable auto retries. It attaches a revenue
 * forwarder and a listener that turn MAX events into notifyLoadSuccess, notifyLoadError,
 * notifyAdClick, notifyAdClose and related calls, then starts the request. Interstitial, rewarded
 * and banner requests first go through ApsAdLoader, whose Amazon callback starts the MAX load,
 * while native and app-open call loadAd directly. The doShow methods take the loaded object back,
 * display it and report notifyCallAdShow, while isValid reads pendingAds and banners are reused
 * through adCache, both keyed by unit id.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import adsdk.AdPlatform;
import adsdk.AdType;
import adsdk.BannerHeight;
import adsdk.DebugSettings;
import adsdk.LoadCallback;

import app.ads4.AdError2;
import app.ads4.AdaptiveBannerSettings;
import ad.util.DeviceUtils;
import app.ads4.LogUtil;

import app.adrevenue.AdLayoutIds;
import app.adrevenue.MaxAdHelper;
import app.adrevenue.MaxBannerAdListener;
import app.adrevenue.MaxInitHelper;
import app.adrevenue.MaxInterstitialRevenueReporter;
import app.adrevenue.MaxRevenueForwarder;
import app.adrevenue.NativeBannerLayoutIds;

import velmetro.CallbackDispatcher;
import app.adlog.AdLogger;
import app.player.TaskCallback;

import java.util.HashSet;
import java.util.Map;

/**
 * Applovin Max 适配器
 */
public class MaxAdapter extends MaxMediationAdapter {

    private static final String TAG = "ADSDK_ApplovinMax";

    /**
     * Renders a loaded native ad into a new MaxNativeAdView built from a view binder, then puts
     * that view into the container. The layout id -100 is a sentinel and is never inflated itself.
     */
    @Override
    public void doShowNativeAd(String unitId, MaxNativeAdLoader adLoader, MaxAd nativeAd, ViewGroup adContainer,
                               @LayoutRes int layoutId) {
        // 如果是 native banner，则使用特殊的布局
        if (layoutId == -100) {
            // The sentinel resolves to one of two native banner layouts, chosen by whether
            // DeviceUtils reports a tablet.
            if (DeviceUtils.isTabletDevice(getApplicationCtx())) {
                layoutId = NativeBannerLayoutIds.ad_max_native_banner_90;
            } else {
                layoutId = NativeBannerLayoutIds.ad_max_native_banner_50;
            }
        }
        // The binder maps the AdLayoutIds view ids onto MAX asset slots. A layout without one of
        // these ids has no view to receive that asset.
        MaxNativeAdViewBinder viewBinder = new MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(AdLayoutIds.adTitleTv)
            .setBodyTextViewId(AdLayoutIds.adDescTv)
            .setIconImageViewId(AdLayoutIds.adIconImg)
            .setMediaContentViewGroupId(AdLayoutIds.adMediaView)
            .setOptionsContentViewGroupId(AdLayoutIds.adChoicesContainer)
            .setCallToActionButtonId(AdLayoutIds.adBtn)
            .build();
        MaxNativeAdView nativeAdView = new MaxNativeAdView(viewBinder, getApplicationCtx());
        // The start time is always taken, but the render cost is only computed and logged when
        // logging is on.
        long ts = System.currentTimeMillis();
        adLoader.render(nativeAdView, nativeAd);
        if (LogUtil.isShowLog()) {
            LogUtil.i(TAG, "render native ad cost time:" + (System.currentTimeMillis() - ts));
        }
        // 把 nativeAdView 添加到 adContainer 中
        adContainer.removeAllViews();
        // The container was just emptied, so after this it holds only the new native view, and it
        // is made visible whatever its previous state.
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(nativeAdView);
        // Every notifyCallAdShow call in this class passes false as the last argument.
        notifyCallAdShow(unitId, getAdTag(unitId), false);
    }

    /// 打开调试菜单
    public static void openDebugView(Activity activity) {
        // Static, so it can be called without an adapter instance. The SDK instance is looked up
        // from the given activity.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * Shows on the activity returned by getHomeActivity. Without one, the failure is reported
     * through notifyShowError and neither showAd nor notifyCallAdShow runs.
     */
    @Override
    public void doShowRewardedVideoAd(String unitId, MaxRewardedAd rewardedAd) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("showRewardAd: ", unitId, TAG);
        }
        Activity activity = getHomeActivity();
        if (activity == null) {
            notifyShowError(unitId, AdError2.SHOW_FAILED.createExtraMsgError("home activity is null"));
            return;
        }
        // notifyCallAdShow follows right after showAd, before MAX reports display or display
        // failure through the listener set during load.
        rewardedAd.showAd(activity);
        notifyCallAdShow(unitId, getAdTag(unitId), false);
    }

    /**
     * Answers from pendingAds alone. A missing entry gives false, and interstitial, rewarded and
     * app-open objects defer to the MAX isReady check.
     */
    @Override
    public boolean isValid(String unitId) {
        Object ad = pendingAds.get(unitId);
        if (ad == null) {
            return false;
        }
        if (ad instanceof MaxInterstitialAd) {
            MaxInterstitialAd interstitialAd = (MaxInterstitialAd) ad;
            return interstitialAd.isReady();
        } else if (ad instanceof MaxRewardedAd) {
            MaxRewardedAd rewardedAd = (MaxRewardedAd) ad;
            return rewardedAd.isReady();
        } else if (ad instanceof MaxAppOpenAd) {
            MaxAppOpenAd appOpenAd = (MaxAppOpenAd) ad;
            return appOpenAd.isReady();
        }
        // Any other stored object type, such as the MaxAd kept for native loads, counts as valid
        // without a readiness check.
        return true;
    }

    @Override
    public void initSdk(Application app, String testDevice, Map<String, Object> localExtra,
                           adsdk.LoadCallback initCallback) {
        // Initialization is entirely delegated; initCallback is handed through unchanged.
        MaxInitHelper.init(app, testDevice, localExtra, initCallback);
    }

    @Override
    public String getPlatform() {
        return AdPlatform.APPLOVINMAX.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "13.6.3.64503";
    }

    @Override
    public HashSet<String> getAdShowActivitySet() {
        // The set comes from MaxAdHelper; this adapter keeps none of its own.
        return MaxAdHelper.getAdShowActivitySet();
    }

    /**
     * Builds a new MaxInterstitialAd on every call and returns it at once. The load result arrives
     * later through the listener set below.
     */
    @Override
    public MaxInterstitialAd doLoadInterstitialAd(String unitId, Map<String, Object> localExtra) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("loadInterAd：", unitId, TAG);
        }
        Context context = getApplicationCtx();
        // The APS unit id is read from localExtra once and reused for the Amazon request, the
        // revenue reporter and every event bundle below.
        String apsAdUnitId = ApsAdLoader.getApsAdUnitId(AdType.INTERSTITIAL, localExtra);
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(unitId, context);
        MaxAdHelper.setInterUID2Token(context, interstitialAd);
        // When MaxAdHelper reports retries disabled, this MAX extra parameter turns off the SDK's
        // own automatic retries for this object only.
        if (MaxAdHelper.isDisableRetry(localExtra)) {
            interstitialAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                AdLogger.log("disable inter auto retry, adUnitId:", unitId, TAG);
            }
        }
        // Stored as a local extra parameter, like the Amazon bid and error attached by the APS
        // callbacks.
        if (DebugSettings.isTestMode()) {
            interstitialAd.setLocalExtraParameter("pm_test_mode", true);
        }
        // Paid events go through MaxRevenueForwarder to a reporter given this adapter, the unit id
        // and the APS id. The last argument differs by format: 0 here, 2 for rewarded, 1 for
        // native.
        interstitialAd.setRevenueListener(new MaxRevenueForwarder(new MaxInterstitialRevenueReporter(this, unitId,
            apsAdUnitId, 0)));
        // The listener is set before ApsAdLoader runs, because the Amazon callback is what
        // triggers loadAd and MAX then reports to the listener in place.
        interstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                LogUtil.i(TAG, "InterstitialAd onAdDisplayed " + unitId);
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                LogUtil.i(TAG, "InterstitialAd onAdHidden " + unitId);
                // Close and click events carry a bundle built from the MaxAd and the APS id.
                notifyAdClose(unitId, getAdTag(unitId), MaxAdHelper.getMaxAdUnitBundle(ad, apsAdUnitId));
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                LogUtil.i(TAG, "InterstitialAd onAdClicked " + unitId);
                notifyAdClick(unitId, getAdTag(unitId), MaxAdHelper.getMaxAdUnitBundle(ad, apsAdUnitId));
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("InterstitialAd onAdLoadFailed ", adUnitId, TAG);
                }
                notifyLoadError(adUnitId, getAdTag(adUnitId), MaxAdHelper.convertAdLoadError(error));
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("InterstitialAd onAdDisplayFailed ", unitId, TAG);
                }
                // Show failures pass both a converted AdError2 and a bundle built from the ad, the
                // APS id and the raw MaxError.
                notifyShowError(unitId, getAdTag(unitId), MaxAdHelper.convertAdShowError(error), MaxAdHelper.getMaxAdShowErrorBundle(ad, apsAdUnitId, error));
            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "InterstitialAd onAdLoaded " + unitId + " adValue：" + ad.getRevenue()
                        + " precision：" + ad.getRevenuePrecision());
                }
                // The MaxInterstitialAd itself, not the MaxAd, is passed on as the loaded ad.
                // Native loads pass the MaxAd instead.
                notifyLoadSuccess(unitId, getAdTag(unitId), interstitialAd, MaxAdHelper.getMediationCallbackBundle(ad,
                    apsAdUnitId));
            }
        });

        // No direct loadAd here: AmazonInterstitialLoadCallback calls loadAd on success, failure
        // and no-load alike, so the MAX request starts once the APS step reports back.
        ApsAdLoader.loadInter(getApplicationCtx(), apsAdUnitId, new AmazonInterstitialLoadCallback(interstitialAd));
        // The network request is reported as soon as the APS step is started, not when MAX itself
        // begins loading.
        notifyNetworkRequest(unitId, getAdTag(unitId));
        return interstitialAd;
    }

    /**
     * Follows the interstitial load step for step with rewarded types, plus onUserRewarded for the
     * reward event.
     */
    @Override
    public MaxRewardedAd doLoadRewardedVideoAd(String unitId, Map<String, Object> localExtra) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("loadRewardAd：", unitId, TAG);
        }
        Context context = getApplicationCtx();
        String apsAdUnitId = ApsAdLoader.getApsAdUnitId(AdType.REWARDED, localExtra);
        // Obtained through getInstance rather than a constructor. Listeners are set again on every
        // call, so the latest load's listener and revenue reporter are the ones attached.
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(unitId, context);
        MaxAdHelper.setRewardUID2Token(context, rewardedAd);
        if (MaxAdHelper.isDisableRetry(localExtra)) {
            rewardedAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                AdLogger.log("disable reward auto retry, adUnitId:", unitId, TAG);
            }
        }
        if (DebugSettings.isTestMode()) {
            rewardedAd.setLocalExtraParameter("pm_test_mode", true);
        }
        rewardedAd.setRevenueListener(new MaxRevenueForwarder(new MaxInterstitialRevenueReporter(this, unitId,
            apsAdUnitId, 2)));
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "RewardedAd onAdDisplayed " + unitId);
                }
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("RewardedAd onAdHidden ", unitId, TAG);
                }
                notifyAdClose(unitId, getAdTag(unitId), MaxAdHelper.getMaxAdUnitBundle(ad, apsAdUnitId));
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("RewardedAd onAdClicked ", unitId, TAG);
                }
                notifyAdClick(unitId, getAdTag(unitId), MaxAdHelper.getMaxAdUnitBundle(ad, apsAdUnitId));
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("RewardedAd onAdLoadFailed ", unitId, TAG);
                }
                notifyLoadError(unitId, getAdTag(unitId), MaxAdHelper.convertAdLoadError(error));
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("RewardedAd onAdDisplayFailed ", unitId, TAG);
                }
                notifyShowError(unitId, getAdTag(unitId), MaxAdHelper.convertAdShowError(error), MaxAdHelper.getMaxAdShowErrorBundle(ad, apsAdUnitId, error));
            }

            @Override
            public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("RewardedAd onUserRewarded ", unitId, TAG);
                }
                // Reward is reported apart from close, and only the ad bundle is forwarded, not
                // the MaxReward amount or label.
                notifyRewardedVideoCompleted(unitId, getAdTag(unitId), MaxAdHelper.getMaxAdUnitBundle(ad, apsAdUnitId));
            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "RewardedAd onAdLoaded " + unitId + " adValue：" + ad.getRevenue()
                        + " precision：" + ad.getRevenuePrecision());
                }
                // As with interstitials, the MAX ad object rather than the MaxAd is passed as the
                // loaded ad.
                notifyLoadSuccess(unitId, getAdTag(unitId), rewardedAd, MaxAdHelper.getMediationCallbackBundle(ad,
                    apsAdUnitId));
            }

        });

        // loadAd is triggered by AmazonRewardedLoadCallback once APS answers, whatever the
        // outcome.
        ApsAdLoader.loadReward(getApplicationCtx(), apsAdUnitId, new AmazonRewardedLoadCallback(rewardedAd));
        notifyNetworkRequest(unitId, getAdTag(unitId));
        return rewardedAd;
    }

    /**
     * Native loads skip APS, so event bundles use a null APS id. The tag is kept in the listener
     * so events report the tag given at load time, not one looked up later.
     */
    @Override
    public MaxNativeAdLoader doLoadNativeAd(String unitId, String tag, Map<String, Object> localExtra) {
        Context context = getApplicationCtx();
        MaxNativeAdLoader adLoader = new MaxNativeAdLoader(unitId, context);
        MaxAdHelper.setNativeUID2Token(context, adLoader);
        if (MaxAdHelper.isDisableRetry(localExtra)) {
            adLoader.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                AdLogger.log("disable native auto retry, adUnitId:", unitId, TAG);
            }
        }
        // This reporter receives the tag where the other formats pass the APS id.
        adLoader.setRevenueListener(new MaxRevenueForwarder(new MaxInterstitialRevenueReporter(this, unitId, tag, 1)));
        adLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdClicked(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("native onAdClicked ", unitId, TAG);
                }
                Bundle bundle = MaxAdHelper.getMaxAdUnitBundle(ad, null);
                notifyAdClick(unitId, tag, bundle);
            }

            @Override
            public void onNativeAdExpired(@NonNull MaxAd nativeAd) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("native onNativeAdExpired ", unitId, TAG);
                }
                // The expired ad is destroyed and dropped from pendingAds before the error, so
                // isValid returns false for this unit until another ad is stored.
                adLoader.destroy(nativeAd);
                pendingAds.remove(unitId);
                notifyLoadError(unitId, tag, AdError2.AD_EXPIRED);
            }

            @Override
            public void onNativeAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("native onNativeAdLoadFailed ", unitId, TAG);
                }
                AdError2 loadError = MaxAdHelper.convertAdLoadError(error);
                notifyLoadError(unitId, tag, loadError);
            }

            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, @NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("native onNativeAdLoaded ", unitId, TAG);
                }
                // Built with a null APS id because no Amazon request took part in this load.
                Bundle bundle = MaxAdHelper.getMediationCallbackBundle(ad, null);
                // The MaxAd is passed as the loaded object. doShowNativeAd later takes both this
                // ad and the loader returned below.
                notifyLoadSuccess(unitId, tag, ad, bundle);
            }

        });
        // With no APS step, loadAd is called directly once the listener is in place.
        adLoader.loadAd();
        notifyNetworkRequest(unitId, tag);
        return adLoader;
    }

    /**
     * Same activity guard as the rewarded show. Without a home activity, the show error is
     * reported and the method returns before showAd.
     */
    @Override
    public void doShowInterstitialAd(String unitId, MaxInterstitialAd interstitialAd) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("showInterAd: ", unitId, TAG);
        }
        Activity activity = getHomeActivity();
        if (activity == null) {
            notifyShowError(unitId, AdError2.SHOW_FAILED.createExtraMsgError("home activity is null"));
            return;
        }
        // The listener attached at load time reports display, hide and display failure for this
        // show.
        interstitialAd.showAd(activity);
        notifyCallAdShow(unitId, getAdTag(unitId), false);
    }

    /**
     * Puts a banner view into the given container. The view and container are made visible and the
     * container is cleared, then the view is detached from any earlier parent and added at full
     * width, wrap-content height, centered.
     */
    @Override
    public void doShowBannerAd(String unitId, MaxAdView bannerAdView, ViewGroup adContainer) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("showBanner: ", unitId, TAG);
        }
        if (LogUtil.isShowLog()) {
            LogUtil.i(TAG, "showBanner bannerAdView address: " + bannerAdView.hashCode());
        }
        bannerAdView.setVisibility(View.VISIBLE);
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Clearing first leaves the banner as the container's only child.
        adContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // 判断 banner view 是否已经设置过 parent
        if (bannerAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
        }
        // Detaching first matters because Android throws IllegalStateException when adding a view
        // that still has a parent, as a cached banner shown in a new container would.
        adContainer.addView(bannerAdView, layoutParams);
        // Called once the view is attached and before the show is reported.
        PendingTaskRegistry.notify(unitId);
        notifyCallAdShow(unitId, getAdTag(unitId), false);
    }

    /**
     * Keeps one MaxAdView per unit id in adCache. The first call creates and configures it. Later
     * calls keep that view with its size, retry and test flags as first set, ignoring height and
     * extra for those settings, and only replace the revenue and ad listeners.
     */
    @Override
    public void doLoadBannerAd(String unitId, String tag, BannerHeight height,
                                  Map<String, Object> extra) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("loadBannerAd：", unitId, TAG);
        }
        MaxAdView adView = null;
        // A null cache entry means this unit has no banner view yet, so one is created and
        // configured below.
        Object cacheObj = adCache.get(unitId);

        // 初始化 banner
        String apsAdUnitId = ApsAdLoader.getApsAdUnitId(AdType.BANNER, extra);
        if (cacheObj == null) {
            LogUtil.i(TAG, "getBannerAdView create MaxAdView");
            Context context = getApplicationCtx();
            // HEIGHT_LARGE uses the MREC format at a fixed 300x250 dp, converted to pixels; at
            // density 2.0 that gives 600x500 px.
            if (height == BannerHeight.HEIGHT_LARGE) {
                adView = new MaxAdView(unitId, MaxAdFormat.MREC, context);
                adView.setLayoutParams(new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(context, 300),
                    AppLovinSdkUtils.dpToPx(context, 250)));
            } else {
                adView = new MaxAdView(unitId, context);
                // heightPx holds a dp value until the conversion below. The standard 50 dp banner
                // height at density 3.0 becomes 150 px.
                int heightPx;
                // Adaptive sizing is used unless AdaptiveBannerSettings disables it, and only that
                // path sets the adaptive_banner extra.
                if (AdaptiveBannerSettings.isDisableAdaptiveBanner()) {
                    heightPx = MaxAdFormat.BANNER.getSize().getHeight();
                } else {
                    //设置可变banner
                    heightPx = MaxAdFormat.BANNER.getAdaptiveSize(context).getHeight();
                    adView.setExtraParameter("adaptive_banner", "true");
                }
                heightPx = AppLovinSdkUtils.dpToPx(context, heightPx);
                // Full width with the computed pixel height.
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
            }
            // This extra and stopAutoRefresh work together so a new view does not refresh by
            // itself.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            // 默认不开启自动刷新
            adView.stopAutoRefresh();
            MaxAdHelper.setMaxAdViewUID2Token(context, adView);
            adView.setGravity(Gravity.CENTER);

            if (MaxAdHelper.isDisableRetry(extra)) {
                adView.setExtraParameter("disable_auto_retries", "true");
                if (LogUtil.isShowLog()) {
                    AdLogger.log("disable banner auto retry, adUnitId:", unitId, TAG);
                }
            }
            if (DebugSettings.isTestMode()) {
                adView.setLocalExtraParameter("pm_test_mode", true);
            }
            // Cached before the listeners are attached. The entry stays in adCache across loads
            // and is what the reuse branch picks up.
            adCache.put(unitId, adView);

            Context listenerContext = getApplicationCtx();
            adView.setRevenueListener(new MaxRevenueForwarder(new TaskCallback(
                14, this, unitId, tag,
                apsAdUnitId)));
            // The listener gets the view and the application context. The same construction is
            // repeated in the reuse branch so that each load's tag and APS id replace the previous
            // ones.
            adView.setListener(new MaxBannerAdListener(this, unitId, tag, adView, apsAdUnitId, listenerContext));
        } else {
            Context listenerContext = getApplicationCtx();
            // Entries in adCache for a banner unit are expected to be MaxAdView; any other type
            // makes this cast throw ClassCastException.
            adView = (MaxAdView) cacheObj;
            adView.setRevenueListener(new MaxRevenueForwarder(new TaskCallback(
                14, this, unitId, tag,
                apsAdUnitId)));
            adView.setListener(new MaxBannerAdListener(this, unitId, tag, adView, apsAdUnitId, listenerContext));
        }

        if (LogUtil.isShowLog()) {
            LogUtil.i(TAG, "loadBannerAd bannerAdView address: " + adView.hashCode());
        }

        // 加载 banner
        String amazonAdUnitId = ApsAdLoader.getApsAdUnitId(AdType.BANNER, extra);
        // The BannerHeight goes to ApsAdLoader too. AmazonBannerLoadCallback then calls loadAd on
        // the view after APS answers, for both new and reused views.
        ApsAdLoader.loadBanner(getApplicationCtx(), amazonAdUnitId, height, new AmazonBannerLoadCallback(adView));
        // Reported once the APS step starts, as for interstitial and rewarded loads.
        notifyNetworkRequest(unitId, tag);
    }

    /**
     * Unlike the interstitial and rewarded shows, showAd takes no activity, and there is no
     * home-activity check before it.
     */
    @Override
    public void doShowAppOpenAd(String unitId, MaxAppOpenAd appOpenAd) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("showAppOpenAd: ", unitId, TAG);
        }
        appOpenAd.showAd();
        notifyCallAdShow(unitId, getAdTag(unitId), false);
    }

    /**
     * No APS step: bundles use a null APS id, no test-mode flag is set, and loadAd is called
     * directly after the listener is set.
     */
    @Override
    public MaxAppOpenAd doLoadAppOpenAd(String unitId, Map<String, Object> extra) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("loadAppOpenAd：", unitId, TAG);
        }
        Context context = getApplicationCtx();
        MaxAppOpenAd appOpenAd = new MaxAppOpenAd(unitId, context);
        MaxAdHelper.setAppOpenUID2Token(context, appOpenAd);
        if (MaxAdHelper.isDisableRetry(extra)) {
            appOpenAd.setExtraParameter("disable_auto_retries", "true");
            if (LogUtil.isShowLog()) {
                AdLogger.log("disable app open auto retry, adUnitId:", unitId, TAG);
            }
        }
        // Revenue goes to a CallbackDispatcher instead of the reporter the interstitial, rewarded
        // and native loads use.
        appOpenAd.setRevenueListener(new MaxRevenueForwarder(new CallbackDispatcher(
            25, this, unitId)));
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "AppOpenAd onAdDisplayed " + unitId);
                }
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("AppOpenAd onAdHidden ", unitId, TAG);
                }
                notifyAdClose(unitId, getAdTag(unitId), MaxAdHelper.getMaxAdUnitBundle(ad, null));
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("AppOpenAd onAdClicked ", unitId, TAG);
                }
                notifyAdClick(unitId, getAdTag(unitId), MaxAdHelper.getMaxAdUnitBundle(ad, null));
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("AppOpenAd onAdLoadFailed ", unitId, TAG);
                }
                notifyLoadError(unitId, getAdTag(unitId), MaxAdHelper.convertAdLoadError(error));
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("AppOpenAd onAdDisplayFailed ", unitId, TAG);
                }
                notifyShowError(unitId, getAdTag(unitId), MaxAdHelper.convertAdShowError(error), MaxAdHelper.getMaxAdShowErrorBundle(ad, null, error));

            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "AppOpenAd onAdLoaded " + unitId + " adValue：" + ad.getRevenue()
                        + " precision：" + ad.getRevenuePrecision());
                }
                // The MaxAppOpenAd itself is passed on as the loaded ad, matching what
                // doShowAppOpenAd takes.
                notifyLoadSuccess(unitId, getAdTag(unitId), appOpenAd, MaxAdHelper.getMediationCallbackBundle(ad, null));
            }
        });
        // Started only after both listeners are set, so no MAX event arrives before they are in
        // place.
        appOpenAd.loadAd();
        notifyNetworkRequest(unitId, getAdTag(unitId));
        return appOpenAd;
    }

}
