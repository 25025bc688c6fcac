/*
 * Connects the MBridge ad SDK to the in-house mediation layer for banner, interstitial and
 * rewarded ads. initSdk reads the app key, applies the privacy flags, stores the AdOptions and
 * starts the SDK. Each ad then goes through a bid request run by a BidManager, which reports
 * through notifyBiddingSuccess or notifyBiddingFail, and a load step that reads that unit's
 * BidResponsed from mBidResponseMap and loads the ad from its bid token. setBiddingResult sends
 * the win or loss notice for the stored bid, and the show and destroy methods act on the loaded
 * object. SDK listener callbacks are turned into notify* calls keyed by unit id and request id.
 */
package com.minovex.adsdk.inhouse.mediation.mintegral;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.ResponseBidResult;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Holds two pieces of state of its own: the options from initSdk, and banner sizes that are kept
 * between a banner bid request and its load.
 */
public class MintegralAdapter extends MintegralMediationAdapter {
    private static final String TAG = "MintegralAdapter";
    /**
     * Set only by initSdk after the app key check passes. The interstitial and rewarded loads read
     * it to choose the mute value, so initSdk must succeed before those loads run.
     */
    private AdOptions adOptions;
    /**
     * Keyed by unit id. doLoadBannerBiddingRequest writes an entry and doLoadBannerBiddingAd
     * removes it, so each stored size serves one banner load only.
     */
    private final Map<String, BannerSize> bannerSizeCache = new HashMap<>();

    /**
     * Interstitial and rewarded handlers are valid only while the SDK reports their bid as ready.
     * A banner view, or any other object, is always treated as valid.
     */
    @Override
    public boolean isValid(Object o) {

        if (o instanceof MBBidNewInterstitialHandler) {
            return ((MBBidNewInterstitialHandler) o).isBidReady();
        }

        if (o instanceof MBBidRewardVideoHandler) {
            return ((MBBidRewardVideoHandler) o).isBidReady();
        }

        return true;
    }

    /**
     * Banner views are released. The two full-screen handlers only lose their listener, so any
     * later SDK callbacks no longer reach the notify methods. Objects of any other type are only
     * logged.
     */
    @Override
    public void destroyAd(Object ad) {
        LogUtil.i(TAG, "destroyAd object: " + ad);
        if (ad instanceof MBBannerView) {
            ((MBBannerView) ad).release();
        } else if (ad instanceof MBBidNewInterstitialHandler) {
            ((MBBidNewInterstitialHandler) ad).setInterstitialVideoListener(null);
        } else if (ad instanceof MBBidRewardVideoHandler) {
            ((MBBidRewardVideoHandler) ad).setRewardVideoListener(null);
        }
    }

    @Override
    public void doShowBannerAd(String unitId, MBBannerView ad, ViewGroup viewGroup) {
        LogUtil.i(TAG, "doShowBannerAd: " + unitId);

        // The banner view is made visible, and so is the container if it is hidden, because a
        // hidden parent would hide the ad too.
        ad.setVisibility(View.VISIBLE);

        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }

        // The container is emptied so that this banner is its only child.
        viewGroup.removeAllViews();

        // The banner fills the container's width, takes the height of its content and is centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        // Android rejects adding a view that already has a parent, so the ad is detached first.
        // Only the ad is removed from the old parent; its other children stay.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }

        // The show call is reported before the view is attached. The impression itself comes
        // later, through onLogImpression in the listener set at load time.
        notifyCallAdShow(unitId, getAdRequestId(unitId), false);
        viewGroup.addView(ad, layoutParams);
    }

    /**
     * Only starts the show. The outcome arrives through the listener set in
     * doLoadInterstitialBiddingAd, as onAdShow or onShowFail.
     */
    @Override
    public void doShowInterstitialAd(Activity activity, String unitId, MBBidNewInterstitialHandler ad) {
        LogUtil.i(TAG, "doShowInterstitialAd: " + unitId);
        notifyCallAdShow(unitId, getAdRequestId(unitId), false);
        ad.showFromBid();
    }

    /**
     * Works like the interstitial show. Results come from the RewardVideoListener set in
     * doLoadRewardBiddingAd.
     */
    @Override
    public void doShowRewardAd(Activity activity, String unitId, MBBidRewardVideoHandler ad) {
        LogUtil.i(TAG, "doShowInterstitialAd: " + unitId);
        notifyCallAdShow(unitId, getAdRequestId(unitId), false);
        ad.showFromBid();
    }

    /**
     * The request id is captured once from the RequestAd, so the callbacks report the request that
     * started this bid. The interstitial and rewarded bids instead look up getAdRequestId at the
     * time each callback runs.
     */
    @Override
    public void doLoadBannerBiddingRequest(final RequestAd requestAd, BannerSize bannerSize) {
        final String adUnitId = requestAd.getUnitId();
        final String adRequestId = requestAd.getAdRequestId();

        LogUtil.i(TAG, "doLoadInterstitialBiddingRequest: " + adUnitId);

        // Cached so the later load can build the view at the same size that was bid on.
        bannerSizeCache.put(adUnitId, bannerSize);

        int w = Utils.getBannerSize(bannerSize).getWidth();
        int h = Utils.getBannerSize(bannerSize).getHeight();
        // The first argument is an empty string here and in every handler or view constructor in
        // this file.
        BannerBidRequestParams params = new BannerBidRequestParams("", adUnitId, w, h);
        BidManager bidManager = new BidManager(params);

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String errorInfo) {
                LogUtil.i(TAG, "doLoadInterstitialBiddingRequest bid onFailed: " + errorInfo);
                notifyBiddingFail(adUnitId, adRequestId, Utils.getAdBiddingError(errorInfo));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                LogUtil.i(TAG, "doLoadInterstitialBiddingRequest bid onSuccessed: " + bidResponsed.getPrice());
                notifyBiddingSuccess(bidResponsed, adUnitId, adRequestId, Utils.getAdUnitBundle(bidResponsed));
            }
        });

        // The bid request is reported before bid() starts, so it is recorded before any listener
        // callback can fire.
        notifyBiddingRequest(adUnitId, adRequestId);

        bidManager.bid();

    }

    /**
     * Needs a BidResponsed stored under the unit id. With no entry, it reports a load error "bid
     * is null" and creates no view.
     */
    @Override
    public void doLoadBannerBiddingAd(RequestAd requestAd) {
        final String unitId = requestAd.getUnitId();
        final String adRequestId = requestAd.getAdRequestId();

        BidResponsed bidResponsed = mBidResponseMap.get(unitId);
        if (bidResponsed == null) {
            notifyLoadError(unitId, adRequestId, AdError.AdLoadFail.createExtraMsgError("bid is null"));
            return;
        }

        // This bundle is built from the bid once and reused for each impression report. Unlike the
        // load-success bundle, it carries no creative_id.
        Bundle bundle = Utils.getAdUnitBundle(bidResponsed);
        MBBannerView bannerAd = new MBBannerView(getApplicationCtx());
        // The size entry is removed here. A second load for the same unit needs a new bid request
        // to store a size again.
        bannerAd.init(Utils.getBannerSize(bannerSizeCache.remove(unitId)), "", unitId);
        // disabled auto refresh
        bannerAd.setRefreshTime(Integer.MAX_VALUE);
        bannerAd.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                LogUtil.i(TAG, "banner onVideoLoadFail: " + mBridgeIds);
                notifyLoadError(unitId, adRequestId, AdError.AdLoadFail.createExtraMsgError(msg));
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "banner onLoadSuccess: " + mBridgeIds);
                // A fresh bundle is built from the current map entry, and the creative id of the
                // loaded view is added. The view itself is handed to the mediation layer as the
                // loaded ad.
                Bundle bundle = Utils.getAdUnitBundle(mBidResponseMap.get(unitId));
                bundle.putString("creative_id", bannerAd.getCreativeIdWithUnitId());
                notifyLoadSuccess(bannerAd, unitId, adRequestId, bundle);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "Banner onAdShow: " + mBridgeIds);
                notifyAdShowReceived(unitId, adRequestId, true, bundle);
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "Banner onVideoAdClicked: " + mBridgeIds);
                notifyAdClick(unitId, adRequestId);
            }

            // Leave-app and full-screen events are not passed on to the mediation layer.
            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
            }

            // Closing a banner is only logged, and no notifyAdClose is sent for banners.
            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "Banner onAdClose: " + mBridgeIds);
            }
        });

        // The network request is reported before loadFromBid, so the load callbacks come after a
        // recorded request.
        notifyNetworkRequest(unitId, adRequestId);
        bannerAd.loadFromBid(bidResponsed.getBidToken());

    }

    /**
     * Like the interstitial bid but used for rewarded units. A failure here is wrapped with
     * AdError.AdLoadFail directly, while the banner and interstitial bids map the message through
     * Utils.getAdBiddingError.
     */
    @Override
    public void doLoadRewardBiddingRequest(String adUnitId) {
        LogUtil.i(TAG, "doLoadInterstitialBiddingRequest: " + adUnitId);

        final BidManager bidManager = new BidManager("", adUnitId);

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String errorInfo) {
                LogUtil.i(TAG, "doLoadInterstitialBiddingRequest bid onFailed: " + errorInfo);
                // getAdRequestId is read when the callback runs, so the error is tied to the
                // unit's request id at that moment.
                notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), AdError.AdLoadFail.createExtraMsgError(errorInfo));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                LogUtil.i(TAG, "doLoadInterstitialBiddingRequest bid onSuccessed: " + bidResponsed.getPrice());
                notifyBiddingSuccess(bidResponsed, adUnitId, getAdRequestId(adUnitId), Utils.getAdUnitBundle(bidResponsed));
            }
        });

        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));

        bidManager.bid();
    }

    /**
     * Starts a bid for an interstitial unit, with no size. The result arrives on the listener, and
     * the request id is looked up again for each notify call.
     */
    @Override
    public void doLoadInterstitialBiddingRequest(String adUnitId) {
        LogUtil.i(TAG, "doLoadInterstitialBiddingRequest: " + adUnitId);

        final BidManager bidManager = new BidManager("", adUnitId);

        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String errorInfo) {
                LogUtil.i(TAG, "doLoadInterstitialBiddingRequest bid onFailed: " + errorInfo);
                notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), Utils.getAdBiddingError(errorInfo));
            }

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                LogUtil.i(TAG, "doLoadInterstitialBiddingRequest bid onSuccessed: " + bidResponsed.getPrice());
                notifyBiddingSuccess(bidResponsed, adUnitId, getAdRequestId(adUnitId), Utils.getAdUnitBundle(bidResponsed));
            }
        });

        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));

        bidManager.bid();
    }

    /**
     * Needs a stored BidResponsed for the unit, or it reports "bid is null" and returns. The
     * handler is built on the application context.
     */
    @Override
    public void doLoadInterstitialBiddingAd(final String unitId) {
        BidResponsed bidResponsed = mBidResponseMap.get(unitId);
        if (bidResponsed == null) {
            notifyLoadError(unitId, getAdRequestId(unitId), AdError.AdLoadFail.createExtraMsgError("bid is null"));
            return;
        }

        // One bundle is shared by onShowFail and onAdShow. onShowFail adds error_code and
        // error_msg to it, and those keys stay in it afterwards.
        Bundle bundle = Utils.getAdUnitBundle(bidResponsed);
        MBBidNewInterstitialHandler interstitialVideoHandler = new MBBidNewInterstitialHandler(getApplicationCtx(), "", unitId);
        interstitialVideoHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onLoadCampaignSuccess: " + mBridgeIds);
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String msg) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onResourceLoadFail: " + mBridgeIds);
                notifyLoadError(unitId, getAdRequestId(unitId), AdError.AdLoadFail.createExtraMsgError(msg));
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onResourceLoadSuccess: " + mBridgeIds);
                // A new bundle is built from the bid in the map, and the handler's creative id is
                // added before success is reported.
                final Bundle extraBundle = Utils.getAdUnitBundle(mBidResponseMap.get(unitId));
                extraBundle.putString("creative_id", interstitialVideoHandler.getCreativeIdWithUnitId());
                notifyLoadSuccess(interstitialVideoHandler, unitId, getAdRequestId(unitId), extraBundle);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String erroInfo) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onShowFail: " + mBridgeIds);
                bundle.putString("error_code", "void");
                bundle.putString("error_msg", erroInfo);
                notifyShowError(unitId, getAdRequestId(unitId), AdError.AdShowFail.createExtraMsgError(erroInfo),
                        bundle);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onAdShow: " + mBridgeIds);
                notifyAdShowReceived(unitId, getAdRequestId(unitId), true, bundle);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onAdClose: " + mBridgeIds);
                // Close is reported with an empty Bundle, and the RewardInfo argument is not read.
                notifyAdClose(unitId, getAdRequestId(unitId), new Bundle());
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onAdClicked: " + mBridgeIds);
                notifyAdClick(unitId, getAdRequestId(unitId));
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onVideoComplete: " + mBridgeIds);
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onEndcardShow: " + mBridgeIds);
            }

            // Only logged. The close is reported through onAdClose.
            @Override
            public void onAdCloseWithNIReward(MBridgeIds campaignUnit, RewardInfo info) {
                if (LogUtil.isShowLog())
                    LogUtil.i(TAG, "InterstitialAd onAdCloseWithNIReward: " + campaignUnit);
            }
        });

        // The network request is reported before the mute value and the load, matching the order
        // used for banners.
        notifyNetworkRequest(unitId, getAdRequestId(unitId));
        // adOptions.isMute() picks which of the two values is passed. adOptions is null until
        // initSdk succeeds.
        interstitialVideoHandler.playVideoMute(adOptions.isMute() ? 1 : 2);
        interstitialVideoHandler.loadFromBid(bidResponsed.getBidToken());
    }

    /**
     * The rewarded load follows the same order as the interstitial one: check the bid, attach the
     * listener, report the network request, set the mute value, then loadFromBid.
     */
    @Override
    public void doLoadRewardBiddingAd(String unitId) {
        BidResponsed bidResponsed = mBidResponseMap.get(unitId);
        if (bidResponsed == null) {
            notifyLoadError(unitId, getAdRequestId(unitId), AdError.AdLoadFail.createExtraMsgError("bid is null"));
            return;
        }

        // Built once from the bid and reused for the impression and video-complete reports,
        // without a creative_id.
        Bundle extrasBundle = Utils.getAdUnitBundle(bidResponsed);

        MBBidRewardVideoHandler mVideoHandler = new MBBidRewardVideoHandler(getApplicationCtx(), "", unitId);
        mVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "onVideoLoadSuccess: " + mBridgeIds);
                final Bundle bundle = Utils.getAdUnitBundle(mBidResponseMap.get(unitId));
                bundle.putString("creative_id", mVideoHandler.getCreativeIdWithUnitId());
                notifyLoadSuccess(mVideoHandler, unitId, getAdRequestId(unitId), bundle);
            }

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "onLoadSuccess: " + mBridgeIds);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
                LogUtil.i(TAG, "Rewarded onVideoLoadFail: " + mBridgeIds);
                notifyLoadError(unitId, getAdRequestId(unitId), AdError.AdLoadFail.createExtraMsgError(msg));
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String erroInfo) {
                LogUtil.i(TAG, "Rewarded onShowFail: " + mBridgeIds);
                // Unlike the interstitial path, the show-error bundle is built from the error text
                // by Utils.getAdShowError and is not the shared bundle.
                notifyShowError(unitId, getAdRequestId(unitId), AdError.AdShowFail.createExtraMsgError(erroInfo), Utils.getAdShowError(erroInfo));
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "Rewarded onAdShow: " + mBridgeIds);
                notifyAdShowReceived(unitId, getAdRequestId(unitId), true, extrasBundle);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtil.i(TAG, "Rewarded onAdClose: " + mBridgeIds);
                notifyAdClose(unitId, getAdRequestId(unitId), new Bundle());
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "Rewarded onVideoComplete: " + mBridgeIds);
                // The reward is reported when the video completes, with the bundle from the bid.
                // RewardInfo in onAdClose is ignored.
                notifyRewardedVideoCompleted(unitId, getAdRequestId(unitId), extrasBundle);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtil.i(TAG, "Rewarded onVideoAdClicked: " + mBridgeIds);
                notifyAdClick(unitId, getAdRequestId(unitId));
            }
        });

        notifyNetworkRequest(unitId, getAdRequestId(unitId));
        mVideoHandler.playVideoMute(adOptions.isMute() ? 1 : 2);
        mVideoHandler.loadFromBid(bidResponsed.getBidToken());
    }

    /**
     * Sends the outcome of the auction for this unit's stored bid. A loss always uses the code for
     * a bid that was not the highest price.
     */
    @Override
    public void setBiddingResult(String adUnitId, boolean result, ResponseBidResult bidResult) {
        // both win & lose
        try {
            // If no bid is stored for the unit, no notice is sent and nothing is logged.
            BidResponsed bidResponsed = mBidResponseMap.get(adUnitId);
            if (bidResponsed != null) {
                if (result) {
                    bidResponsed.sendWinNotice(getApplicationCtx());
                } else {
                    bidResponsed.sendLossNotice(getApplicationCtx(), BidLossCode.bidPriceNotHighest());
                }
                // bidResult is read only for this log line, after the notice has been sent. Any
                // exception here, as anywhere in the try block, is swallowed.
                LogUtil.i(TAG, "setBiddingResult：adUnitId：" + adUnitId + " result：" + result +
                        " Platform：" + bidResult.getWinPlatform() + " ecpm：" + bidResult.getWinEcpm());
            }
        } catch (Throwable ignore) {
        }

    }

    /**
     * Lists the SDK activity class names that show ads. A new set is built on each call, so a
     * caller can change it without affecting later calls.
     */
    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> set = new HashSet<>();
        set.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
        set.add("com.mbridge.msdk.config.activity.MBRewardVideoActivity");
        set.add("com.mbridge.msdk.activity.MBCommonActivity");
        set.add("com.mbridge.msdk.out.LoadingActivity");
        return set;
    }

    @Override
    public void initSdk(Application context, AdOptions adOptions, String corePlatformAppId, Map<String, Object> params
            , IInitListener initListener) {
        // Stays empty if params has no "appKey", if the value is not a String (the cast throws and
        // is caught), or if params is null.
        String appKey = "";
        try {
            if (params.containsKey("appKey")) {
                appKey = (String) params.get("appKey");
            }
        } catch (Throwable throwable) {
            //ignore
        }

        // An empty or null key ends the call after onError. Then adOptions is not stored and the
        // SDK is not started.
        if (TextUtils.isEmpty(appKey)) {
            initListener.onError(AdError.AdapterInitFail.createExtraMsgError("appKey error"));
            return;
        }

        if (LogUtil.isShowLog()) {
            LogUtil.i(TAG, "initSdk, appId = " + corePlatformAppId +
                    " , appKey = " + appKey
                    + ", usPrivacyAgreed : " + adOptions.isUSPrivacyAgreed()
                    + ", doNotTrackStatus : " + !adOptions.isUSPrivacyAgreed());
        }

        // Stored only after the key check. A call that fails the check leaves any earlier options
        // in place.
        this.adOptions =adOptions;
        final MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        // The configuration map is built from the platform app id and the app key.
        final Map<String, String> sdkMap = mBridgeSDK.getMBConfigurationMap(corePlatformAppId, appKey);
        // GDPR consent is passed as 1 or 0, COPPA as given, and do-not-track as the inverse of US
        // privacy agreement, which matches the value logged above. All three are set before init
        // is called.
        mBridgeSDK.setConsentStatus(context, adOptions.isGDPRConsent() ? 1 : 0);
        mBridgeSDK.setCoppaStatus(context, adOptions.isCoppa());
        mBridgeSDK.setDoNotTrackStatus(context, !adOptions.isUSPrivacyAgreed());
        // Completes through the listener. Success and failure go to initListener, and a failure is
        // wrapped as AdapterInitFail.
        mBridgeSDK.init(sdkMap, context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "onInitSuccess");
                }
                initListener.onSuccess();
            }

            @Override
            public void onInitFail(String msg) {
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "onInitFail：" + msg);
                }
                initListener.onError(AdError.AdapterInitFail.createExtraMsgError(msg));
            }
        });
    }

    /**
     * A fixed string, not read from the SDK at runtime.
     */
    @Override
    public String getPlatformVersion() {
        return "17.1.71.0-admobmediation-v1";
    }

    /**
     * The name comes from the MINTEGRAL constant of Platform.
     */
    @Override
    public String getPlatform() {
        return Platform.MINTEGRAL.getName();
    }
}
