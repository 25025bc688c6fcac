/*
 * Adapts one ad network SDK to the mediation base class for banner, interstitial and rewarded
 * formats. initSdk sets privacy flags and starts the network. Each doLoad method wires a listener
 * that forwards SDK events with that load's unit and request ids, reports a network request, then
 * loads. The doShow methods report the show call and display the ad. Banners are view objects
 * returned from the load and attached to a container when shown, while interstitial and rewarded
 * ads are addressed by ad unit id through static SDK calls, with the callback DravivanIds passed
 * on as the ad object, which is how destroyAd tells the two kinds apart.
 */
package com.minovex.adsdk.inhouse.mediation.vallania;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.foundation.shape.a_2;

import com.dravivan.sdk.InitConfiguration;
import com.dravivan.sdk.ad.banner.BannerAd;
import com.dravivan.sdk.ad.banner.BannerAdListener;
import com.dravivan.sdk.ad.banner.BannerAdOptions;
import com.dravivan.sdk.ad.interstitial.InterstitialAd;
import com.dravivan.sdk.ad.interstitial.InterstitialAdListener;
import com.dravivan.sdk.ad.video.RewardedVideoAd;
import com.dravivan.sdk.ad.video.RewardedVideoListener;
import com.dravivan.sdk.core.InitCallback;
import com.dravivan.sdk.core.DravivanAds;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;
import com.vallania.sdk.ads.rewardads.DravivanRewardInfo;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.HashSet;
import java.util.Map;

/**
 * Maps Dravivan SDK callbacks onto the mediation notify calls, using the adUnitId and adRequestId
 * captured when the load started.
 */
public class DravivanAdapter extends DravivanMediationAdapter {

    private static final String TAG = "DravivanAdapter";

    /**
     * Banners are torn down through their own instance; an ad object that is neither a BannerAd
     * nor a DravivanIds gets no SDK call and is only logged.
     */
    @Override
    public void destroyAd(String adUnitId, Object ad) {
        LogUtil.i(TAG, "destroyAd: " + adUnitId + ",obj: " + ad);
        if (ad instanceof BannerAd) {
            BannerAd bannerAd = (BannerAd) ad;
            bannerAd.destroy();
        }
        // Interstitial and rewarded loads report DravivanIds as the ad object. That object does not
        // say which format it came from, so both static destroy calls run for the ad unit id.
        if (ad instanceof DravivanIds) {
            LogUtil.i(TAG, "destroyAd invoke ");
            InterstitialAd.destroy(adUnitId);
            RewardedVideoAd.destroy(adUnitId);
        }
    }

    /**
     * Builds a banner on the application context, attaches a listener that forwards its events
     * with this load's ids, starts loading and returns the banner; the load outcome is reported
     * only through the listener.
     */
    @Override
    public BannerAd doLoadBannerAd(final String adUnitId, final String adRequestId, BannerSize bannerSize, Map<String, Object> localExtrasParams) {
        BannerAdOptions.Builder builder = new BannerAdOptions.Builder(adUnitId);
        // Auto refresh is disabled, so refreshing is not left to the SDK here; each banner
        // instance is loaded once by this method.
        builder.setAutoRefresh(false);
        BannerAdOptions options = builder.build();
        final BannerAd bannerAd = new BannerAd(getApplicationCtx(), options);
        // set the banner ad listener
        bannerAd.setAdListener(new BannerAdListener() {
            // Banner close events are ignored, so no close notification reaches mediation for this
            // format.
            @Override
            public void onBannerAdClosed(DravivanIds ids) {

            }

            // The BannerAd instance, not the reported view, is passed on as the ad object;
            // destroyAd destroys it by its BannerAd type and doShowBannerAd adds it to the
            // container.
            @Override
            public void onBannerAdReady(DravivanIds iDs, View view) {
                LogUtil.i(TAG, "dravivan banner onAdLoaded: " + adUnitId);
                Bundle extras = new Bundle();
                notifyLoadSuccess(bannerAd, adUnitId, adRequestId, extras);
            }

            @Override
            public void onBannerAdClicked(DravivanIds iDs) {
                LogUtil.i(TAG, "matico banner clicked: " + adUnitId);
                Bundle extra = new Bundle();
                notifyAdClick(adUnitId, adRequestId, extra);
            }

            // Only the load error mapped by Utils reaches mediation; the raw code and both
            // messages appear only in the log.
            @Override
            public void onBannerAdFailed(DravivanIds iDs, ComponentError componentError) {
                LogUtil.i(TAG, "matico banner load fail: " + adUnitId + ",errorCode:" + componentError.getErrorCode() + ",errorMsg:" + componentError.getMessage() + ",internalMsg:" + componentError.getInternalMessage());
                notifyLoadError(adUnitId, adRequestId, Utils.getAdLoadError(componentError));
            }

            @Override
            public void onBannerAdShow(DravivanIds iDs) {
                LogUtil.i(TAG, "matico banner show success: " + adUnitId);
                Bundle extra = new Bundle();
                notifyAdShowReceived(adUnitId, adRequestId, true, extra);
            }

            // Two errors go to mediation: a generic show failure carrying the SDK message, and the
            // SDK error mapped by Utils.
            @Override
            public void onBannerAdShowFailed(DravivanIds iDs, ComponentError componentError) {
                LogUtil.i(TAG, "matico banner show fail: " + adUnitId);
                notifyShowError(adUnitId, adRequestId, AdError.AdShowFail.createExtraMsgError(componentError.getMessage()), Utils.getAdShowError(componentError));
            }
        });
        // The network request is reported before loadAd, so it is already recorded if the SDK
        // answers from inside loadAd.
        notifyNetworkRequest(adUnitId, adRequestId);
        bannerAd.loadAd();
        return bannerAd;
    }

    /**
     * Registers a listener for this unit id on the static InterstitialAd API and then loads by id
     * alone; no ad instance exists, so callbacks are keyed by unit id and tagged with the ids
     * captured here.
     */
    @Override
    public void doLoadInterstitialAd(final String adUnitId, final String adRequestId) {
        LogUtil.i(TAG, "doLoadInterstitialAd: " + adUnitId);
        InterstitialAd.setAdListener(adUnitId, new InterstitialAdListener() {
            @Override
            public void onAdClicked(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdClicked: " + adUnitId);
                Bundle extras = new Bundle();
                notifyAdClick(adUnitId, adRequestId, extras);
            }

            @Override
            public void onAdClosed(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdClosed: " + adUnitId);
                Bundle extras = new Bundle();
                notifyAdClose(adUnitId, adRequestId, extras);
            }

            // Uses the same two-error show failure as the banner path.
            @Override
            public void onAdDisplayFailed(DravivanIds iDs, ComponentError componentError) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdDisplayFailed: " + adUnitId + ", error code: " + componentError.getErrorCode() + ", error message: " + componentError.getMessage());
                notifyShowError(adUnitId, adRequestId, AdError.AdShowFail.createExtraMsgError(componentError.getMessage()), Utils.getAdShowError(componentError));
            }

            @Override
            public void onAdDisplayed(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdDisplayed: " + adUnitId);
                Bundle extras = new Bundle();
                notifyAdShowReceived(adUnitId, adRequestId, true, extras);
            }

            @Override
            public void onAdLoadFailed(DravivanIds iDs, ComponentError componentError) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdLoadFailed: " + adUnitId + ", error code: " + componentError.getErrorCode() + ", error message: " + componentError.getMessage());
                notifyLoadError(adUnitId, adRequestId, Utils.getAdLoadError(componentError));
            }

            @Override
            public void onAdLoadSuccess(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdLoadSuccess: " + adUnitId);
                Bundle extras = new Bundle();
                // DravivanIds becomes the ad object; destroyAd recognises this type.
                notifyLoadSuccess(iDs, adUnitId, adRequestId, extras);
            }
        });
        notifyNetworkRequest(adUnitId, adRequestId);
        InterstitialAd.loadAd(adUnitId);
    }

    /**
     * Follows the interstitial pattern on the static RewardedVideoAd API, with two extra events:
     * completion, which is only logged, and reward, which is the one forwarded as rewarded-video
     * completion.
     */
    @Override
    public void doLoadRewardAd(final String adUnitId, final String adRequestId) {
        LogUtil.i(TAG, "doLoadRewardAd: " + adUnitId);
        RewardedVideoAd.setAdListener(adUnitId, new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdClicked(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadRewardAd onRewardedVideoAdClicked: " + adUnitId);
                Bundle extras = new Bundle();
                notifyAdClick(adUnitId, adRequestId, extras);
            }

            @Override
            public void onRewardedVideoAdClosed(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadRewardAd onRewardedVideoAdClosed: " + adUnitId);
                Bundle extras = new Bundle();
                notifyAdClose(adUnitId, adRequestId, extras);
            }

            @Override
            public void onRewardedVideoAdCompleted(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadRewardAd onRewardedVideoAdCompleted: " + adUnitId);
            }

            @Override
            public void onRewardedVideoAdLoadFailed(DravivanIds iDs, ComponentError componentError) {
                LogUtil.i(TAG, "doLoadRewardAd onRewardedVideoAdLoadFailed: " + adUnitId + ", error code: " + componentError.getErrorCode() + ", error message: " + componentError.getMessage());
                notifyLoadError(adUnitId, adRequestId, Utils.getAdLoadError(componentError));
            }

            @Override
            public void onRewardedVideoAdLoadSuccess(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadRewardAd onRewardedVideoAdLoadSuccess: " + adUnitId);
                Bundle extras = new Bundle();
                notifyLoadSuccess(iDs, adUnitId, adRequestId, extras);
            }

            // Unlike the other callbacks, the request id here is looked up by unit id when the
            // reward arrives rather than taken from the value captured at load time.
            @Override
            public void onRewardedVideoAdRewarded(DravivanIds iDs, DravivanRewardInfo dravivanRewardInfo) {
                LogUtil.i(TAG, "doLoadRewardAd onRewardedVideoAdRewarded: " + adUnitId);
                Bundle extras = new Bundle();
                notifyRewardedVideoCompleted(adUnitId, getAdRequestId(adUnitId), extras);
            }

            @Override
            public void onRewardedVideoAdShowFailed(DravivanIds iDs, ComponentError componentError) {
                LogUtil.i(TAG, "doLoadRewardAd onRewardedVideoAdShowFailed: " + adUnitId + ", error code: " + componentError.getErrorCode() + ", error message: " + componentError.getMessage());
                notifyShowError(adUnitId, adRequestId, AdError.AdShowFail.createExtraMsgError(componentError.getMessage()), Utils.getAdShowError(componentError));
            }

            @Override
            public void onRewardedVideoAdShowed(DravivanIds iDs) {
                LogUtil.i(TAG, "doLoadRewardAd onRewardedVideoAdShowed: " + adUnitId);
                Bundle extras = new Bundle();
                notifyAdShowReceived(adUnitId, adRequestId, true, extras);
            }
        });
        notifyNetworkRequest(adUnitId, adRequestId);
        RewardedVideoAd.loadAd(adUnitId);
    }

    /**
     * Reports the show call first, then makes banner and container visible and swaps the
     * container's content for this banner, filling its width, wrapping its height and centered.
     */
    @Override
    public void doShowBannerAd(String adUnitId, BannerAd bannerAd, ViewGroup bannerContainer) {
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        LogUtil.i(TAG, "showBanner: " + adUnitId);
        bannerAd.setVisibility(View.VISIBLE);
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        bannerContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // An Android view can have only one parent and addView throws if it already has one, so
        // the banner is detached from any earlier container first; removeAllViews above covers
        // only the case where that parent is this container.
        if (bannerAd.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        }
        bannerContainer.addView(bannerAd, params);
    }

    /**
     * A null activity ends the call with a show error before notifyCallAdShow, so no show call is
     * recorded; otherwise the activity is not passed on, as the SDK shows by unit id alone.
     */
    @Override
    public void doShowInterstitialAd(Activity activity, String adUnitId) {
        a_2.c("doShowInterstitialAd:", adUnitId, TAG);
        if (activity == null) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        InterstitialAd.showAd(adUnitId);
    }

    /**
     * Mirrors doShowInterstitialAd for the rewarded format, including the early exit on a null
     * activity.
     */
    @Override
    public void doShowRewardAd(Activity activity, String adUnitId) {
        a_2.c("doShowRewardAd:", adUnitId, TAG);
        if (activity == null) {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        RewardedVideoAd.showAd(adUnitId);
    }

    /**
     * Builds a new set on every call holding the two fully qualified activity class names listed
     * for this network's ad display.
     */
    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> set = new HashSet<>();
        set.add("com.vallania.sdk.flow.components.AdActivity");
        set.add("com.vallania.sdk.base.common.DravivanInnerActivity");
        return set;
    }

    @Override
    public String getPlatform() {
        return Platform.DRAVIVAN.getName();
    }

    @Override
    public String getPlatformVersion() {
        // Reported as a fixed string, not queried from the SDK at runtime.
        return "2.0.7.0.0-admobmediation-v1";
    }

    /**
     * None of bidding, init or loading asks for the main thread in this adapter; the three flags
     * here all return false.
     */
    @Override
    public boolean runBidOnMainThread() {
        return false;
    }

    @Override
    public boolean runInitOnMainThread() {
        return false;
    }

    @Override
    public boolean runLoadOnMainThread() {
        return false;
    }

    /**
     * Builds the configuration from the app id with SDK logging following the debug option read by
     * LogUtil, sets GDPR, do-not-track and COPPA flags on DravivanAds before init starts, and
     * relays the init result to the listener.
     */
    @Override
    public void initSdk(Application application, AdOptions options, String appId, Map<String, Object> localExtrasParams, IInitListener listener) {
        // Initialization configuration
        InitConfiguration configuration = new InitConfiguration.Builder()
                .appKey(appId)
                .logEnable(LogUtil.isShowLog())
                .build();
        // Set GDPR status
        DravivanAds.setGDPRConsent(options.isGDPRConsent());
        // doNotTrackStatus：
        // 0 allow be traced；
        // 1 reject be traced
        DravivanAds.setDoNotTrackStatus(getApplicationCtx(), options.isUSPrivacyAgreed() ? 0 : 1);
        // COPPA maps directly, unlike the inverted do-not-track value above: isCoppa true gives 1,
        // false gives 0.
        DravivanAds.setCoppa(getApplicationCtx(), options.isCoppa() ? 1 : 0);
        LogUtil.i(TAG, "init usPrivacyAgreed : " + options.isUSPrivacyAgreed() + ", doNotTrackStatus : " + (options.isUSPrivacyAgreed() ? 0 : 1));
        // Start Initialization
        DravivanAds.init(configuration, new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "DravivanAdapter init success");
                listener.onSuccess();
            }

            @Override
            public void onError(ComponentError error) {
                LogUtil.i(TAG, "DravivanAdapter init error: " + error.getMessage());
                // Init failures become an AdapterInitFail error whose text joins code and message,
                // so code 5 with message timeout reads errorCode=5 , msg :timeout.
                listener.onError(AdError.AdapterInitFail.createExtraMsgError("errorCode=" + error.getErrorCode() + " , msg :" + error.getMessage()));
            }
        });
    }
}
