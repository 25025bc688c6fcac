/*
 * Connects BidMachine's bidding requests and ad objects to a mediation base class for
 * interstitial, rewarded and banner placements, each keyed by ad unit id. A request method builds
 * a placement config and a typed request, keeps it in mRefAdRequestMaps, reports the start and
 * sends it, and its listener turns success or failure into notifyBidding* calls. A load method
 * later takes the winning request from the inherited mAdRequestMap, creates an ad object that it
 * keeps in mRefAdCacheMaps, and forwards every ad callback to the matching notify* method. Each
 * map keeps one object per unit, and an entry that is replaced or fails is destroyed.
 * setBiddingResult reports the auction's win or loss back to the stored request.
 */
package com.minovex.adsdk.inhouse.mediation.bidmachine;

import ads_mobile_sdk.k8_2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.foundation.shape.a_2;

import banner.BannerAd2;
import banner.BannerRequest;

import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.LossReason;
import com.minovex.adsdk.inhouse.mediation.ResponseBidResult;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import error.NetworkError;

import interstitial.InterstitialAd2;
import interstitial.InterstitialRequest;

import io.bidmachine.AdFullScreenListener;
import io.bidmachine.AdListener;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRewardedListener;
import io.bidmachine.BidMachine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import result.AdRequestResult;

import rewarded.RewardedAd2;
import rewarded.RewardedRequest;

public class BidMachineAdapter extends BidMachineMediationAdapter {
    private static final String TAG = "BidMachineAdapter";
    /**
     * Latest bidding request per ad unit id: a new request for a unit destroys the old one, and a
     * failed request removes and destroys its own entry.
     */
    private final Map<String, Object> mRefAdRequestMaps = new HashMap<>();
    /**
     * Latest ad object per ad unit id, filled by the load methods; the previous ad for the unit is
     * destroyed first, except a banner still held in mExtraCacheMaps.
     */
    private final Map<String, Object> mRefAdCacheMaps = new HashMap<>();

    /**
     * Destroys any of the three ad types or an AdRequest, and does nothing for null or any other
     * object; the AdRequest check is a separate if, so it also runs after one of the ad branches.
     */
    @Override
    public void destroyAd(Object adObject) {
        if (adObject != null) {
            if (adObject instanceof InterstitialAd2) {
                ((InterstitialAd2) adObject).destroy();
            } else if (adObject instanceof RewardedAd2) {
                ((RewardedAd2) adObject).destroy();
            } else if (adObject instanceof BannerAd2) {
                ((BannerAd2) adObject).destroy();
            }
            if (adObject instanceof AdRequest) {
                ((AdRequest) adObject).destroy();
            }
        }
    }

    /**
     * Destroys the object alone; adUnitId and mediationLoss do not change what happens.
     */
    @Override
    public void destroyAd2(String adUnitId, Object adObject, boolean mediationLoss) {
        destroyAd(adObject);
    }

    /**
     * Sends a rewarded bid request for the unit; the callbacks look up getAdRequestId(adUnitId)
     * only when they fire, so they report whatever id is current at that time.
     */
    @Override
    public void doLoadRewardBiddingRequest(String adUnitId) {
        a_2.c("doLoadRewardBiddingRequest: ", adUnitId, TAG);
        // remove returns null when no earlier request exists, and destroyAd ignores null, so the
        // first request for a unit needs no special case.
        destroyAd(mRefAdRequestMaps.remove(adUnitId));
        AdPlacementConfig rewardedAdPlacementConfig = AdPlacementConfig.rewardedBuilder()
                .withPlacementId(adUnitId)
                .build();
        RewardedRequest rewardedRequest = new RewardedRequest.RewardedRequestBuilder(rewardedAdPlacementConfig)
                .setListener(new AdRequest.AdRequestListener<RewardedRequest>() {

                    @Override
                    public void onRequestSuccess(@NonNull RewardedRequest rewardedRequest,
                                                 @NonNull AdRequestResult auctionResult) {
                        notifyBiddingSuccess(rewardedRequest, adUnitId, getAdRequestId(adUnitId), Utils.getAdUnitBundle(rewardedRequest));
                    }

                    @Override
                    public void onRequestFailed(@NonNull RewardedRequest rewardedRequest, @NonNull NetworkError networkError) {
                        // A failed bid drops this unit's entry, so no dead request stays in the
                        // map for a later load to find.
                        destroyAd(mRefAdRequestMaps.remove(adUnitId));
                        notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), Utils.getAdBiddingError(networkError));
                    }

                    @Override
                    public void onRequestExpired(@NonNull RewardedRequest rewardedRequest) {

                    }
                })
                .build();
        // The request is stored before request(...) is called, so a failure callback that arrives
        // later finds the entry and removes it.
        mRefAdRequestMaps.put(adUnitId, rewardedRequest);
        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));
        rewardedRequest.request(getApplicationCtx());
    }

    /**
     * Banner variant of the bid request; unlike the rewarded and interstitial ones, it takes
     * adRequestId from requestAd once, and every callback reports that same id.
     */
    @Override
    public void doLoadBannerBiddingRequest(RequestAd requestAd, BannerSize bannerSize) {
        String adUnitId = requestAd.getUnitId();
        String adRequestId = requestAd.getAdRequestId();
        LogUtil.i(TAG, "doLoadBannerBiddingRequest: " + adUnitId);
        destroyAd(mRefAdRequestMaps.remove(adUnitId));
        // The placement is built with the size returned by Utils.getBannerSize for the requested
        // BannerSize.
        AdPlacementConfig bannerAdPlacementConfig = AdPlacementConfig.bannerBuilder(Utils.getBannerSize(bannerSize))
                .withPlacementId(adUnitId)
                .build();
        BannerRequest bannerRequest = new BannerRequest.BannerRequestBuilder(bannerAdPlacementConfig)
                .setListener(new AdRequest.AdRequestListener<BannerRequest>() {

                    @Override
                    public void onRequestSuccess(@NonNull BannerRequest bannerRequest,
                                                 @NonNull AdRequestResult auctionResult) {
                        notifyBiddingSuccess(bannerRequest, adUnitId, adRequestId, Utils.getAdUnitBundle(bannerRequest));
                    }

                    @Override
                    public void onRequestFailed(@NonNull BannerRequest bannerRequest, @NonNull NetworkError networkError) {
                        destroyAd(mRefAdRequestMaps.remove(adUnitId));
                        notifyBiddingFail(adUnitId, adRequestId, Utils.getAdBiddingError(networkError));
                    }

                    @Override
                    public void onRequestExpired(@NonNull BannerRequest bannerRequest) {

                    }
                })
                .build();
        mRefAdRequestMaps.put(adUnitId, bannerRequest);
        notifyBiddingRequest(adUnitId, adRequestId);
        bannerRequest.request(getApplicationCtx());
    }

    @Override
    public void doShowBannerBiddingAd(final String adUnitId, BannerAd2 bannerAd, final ViewGroup container) {
        bannerAd.setVisibility(View.VISIBLE);
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // 防止因为一些原因造成重复添加AdView
        container.removeAllViews();
        // Full width and only as tall as the banner, centred inside the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // A View can have only one parent, and addView throws IllegalStateException if bannerAd is
        // still attached elsewhere. Only the banner is removed from its old parent; its other
        // children stay.
        if (bannerAd.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        }
        // The show is reported before the view is attached.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId),false);
        container.addView(bannerAd, params);


    }

    /**
     * Loads a rewarded ad for a bid won earlier; it goes on only when the inherited mAdRequestMap
     * holds a RewardedRequest for the unit, since instanceof is false for null as well as for
     * another request type.
     */
    @Override
    public void doLoadRewardBiddingAd(String adUnitId) {
        AdRequest requestAd = mAdRequestMap.get(adUnitId);
        if (!(requestAd instanceof RewardedRequest)) {
            // On this early return the cached ad stays in place and no network request is
            // reported.
            notifyLoadError(adUnitId, getAdRequestId(adUnitId), AdError.AdLoadFail.createExtraMsgError("bid is null"));
            return;
        }
        destroyAd(mRefAdCacheMaps.remove(adUnitId));
        // The same map entry that passed the type check above is read again and cast.
        RewardedRequest rewardedRequest = (RewardedRequest) mAdRequestMap.get(adUnitId);

        RewardedAd2 ad = new RewardedAd2(getApplicationCtx());
        // The ad is cached before load(...) is called, so onAdLoadFailed can find and destroy it.
        mRefAdCacheMaps.put(adUnitId, ad);
        // One local class implements the load, full-screen and reward listener interfaces, so a
        // single instance gets every callback of this ad and captures adUnitId and rewardedRequest
        // from the enclosing call.
        class RewardedAdListener implements AdListener<RewardedAd2>, AdFullScreenListener<RewardedAd2>,
                AdRewardedListener<RewardedAd2> {
            @Override
            public void onAdLoaded(@NonNull RewardedAd2 ad) {
                k8_2.d(new StringBuilder("AdRewarded onAdLoaded: "), adUnitId, TAG);
                // The success bundle comes from the winning request, while impression bundles come
                // from the ad itself.
                notifyLoadSuccess(ad, adUnitId, getAdRequestId(adUnitId), Utils.getAdUnitBundle(rewardedRequest));
            }

            @Override
            public void onAdLoadFailed(@NonNull RewardedAd2 ad, @NonNull NetworkError e) {
                k8_2.d(new StringBuilder("AdRewarded onAdLoadFailed: "), adUnitId, TAG);
                // A failed load removes and destroys the cached ad, so isValid is never asked
                // about it later.
                destroyAd(mRefAdCacheMaps.remove(adUnitId));
                notifyLoadError(adUnitId, getAdRequestId(adUnitId), Utils.getAdError(e));
            }

            @Override
            public void onAdShowFailed(@NonNull RewardedAd2 ad, @NonNull NetworkError e) {
                k8_2.d(new StringBuilder("AdRewarded onAdShowFailed: "), adUnitId, TAG);
                // The extra bundle for the show error is taken from Utils.getAdShowError(e), and
                // the error type is always AdError.AdShowFail.
                Bundle bundle = Utils.getAdShowError(e).getExtraBundle();
                notifyShowError(adUnitId, getAdRequestId(adUnitId), AdError.AdShowFail, bundle);
            }

            @Override
            public void onAdImpression(@NonNull RewardedAd2 ad) {
                k8_2.d(new StringBuilder("AdRewarded onAdImpression: "), adUnitId, TAG);
                notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true, Utils.getAdUnitBundle(ad));

            }

            @Override
            public void onAdRewarded(@NonNull RewardedAd2 ad) {
                k8_2.d(new StringBuilder("AdRewarded onAdExpired: "), adUnitId, TAG);
                // The reward completion is reported with an empty bundle, with no reward type or
                // amount.
                Bundle bundle = new Bundle();
                notifyRewardedVideoCompleted(adUnitId, getAdRequestId(adUnitId), bundle);
            }

            @Override
            public void onAdExpired(@NonNull RewardedAd2 ad) {
                k8_2.d(new StringBuilder("AdRewarded onAdExpired: "), adUnitId, TAG);
                // Expiry is reported as a load error of type AdError.Timeout; the cached ad is not
                // removed here.
                notifyLoadError(adUnitId, getAdRequestId(adUnitId), AdError.Timeout);
            }

            @Override
            public void onAdClicked(@NonNull RewardedAd2 ad) {
                k8_2.d(new StringBuilder("AdRewarded onAdClicked: "), adUnitId, TAG);
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));
            }

            @Override
            public void onAdClosed(@NonNull RewardedAd2 ad, boolean finished) {
                k8_2.d(new StringBuilder("AdRewarded onAdClosed: "), adUnitId, TAG);
                // The close is reported with an empty bundle whatever the value of finished.
                notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());
            }
        }
        ad.setListener(new RewardedAdListener());
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        ad.load(rewardedRequest);

    }

    @Override
    public void doLoadBannerBiddingAd(final String adUnitId, final String adRequestId) {
        AdRequest requestAd = mAdRequestMap.get(adUnitId);
        if (!(requestAd instanceof BannerRequest)) {
            notifyLoadError(adUnitId, adRequestId, AdError.AdLoadFail.createExtraMsgError("bid is null"));
            return;
        }

        // A banner handed out under a cache id may be on screen; destroyCacheAd releases it.
        Object oldBanner = mRefAdCacheMaps.remove(adUnitId);
        // If no banner was cached, oldBanner is null, and destroyAd(null) does nothing.
        if (!mExtraCacheMaps.containsValue(oldBanner)) {
            destroyAd(oldBanner);
        }
        // Read again and cast after the type check above passed.
        BannerRequest bannerRequest = (BannerRequest) mAdRequestMap.get(adUnitId);

        BannerAd2 ad = new BannerAd2(getApplicationCtx());
        // Cached before load(...), so the failure callback below can remove it.
        mRefAdCacheMaps.put(adUnitId, ad);
        // Banners use only AdListener, so there are no close or reward callbacks here.
        ad.setListener(new AdListener<BannerAd2>() {
            @Override
            public void onAdLoaded(@NonNull BannerAd2 ad) {
                k8_2.d(new StringBuilder("Banner onAdLoaded: "), adUnitId, TAG);
                notifyLoadSuccess(ad, adUnitId, adRequestId, Utils.getAdUnitBundle(bannerRequest));

            }

            @Override
            public void onAdLoadFailed(@NonNull BannerAd2 ad, @NonNull NetworkError e) {
                k8_2.d(new StringBuilder("Banner onAdLoaded: "), adUnitId, TAG);
                destroyAd(mRefAdCacheMaps.remove(adUnitId));
                notifyLoadError(adUnitId, adRequestId, Utils.getAdError(e));
            }

            @Override
            public void onAdShowFailed(@NonNull BannerAd2 ad, @NonNull NetworkError e) {
                // The log line holds the unit id and the network error's message.
                k8_2.d(new StringBuilder("Banner onAdShowFailed: ").append(adUnitId).append(",error: "), e.message, TAG);
                Bundle bundle = Utils.getAdShowError(e).getExtraBundle();
                notifyShowError(adUnitId, adRequestId, AdError.AdShowFail, bundle);
            }

            @Override
            public void onAdImpression(@NonNull BannerAd2 ad) {
                k8_2.d(new StringBuilder("Banner onAdImpression: "), adUnitId, TAG);
                notifyAdShowReceived(adUnitId, adRequestId, true, Utils.getAdUnitBundle(ad));

            }

            @Override
            public void onAdExpired(@NonNull BannerAd2 ad) {

            }

            @Override
            public void onAdClicked(@NonNull BannerAd2 ad) {
                k8_2.d(new StringBuilder("Banner onAdClicked: "), adUnitId, TAG);
                notifyAdClick(adUnitId, adRequestId);

            }
        });
        notifyNetworkRequest(adUnitId, adRequestId);
        ad.load(bannerRequest);
    }

    @Override
    public void doLoadInterstitialBiddingRequest(String adUnitId) {
        a_2.c("doLoadInterstitialBiddingRequest: ", adUnitId, TAG);
        destroyAd(mRefAdRequestMaps.remove(adUnitId));
        AdPlacementConfig adPlacementConfig = AdPlacementConfig.interstitialBuilder()
                .withPlacementId(adUnitId)
                .build();
        InterstitialRequest interstitialRequest = new InterstitialRequest.InterstitialRequestBuilder(adPlacementConfig)
                .setListener(new AdRequest.AdRequestListener<InterstitialRequest>() {
                    @Override
                    public void onRequestSuccess(@NonNull InterstitialRequest interstitialRequest,
                                                 @NonNull AdRequestResult auctionResult) {
                        notifyBiddingSuccess(interstitialRequest, adUnitId, getAdRequestId(adUnitId), Utils.getAdUnitBundle(interstitialRequest));
                    }

                    @Override
                    public void onRequestFailed(@NonNull InterstitialRequest interstitialRequest, @NonNull NetworkError networkError) {
                        destroyAd(mRefAdRequestMaps.remove(adUnitId));
                        notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), Utils.getAdBiddingError(networkError));
                    }

                    @Override
                    public void onRequestExpired(@NonNull InterstitialRequest interstitialRequest) {

                    }
                })
                .build();

        mRefAdRequestMaps.put(adUnitId, interstitialRequest);
        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));
        interstitialRequest.request(getApplicationCtx());
    }

    @Override
    public void doLoadInterstitialBiddingAd(final String adUnitId) {
        AdRequest requestAd = mAdRequestMap.get(adUnitId);
        if (!(requestAd instanceof InterstitialRequest)) {
            notifyLoadError(adUnitId, getAdRequestId(adUnitId), AdError.AdLoadFail.createExtraMsgError("bid is null"));
            return;
        }
        destroyAd(mRefAdCacheMaps.remove(adUnitId));
        InterstitialRequest interstitialRequest = (InterstitialRequest) mAdRequestMap.get(adUnitId);
        InterstitialAd2 ad = new InterstitialAd2(getApplicationCtx());
        mRefAdCacheMaps.put(adUnitId, ad);
        class InterstitialAdListener2 implements AdListener<InterstitialAd2>, AdFullScreenListener<InterstitialAd2> {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd2 ad) {
                k8_2.d(new StringBuilder("InterstitialAd onAdLoaded: "), adUnitId, TAG);
                notifyLoadSuccess(ad, adUnitId, getAdRequestId(adUnitId), Utils.getAdUnitBundle(interstitialRequest));
            }

            @Override
            public void onAdLoadFailed(@NonNull InterstitialAd2 ad, @NonNull NetworkError e) {
                k8_2.d(new StringBuilder("InterstitialAd onAdLoadFailed: "), adUnitId, TAG);
                destroyAd(mRefAdCacheMaps.remove(adUnitId));
                notifyLoadError(adUnitId, getAdRequestId(adUnitId), Utils.getAdError(e));
            }

            @Override
            public void onAdShowFailed(@NonNull InterstitialAd2 ad, @NonNull NetworkError e) {
                LogUtil.i(TAG, "InterstitialAd onAdShowFailed: " + adUnitId);
                // Unlike the rewarded and banner paths, this error bundle starts from the ad's own
                // unit bundle and adds the error code as a decimal string and the message under
                // error_code and error_message.
                Bundle bundle = Utils.getAdUnitBundle(ad);
                bundle.putString("error_code", String.valueOf(e.code));
                bundle.putString("error_message", e.message);

                notifyShowError(adUnitId, getAdRequestId(adUnitId), AdError.AdShowFail, bundle);
            }

            @Override
            public void onAdImpression(@NonNull InterstitialAd2 ad) {
                k8_2.d(new StringBuilder("InterstitialAd onAdImpression1: "), adUnitId, TAG);
                notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true, Utils.getAdUnitBundle(ad));

            }

            @Override
            public void onAdExpired(@NonNull InterstitialAd2 ad) {
                k8_2.d(new StringBuilder("InterstitialAd onAdExpired: "), adUnitId, TAG);
                // As with rewarded ads, an expired interstitial is reported as AdError.Timeout
                // while it stays in the cache.
                notifyLoadError(adUnitId, getAdRequestId(adUnitId), AdError.Timeout);
            }

            @Override
            public void onAdClicked(@NonNull InterstitialAd2 ad) {
                k8_2.d(new StringBuilder("InterstitialAd onAdClicked: "), adUnitId, TAG);
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));

            }

            @Override
            public void onAdClosed(@NonNull InterstitialAd2 ad, boolean finished) {
                k8_2.d(new StringBuilder("InterstitialAd onAdClosed: "), adUnitId, TAG);
                notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());

            }
        }
        ad.setListener(new InterstitialAdListener2());
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        ad.load(interstitialRequest);

    }

    @Override
    public void doShowInterstitialBiddingAd(Activity activity, String adUnitId, InterstitialAd2 interstitialAd) {
        if (LogUtil.isShowLog()) {
            a_2.c("doShowInterstitialBiddingAd: ", adUnitId, TAG);
        }
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        interstitialAd.show();
    }

    @Override
    public void doShowRewardBiddingAd(Activity activity, String adUnitId, RewardedAd2 rewardedAd) {
        if (LogUtil.isShowLog()) {
            a_2.c("doShowRewardBiddingAd: ", adUnitId, TAG);
        }
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        rewardedAd.show();
    }

    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> activitySet = new HashSet<>();
        activitySet.add("io.bidmachine.nativead.view.VideoPlayerActivity");
        activitySet.add("io.bidmachine.rendering.ad.fullscreen.FullScreenActivity");
        activitySet.add("io.bidmachine.iab.mraid.MraidActivity");
        activitySet.add("io.bidmachine.iab.vast.activity.VastActivity");
        activitySet.add("io.bidmachine.rendering.ad.view.ExpandActivity");
        return activitySet;
    }

    @Override
    public String getPlatform() {
        return Platform.BIDMACHINE.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "3.8.0.0-admobmediation-v1";
    }

    @Override
    public void initSdk(Application context, AdOptions adOptions, String configStr,
                        Map<String, Object> extras, final IInitListener initLister) {
        if (LogUtil.isShowLog()) {
            a_2.c("initSdk, appId = ", configStr, TAG);
        }
        BidMachine.setLoggingEnabled(adOptions.isDebug());
        BidMachine.setTestMode(adOptions.isTestMode());
        BidMachine.setCoppa(adOptions.isCoppa());
        // The consent flag is passed with null as the consent string.
        BidMachine.setConsentConfig(adOptions.isUserConsent(), null);
        BidMachine.setSubjectToGDPR(adOptions.isGDPRConsent());
        String ccpaString = adOptions.getCCPAString();
        LogUtil.i(TAG, "init ccpaString : " + ccpaString);
        BidMachine.setUSPrivacyString(ccpaString);

        // initLister.onSuccess is called only from this completion callback.
        BidMachine.initialize(context, configStr, () -> {
            LogUtil.i(TAG, "BidMachine Init Successful");
            initLister.onSuccess();
        });

    }

    @Override
    public boolean isValid(Object cache) {
        if (cache instanceof InterstitialAd2) {
            return ((InterstitialAd2) cache).canShow();
        } else if (cache instanceof RewardedAd2) {
            return ((RewardedAd2) cache).canShow();
        } else if (cache instanceof BannerAd2) {
            return ((BannerAd2) cache).canShow();
        }
        return true;
    }

    @Override
    public void setBiddingResult(String adUnitId, boolean result, ResponseBidResult responseBidResult) {
        try {
            AdRequest requestObject = mAdRequestMap.get(adUnitId);
            // With no stored request for the unit, nothing is reported.
            if (requestObject == null) {
                LogUtil.i(TAG, "setBiddingResult adRequest is null");
                return;
            }
            if (result) {
                requestObject.notifyMediationWin();
            } else {
                if (responseBidResult.getLossReason() == LossReason.LOWER_THAN_BIDFLOOR) {
                    requestObject.notifyMediationLoss("internal_auction_floor", responseBidResult.getBidFloor());
                    if (LogUtil.isShowLog()) {
                        LogUtil.i(TAG, "setBiddingResult：adUnitId：" + adUnitId + " result："
                                + result + " lossReason：LOWER_THAN_BIDFLOOR bidFloor："
                                + responseBidResult.getBidFloor());
                    }
                } else {
                    requestObject.notifyMediationLoss(responseBidResult.getWinPlatform(), responseBidResult.getWinEcpm());
                    if (LogUtil.isShowLog()) {
                        LogUtil.i(TAG, "setBiddingResult：adUnitId：" + adUnitId + " result："
                                + result + " lossReason：LOWER_THAN_HIGHEST_PRICE Platform："
                                + responseBidResult.getWinPlatform() + " ecpm："
                                + responseBidResult.getWinEcpm());
                    }
                }
            }
        } catch (Throwable th) {

        }

    }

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
}
