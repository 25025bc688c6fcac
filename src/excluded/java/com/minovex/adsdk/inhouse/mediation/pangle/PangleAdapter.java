/*
 * Connects the Pangle SDK to this ad mediation framework. Initialization passes consent flags from
 * the inherited adOptions into the SDK config and reports the result to an IInitListener.
 * Interstitial, banner, rewarded and app-open ads each follow the same three steps: a bidding
 * request loads the ad and reports it through notifyBiddingSuccess or notifyBiddingFail;
 * doLoad*BiddingAd receives a result object and reports success only if it is the matching Pangle
 * ad type; the show method attaches callbacks, reports the show call, then displays the ad.
 * Non-banner formats look up request ids with getAdRequestId(unitId), while banners take ids from
 * RequestAd.
 */
package com.minovex.adsdk.inhouse.mediation.pangle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGMConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashSet;
import java.util.Map;

/**
 * Reporting methods (notify*), adOptions, getApplicationCtx and getAdRequestId are inherited
 * rather than declared here, so every callback below reports through the shared base-class state.
 */
public class PangleAdapter extends PangleMediationAdapter {

    private static final String TAG = "PangleAdapter";

    /**
     * All three thread flags return false, so none of init, load or bid asks the framework to run
     * it on the main thread.
     */
    @Override
    public boolean runInitOnMainThread() {
        return false;
    }

    @Override
    public boolean runLoadOnMainThread() {
        return false;
    }

    @Override
    public boolean runBidOnMainThread() {
        return false;
    }

    @Override
    public String getPlatform() {
        return Platform.PANGLE.getName();
    }

    /**
     * A fixed string returned as-is, not read from the SDK at runtime, so it has to be kept in
     * step with the bundled SDK by hand.
     */
    @Override
    public String getPlatformVersion() {
        return "8.1.0.5";
    }

    /**
     * The result arrives asynchronously through PAGMInitCallback rather than as a return value,
     * and each of its two branches calls initListener exactly once, so initListener must be
     * non-null. The config is built from the inherited adOptions field, not the adOptions
     * argument, and paramMap is not read.
     */
    @Override
    public void initSdk(Application application, AdOptions adOptions, String appId,
                        Map<String, Object> paramMap, IInitListener initListener) {
        if (LogUtil.isShowLog()) {
            LogUtil.i(TAG, "init pangle : " + appId);
        }
        PAGMSdk.init(application, buildNewConfig(appId), new PAGMSdk.PAGMInitCallback() {
            @Override
            public void success(PAGMInitSuccessModel paInitModel) {
                // This log line is written even when LogUtil.isShowLog() is false, unlike the
                // failure log below.
                LogUtil.i(TAG, "init pangle success: " );
                initListener.onSuccess();
            }

            @Override
            public void fail(PAGErrorModel paErrorModel) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "init pangle fail: "
                            + paErrorModel.getErrorCode()
                            + ",message: " + paErrorModel.getErrorMessage());
                }
                // The SDK error code and message are converted into the framework's own init error
                // type before reaching the listener.
                initListener.onError(Utils.convertAdapterInitError(paErrorModel.getErrorCode(),
                        paErrorModel.getErrorMessage()));
            }
        });
    }

    /**
     * Each boolean option becomes a 0/1 int. PAConsent and DoNotSell both come from
     * isUSPrivacyAgreed but are inverted against each other: agreed gives PAConsent 1 and
     * DoNotSell 0, not agreed gives 0 and 1. GDPR consent and COPPA map directly, so isCoppa true
     * gives child-directed 1. SDK debug logging follows LogUtil.isShowLog().
     */
    private PAGMConfig buildNewConfig(String appId) {
        int paUserConsent = adOptions.isUSPrivacyAgreed() ? 1 : 0;
        int doNotSell = adOptions.isUSPrivacyAgreed() ? 0 : 1;
        int gdprAgreed = adOptions.isGDPRConsent() ? 1 : 0;
        int isCoppa = adOptions.isCoppa() ? 1 : 0;
        LogUtil.i(TAG, "init usPrivacyAgreed : "
                + adOptions.isUSPrivacyAgreed()
                + ", gdprConsent : "
                + adOptions.isGDPRConsent()
                + ", paConsent : " + paUserConsent);

        return new PAGMConfig.Builder()
                .appId(appId)
                .debugLog(LogUtil.isShowLog())
                .setPAConsent(paUserConsent)
                .setDoNotSell(doNotSell)
                .setGDPRConsent(gdprAgreed)
                .setChildDirected(isCoppa)
                .build();
    }


    /**
     * The bidding request is reported before loadAd, so the framework has a started request on
     * record before either load callback reports success or failure. Mute follows adOptions.
     */
    @Override
    public void doLoadInterstitialBiddingRequest(String unitId) {
        LogUtil.i(TAG, "doLoadInterstitialBiddingRequest: " + unitId);
        PAGInterstitialRequest request = new PAGInterstitialRequest(getApplicationCtx());
        request.setMute(adOptions.isMute());
        notifyBiddingRequest(unitId, getAdRequestId(unitId));
        PAGInterstitialAd.loadAd(unitId, request, new PAGInterstitialAdLoadCallback() {
            @Override
            public void onError(@NonNull PAGErrorModel errorModel) {
                LogUtil.i(TAG, "InterstitialAd onError: " + errorModel.getErrorCode()
                        + ",message: " + errorModel.getErrorMessage());
                // Load failures are reported as bidding failures, and the SDK code and message are
                // converted by Utils.getAdBiddingError.
                notifyBiddingFail(unitId, getAdRequestId(unitId),
                        Utils.getAdBiddingError(errorModel.getErrorCode(),
                                errorModel.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                LogUtil.i(TAG, "InterstitialAd onAdLoaded: " + unitId);
                // The loaded PAGInterstitialAd itself is the bidding result object.
                // doLoadInterstitialBiddingAd accepts a result only if it is a PAGInterstitialAd.
                notifyBiddingSuccess(pagInterstitialAd, unitId, getAdRequestId(unitId),
                        Utils.getAdUnitBundle(pagInterstitialAd));
            }
        });
    }

    /**
     * A null activity reports a show error with no request id and returns early, so no callback is
     * attached and show is never called.
     */
    @Override
    public void doShowInterstitialBiddingAd(Activity activity, String adUnitId, PAGInterstitialAd pagInterstitialAd) {
        LogUtil.i(TAG, "showInterstitialAd: "+adUnitId);
        if (activity == null) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        // The callback is attached before show(activity) so that every event that show triggers
        // reaches it.
        pagInterstitialAd.setAdInteractionCallback(new PAGInterstitialAdInteractionCallback() {
            @Override
            public void onAdShowed() {
                // Only logged here; impression and revenue reporting happens in onAdReturnRevenue
                // through notifyAdShowReceived.
                LogUtil.i(TAG, "InterstitialAd onAdShowed " + adUnitId);
            }

            @Override
            public void onAdClicked() {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "InterstitialAd onAdClicked " + adUnitId);
                }
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));
            }

            @Override
            public void onAdDismissed() {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "InterstitialAd onAdDismissed " + adUnitId);
                }
                // Close is reported with an empty Bundle; no dismissal details are passed on.
                notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());
            }

            @Override
            public void onAdReturnRevenue(PAGAdEcpmInfo pagAdEcpmInfo) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "InterstitialAd onAdReturnRevenue " + adUnitId
                            + ",network: " + pagAdEcpmInfo.getAdnName()
                            +",revenue: "+pagAdEcpmInfo.getRevenue());
                }
                // Revenue data from PAGAdEcpmInfo is packed by Utils.getAdRevenueBundle and
                // reported with the flag true.
                notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true,
                        Utils.getAdRevenueBundle(pagAdEcpmInfo));
            }

            @Override
            public void onAdShowFailed(@NonNull PAGErrorModel errorModel) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "InterstitialAd onAdShowFailed " + adUnitId + ",errorCode: "
                            + errorModel.getErrorCode() + ",errorMessage: " + errorModel.getErrorMessage());
                }
                // This form of notifyShowError carries the request id and an empty Bundle, unlike
                // the two-argument call used for a null activity.
                notifyShowError(adUnitId, getAdRequestId(adUnitId),
                        AdError.AdShowFail.createExtraMsgError(errorModel.getErrorMessage()),
                        new Bundle());
            }
        });
        // The show call is reported with false before the SDK show begins.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        pagInterstitialAd.show(activity);
    }

    /**
     * notifyNetworkRequest is always sent first. Then a PAGInterstitialAd result reports load
     * success, while null or any other type fails instanceof and reports "ad is null".
     */
    @Override
    public void doLoadInterstitialBiddingAd(String unitId, Object result) {
        LogUtil.i(TAG, "loadInterBiddingAd: " + unitId);
        notifyNetworkRequest(unitId, getAdRequestId(unitId));
        if (result instanceof PAGInterstitialAd) {
            notifyLoadSuccess(result, unitId, getAdRequestId(unitId),
                    Utils.getAdUnitBundle(result));
        } else {
            notifyLoadError(unitId, getAdRequestId(unitId),
                    AdError.AdLoadFail.createExtraMsgError("ad is null"));
        }
    }

    /**
     * Unit and request ids come from the RequestAd rather than getAdRequestId, and the anonymous
     * callback captures both for the failure and success reports.
     */
    @Override
    public void doLoadBannerBiddingRequest(RequestAd ad, BannerSize bannerSize) {
        String unitId = ad.getUnitId();
        String requestId = ad.getAdRequestId();
        notifyBiddingRequest(unitId, requestId);
        // Utils converts the framework BannerSize into a PAGBannerSize using the application
        // context; the logged width and height are the result of that conversion.
        PAGBannerSize pagBannerSize = Utils.getPAGBannerSize(getApplicationCtx(), bannerSize);
        LogUtil.i(TAG, "banner size width: "+pagBannerSize.getWidth()+",height: "+pagBannerSize.getHeight());
        // A backup size derived from the same BannerSize is attached to the primary size before
        // the request is built.
        pagBannerSize.setBackupSize(Utils.getPAGBannerBackupSize(bannerSize));
        PAGBannerRequest pagBannerRequest = new PAGBannerRequest(getApplicationCtx(), pagBannerSize);
        PAGBannerAd.loadAd(unitId, pagBannerRequest, new PAGBannerAdLoadCallback() {
            @Override
            public void onError(@NonNull PAGErrorModel errorModel) {
                LogUtil.i(TAG, "banner bidding onError: " + errorModel.getErrorCode()
                        + ",message: " + errorModel.getErrorMessage());
                notifyBiddingFail(unitId, requestId, Utils.getAdBiddingError(errorModel.getErrorCode(),
                        errorModel.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                LogUtil.i(TAG, "banner bidding onAdLoaded: " + unitId);
                // The PAGBannerAd is the bidding result object that doLoadBannerBiddingAd later
                // checks with instanceof.
                notifyBiddingSuccess(pagBannerAd, unitId, requestId, Utils.getAdUnitBundle(pagBannerAd));
            }
        });
    }

    /**
     * No interaction callback is attached here; banner events are wired earlier in
     * doLoadBannerBiddingAd through setAdInteractionListener. A null banner view reports a show
     * error and leaves the container untouched.
     */
    @Override
    public void doShowBannerBiddingAd(String adUnitId, PAGBannerAd pagBannerAd,
                                        ViewGroup adContainer) {
        View adView = pagBannerAd.getBannerView();
        if (adView == null) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("adview is null"));
            return;
        }
        // The container is made visible if it is not already, so an ad added to a hidden or gone
        // container still appears.
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Clearing the container first leaves the new banner as its only child.
        adContainer.removeAllViews();
        // Wrap-content size with centre gravity places the banner in the middle of the container
        // at its own size.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        // A View can have only one parent, and addView throws IllegalStateException if it still
        // has one. Only this view leaves the old parent; its other children stay.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // The ad view is also made visible in case it had been hidden.
        adView.setVisibility(View.VISIBLE);
        // The show call is reported before addView attaches the banner.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        adContainer.addView(adView, layoutParams);
    }

    /**
     * Clicks, revenue and show failures are forwarded using the requestId captured at load time;
     * showed, dismissed and size-refresh events are only logged. No close event is reported for
     * banners.
     */
    private void setAdInteractionListener(String unitId, String requestId,
                                          PAGBannerAd banner) {
        banner.setAdInteractionCallback(new PAGBannerAdInteractionCallback() {
            @Override
            public void onAdShowed() {
                LogUtil.i(TAG, "onAdShowed: " + unitId);
            }

            @Override
            public void onAdClicked() {
                LogUtil.i(TAG, "onAdClicked: " + unitId);
                notifyAdClick(unitId, requestId);
            }

            @Override
            public void onAdDismissed() {
                LogUtil.i(TAG, "onAdDismissed: " + unitId);
            }

            @Override
            public void onAdRefreshAdSize(PAGBannerSize pagBannerSize) {
                LogUtil.i(TAG, "onAdRefreshAdSize: " + unitId + ",bannerSize: " + pagBannerSize.getType());
            }

            @Override
            public void onAdReturnRevenue(PAGAdEcpmInfo pagAdEcpmInfo) {
                LogUtil.i(TAG, "onAdReturnRevenue: " + unitId);
                // Banner revenue is reported the same way as for full-screen formats, with the
                // flag true and a bundle from Utils.getAdRevenueBundle.
                notifyAdShowReceived(unitId, requestId, true,
                        Utils.getAdRevenueBundle(pagAdEcpmInfo));
            }

            @Override
            public void onAdShowFailed(@NonNull PAGErrorModel errorModel) {
                LogUtil.i(TAG, "onAdShowFailed: " + unitId
                        + ",errorCode: " + errorModel.getErrorCode()
                        + ",errorMessage: " + errorModel.getErrorMessage());
                notifyShowError(unitId, requestId,
                        AdError.AdShowFail.createExtraMsgError(errorModel.getErrorMessage()),
                        new Bundle());
            }
        });
    }

    /**
     * Only banners are destroyed here; any other ad type, or null, fails the instanceof check and
     * is ignored.
     */
    @Override
    public void destroyAd(Object ad) {
        if (ad instanceof PAGBannerAd) {
            ((PAGBannerAd) ad).destroy();
        }
    }

    /**
     * Ids come from the RequestAd, and notifyNetworkRequest is always sent before the type check.
     */
    @Override
    public void doLoadBannerBiddingAd(RequestAd ad, Object result) {
        String unitId = ad.getUnitId();
        String requestId = ad.getAdRequestId();
        LogUtil.i(TAG, "doLoadBannerBiddingAd："+ad);
        notifyNetworkRequest(unitId, requestId);

        if (result instanceof PAGBannerAd) {
            PAGBannerAd pagBannerAd = (PAGBannerAd) result;
            // The interaction listener is attached before load success is reported, so banner
            // events are covered from the moment the framework treats the ad as loaded.
            setAdInteractionListener(unitId, requestId, pagBannerAd);
            notifyLoadSuccess(result, unitId, requestId,
                    Utils.getAdUnitBundle(result));
        } else {
            notifyLoadError(unitId, requestId,
                    AdError.AdLoadFail.createExtraMsgError("ad is null"));
        }
    }

    /**
     * The rewarded request sets no mute option, unlike the interstitial and app-open requests.
     */
    @Override
    public void doLoadRewardBiddingRequest(String adUnitId) {
        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));
        PAGRewardedRequest request = new PAGRewardedRequest(getApplicationCtx());
        PAGRewardedAd.loadAd(adUnitId, request, new PAGRewardedAdLoadCallback() {
            @Override
            public void onError(@NonNull PAGErrorModel errorModel) {
                LogUtil.i(TAG, "doLoadRewardBiddingRequest onError: " + errorModel.getErrorCode()
                        + ",message: " + errorModel.getErrorMessage());
                notifyBiddingFail(adUnitId, getAdRequestId(adUnitId),
                        Utils.getAdBiddingError(errorModel.getErrorCode(),
                                errorModel.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
                LogUtil.i(TAG, "doLoadRewardBiddingRequest onAdLoaded: " + adUnitId);
                notifyBiddingSuccess(pagRewardedAd, adUnitId, getAdRequestId(adUnitId),
                        Utils.getAdUnitBundle(pagRewardedAd));
            }
        });
    }

    /**
     * Same pattern as the interstitial load step: network request first, then success only for a
     * PAGRewardedAd, otherwise "ad is null".
     */
    @Override
    public void doLoadRewardBiddingAd(String adUnitId, Object result) {
        LogUtil.i(TAG, "doLoadRewardBiddingAd："+adUnitId);
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));

        if (result instanceof PAGRewardedAd) {
            notifyLoadSuccess(result, adUnitId, getAdRequestId(adUnitId),
                    Utils.getAdUnitBundle(result));
        } else {
            notifyLoadError(adUnitId, getAdRequestId(adUnitId),
                    AdError.AdLoadFail.createExtraMsgError("ad is null"));
        }
    }

    /**
     * A null activity reports a show error and returns before any callback is attached or show is
     * called.
     */
    @Override
    public void doShowRewardBiddingAd(Activity activity, String adUnitId, PAGRewardedAd pagRewardedAd) {
        if (LogUtil.isShowLog()) {
            LogUtil.i(TAG, "showAppOpenAd: "+ adUnitId);
        }
        if (activity == null) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        // Besides the full-screen events, this callback forwards reward completion; clicks,
        // dismissal, revenue and show failures are reported the same way as for interstitials.
        pagRewardedAd.setAdInteractionCallback(new PAGRewardedAdInteractionCallback() {
            @Override
            public void onAdShowed() {
                LogUtil.i(TAG, "reward onAdShowed " + adUnitId);
            }

            @Override
            public void onAdClicked() {
                LogUtil.i(TAG, "reward onAdClicked " + adUnitId);
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));
            }

            @Override
            public void onAdDismissed() {
                LogUtil.i(TAG, "reward onAdDismissed " + adUnitId);
                notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());
            }

            @Override
            public void onAdReturnRevenue(PAGAdEcpmInfo pagAdEcpmInfo) {
                LogUtil.i(TAG, "reward onAdReturnRevenue " + adUnitId
                        + ",network: " + pagAdEcpmInfo.getAdnName()
                        +",revenue: "+pagAdEcpmInfo.getRevenue());
                notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true,
                        Utils.getAdRevenueBundle(pagAdEcpmInfo));
            }

            @Override
            public void onAdShowFailed(@NonNull PAGErrorModel pagErrorModel) {
                LogUtil.i(TAG, "reward onAdShowFailed " + adUnitId);
                notifyShowError(adUnitId, getAdRequestId(adUnitId),
                        AdError.AdShowFail.createExtraMsgError(pagErrorModel.getErrorMessage()),
                        new Bundle());
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem reward) {
                LogUtil.i(TAG, "reward onUserEarnedReward " + adUnitId);
                // Reward completion is reported with the ad's unit bundle, taken from the captured
                // pagRewardedAd rather than from PAGRewardItem.
                notifyRewardedVideoCompleted(adUnitId, getAdRequestId(adUnitId),
                        Utils.getAdUnitBundle(pagRewardedAd));
            }

            @Override
            public void onUserEarnedRewardFail(@NonNull PAGErrorModel pagErrorModel) {
                // A failed reward grant is only logged; nothing is reported to the framework.
                LogUtil.i(TAG, "reward onUserEarnedRewardFail " + adUnitId);
            }
        });
        // The show call is reported with false before the SDK show begins.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        pagRewardedAd.show(activity);
    }

    /**
     * Returns a new HashSet on every call, so callers can change it without affecting later calls.
     * It holds 18 fully qualified activity class names from the Pangle SDK packages.
     */
    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> set = new HashSet<>();
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullWebActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardWebActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.IABLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTPlayableLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTVideoLandingPageLink2Activity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTDelegateActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTAppOpenAdActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTAppOpenAdTransActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTRewardVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTRewardExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTFullScreenExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTAdActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTCeilingLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTHistoryActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.single.TTHistoryLandingPageActivity");
        return set;
    }

    /**
     * Same bidding flow as the other formats, but the request also gets a 5000 timeout and the
     * mute setting from adOptions before loadAd.
     */
    @Override
    public void doLoadAppOpenAdBiddingRequest(String adUnitId) {
        LogUtil.i(TAG, "doLoadAppOpenAdBiddingRequest: " + adUnitId);
        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));
        PAGAppOpenRequest request = new PAGAppOpenRequest(getApplicationCtx());
        request.setTimeout(5000);
        request.setMute(adOptions.isMute());
        PAGAppOpenAd.loadAd(adUnitId, request, new PAGAppOpenAdLoadCallback() {
            @Override
            public void onError(@NonNull PAGErrorModel errorModel) {
                LogUtil.i(TAG, "AppOpenAd onError: " + errorModel.getErrorCode()
                        + ",message: " + errorModel.getErrorMessage());
                notifyBiddingFail(adUnitId, getAdRequestId(adUnitId),
                        Utils.getAdBiddingError(errorModel.getErrorCode(),
                                errorModel.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(PAGAppOpenAd pagAppOpenAd) {
                LogUtil.i(TAG, "AppOpenAd onAdLoaded: " + adUnitId);
                // The loaded PAGAppOpenAd is the bidding result object that
                // doLoadAppOpenAdBiddingAd checks with instanceof.
                notifyBiddingSuccess(pagAppOpenAd, adUnitId, getAdRequestId(adUnitId),
                        Utils.getAdUnitBundle(pagAppOpenAd));
            }
        });
    }

    /**
     * Network request is reported first; success only for a PAGAppOpenAd result, while null or
     * another type reports "ad is null".
     */
    @Override
    public void doLoadAppOpenAdBiddingAd(String adUnitId, Object result) {
        LogUtil.i(TAG, "loadInterBiddingAd: " + adUnitId);
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        if (result instanceof PAGAppOpenAd) {
            notifyLoadSuccess(result, adUnitId, getAdRequestId(adUnitId),
                    Utils.getAdUnitBundle(result));
        } else {
            notifyLoadError(adUnitId, getAdRequestId(adUnitId),
                    AdError.AdLoadFail.createExtraMsgError("ad is null"));
        }
    }

    /**
     * Same show sequence as interstitials: return early on a null activity, attach the callback,
     * report the show call with false, then show.
     */
    @Override
    public void doShowAppOpenBiddingAd(Activity activity, String adUnitId, PAGAppOpenAd pagAppOpenAd) {
        LogUtil.i(TAG, "showAppOpenAd: "+ adUnitId);
        if (activity == null) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        pagAppOpenAd.setAdInteractionCallback(new PAGAppOpenAdInteractionCallback() {
            @Override
            public void onAdShowed() {
                LogUtil.i(TAG, "AppOpenAd onAdShowed " + adUnitId);
            }

            @Override
            public void onAdClicked() {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "AppOpenAd onAdClicked " + adUnitId);
                }
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));
            }

            @Override
            public void onAdDismissed() {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "AppOpenAd onAdDismissed " + adUnitId);
                }
                // Close is reported with an empty Bundle once the app-open ad is dismissed.
                notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());
            }

            @Override
            public void onAdReturnRevenue(PAGAdEcpmInfo pagAdEcpmInfo) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "AppOpenAd onAdReturnRevenue " + adUnitId
                            + ",network: " + pagAdEcpmInfo.getAdnName()
                            +",revenue: "+pagAdEcpmInfo.getRevenue());
                }
                // Revenue is reported with the flag true and a bundle built from PAGAdEcpmInfo.
                notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true,
                        Utils.getAdRevenueBundle(pagAdEcpmInfo));
            }

            @Override
            public void onAdShowFailed(@NonNull PAGErrorModel errorModel) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "AppOpenAd onAdShowFailed " + adUnitId + ",errorCode: "
                            + errorModel.getErrorCode() + ",errorMessage: " + errorModel.getErrorMessage());
                }
                notifyShowError(adUnitId, getAdRequestId(adUnitId),
                        AdError.AdShowFail.createExtraMsgError(errorModel.getErrorMessage()),
                        new Bundle());
            }
        });
        // The show call is reported before pagAppOpenAd.show, so the framework records the attempt
        // before any show callback can fire.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        pagAppOpenAd.show(activity);
    }
}
