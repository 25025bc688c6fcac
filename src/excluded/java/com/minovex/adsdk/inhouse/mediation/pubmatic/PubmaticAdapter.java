/*
 * Adapts the OpenWrap banner SDK to the mediation layer's adapter contract. initSdk stores the
 * publisher id and the profile id that every banner view is later built with. It also sets app
 * info, COPPA and an external user id token, then starts the SDK and reports the result to the
 * init listener. Banners come through two paths. A direct load builds, loads and caches a view; in
 * the bidding path, doLoadBannerBiddingRequest obtains a bid, setBiddingResult tells a losing view
 * why it lost, and doLoadBannerBiddingAd resumes the winning view's load. Impressions are reported
 * through a pending task keyed by unit id, which doShowBannerAd notifies once the view is
 * attached.
 */
package com.minovex.adsdk.inhouse.mediation.pubmatic;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.LossReason;
import com.minovex.adsdk.inhouse.mediation.ResponseBidResult;
import com.minovex.adsdk.inhouse.mediation.SharedProxy;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.OpenWrapSDKConfig;
import com.pubmatic.sdk.common.OpenWrapSDKInitializer;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

public class PubmaticAdapter extends PubmaticMediationAdapter {

    private static final String TAG = "PubmaticAdapter";
    /**
     * Publisher id, set from appId in initSdk and passed to every POBBannerView constructor, so it
     * is empty until initSdk has run.
     */
    private String PUB_ID = "";
    /**
     * Profile id parsed from the "appKey" init extra; it stays 0 when the extra is missing, is not
     * a String, or is empty.
     */
    private int PROFILE_ID = 0;


    /**
     * Options captured at init; the direct load path reads the test and debug flags from it, so
     * doLoadBannerAd relies on initSdk having run first.
     */
    private AdOptions adOptions;

    @Override
    public boolean runBidOnMainThread() {
        return false;
    }

    @Override
    public boolean runInitOnMainThread() {
        return false;
    }

    @Override
    public void initSdk(
        Application app,
        AdOptions options,
        String appId,
        Map<String, Object> initExtras,
        IInitListener listener
    ) {
        LogUtil.i(TAG, "enter pubmatic init method ");
        PUB_ID = appId;
        adOptions = options;
        if (initExtras != null) {
            Object pubidObj = initExtras.get("appKey");
            if (pubidObj instanceof String) {
                String pubidStr = (String) pubidObj;
                if (!TextUtils.isEmpty(pubidStr)) {
                    // Integer.valueOf accepts only a decimal integer string: "1234" gives 1234,
                    // while any other text throws NumberFormatException out of initSdk before the
                    // SDK is initialized.
                    PROFILE_ID = Integer.valueOf(pubidStr);
                }
            }
        }

        // The config carries the single profile id, so a missing extra configures profile 0.
        OpenWrapSDKConfig config = new OpenWrapSDKConfig.Builder(
                appId, Collections.singletonList(PROFILE_ID))
                .build();

        // Set the POBApplicationInfo and then initialize the SDK.
        POBApplicationInfo applicationInfo = new POBApplicationInfo();
        // The store URL is built from the package name; a MalformedURLException just leaves the
        // application info without one.
        String packageName = app.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            try {
                applicationInfo.setStoreURL(new URL("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en"));
            } catch (MalformedURLException ignored) {

            }
        }

        // Application info and COPPA are both set ahead of initialize rather than after it.
        OpenWrapSDK.setApplicationInfo(applicationInfo);
        OpenWrapSDK.setCoppa(options.isCoppa());

        // Any failure while attaching the user id token is swallowed inside setUID2, so init
        // continues without it.
        setUID2();

        // A failure maps the SDK error message into an AdapterInitFail error for the listener; a
        // success is forwarded as is.
        OpenWrapSDK.initialize(app, config, new OpenWrapSDKInitializer.Listener() {
            @Override
            public void onFailure(POBError error) {
                LogUtil.i(TAG, "pubmatic Init error:" + error.getErrorMessage());
                listener.onError(AdError.AdapterInitFail.createExtraMsgError(error.getErrorMessage()));
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "pubmatic Init onSuccess");
                listener.onSuccess();
            }
        });

    }

    /**
     * Registers for later token changes, then pushes the current token; a Throwable from either
     * step is ignored.
     */
    private void setUID2() {
        try {
            registerOnSharedPreferenceChange();
            doAddExternalUserId();
        } catch (Throwable ignored) {

        }
    }

    /**
     * Reads the current token from app storage and hands it to the SDK as an external user id; the
     * preference listener runs this again, so each change to the token key adds the new value.
     */
    private void doAddExternalUserId() {
        String uid2Token = Utils.getUI2Token(getApplicationCtx());
        POBExternalUserId externalUserId = new POBExternalUserId("uidapi.com", uid2Token);
        OpenWrapSDK.addExternalUserId(externalUserId);
    }

    private void registerOnSharedPreferenceChange() {
        try {
            // Only a change to the "uid2_token" key triggers a re-send; changes to other keys in
            // the same preferences are ignored.
            SharedProxy.getAdSdkSharedProxy(getApplicationCtx()).getSp().registerOnSharedPreferenceChangeListener((sharedPreferences, s) -> {
                if ("uid2_token".equals(s)) {
                    doAddExternalUserId();
                }
            });
        } catch (Throwable ignored) {

        }
    }

    @Override
    public String getPlatform() {
        return Platform.PUBMATIC.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "5.2.0.0-admobmediation-v1";
    }

    @Override
    public HashSet<String> getAdShowActivitySet() {
        // Activity class names the SDK uses for its video, full-screen and in-app browser content;
        // a new set is built on each call.
        HashSet<String> activitySet = new HashSet<>();
        activitySet.add("com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity");
        activitySet.add("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity");
        activitySet.add("com.pubmatic.sdk.common.browser.POBInternalBrowserActivity");
        return activitySet;
    }


    @Override
    public void doLoadBannerAd(RequestAd ad, BannerSize size) {
        String adUnitId = ad.getUnitId();
        String adRequestId = ad.getAdRequestId();
        // Built from the init-time publisher and profile ids plus the unit id and a size mapped
        // from BannerSize.
        POBBannerView bannerView = new POBBannerView(getApplicationCtx(), PUB_ID, PROFILE_ID, adUnitId, Utils.getPOBAdSize(size));
        // Pausing auto refresh before loadAd keeps the view to the single load requested here.
        bannerView.pauseAutoRefresh();

        bannerView.setListener(new POBBannerView.POBBannerViewListener() {
            @Override
            public void onAdReceived(@NonNull POBBannerView pobBannerView) {
                LogUtil.i(TAG, "pubmatic banner onAdLoaded: " + adUnitId);
                Bundle bundle = new Bundle();
                // The bid may be absent, in which case the bundle goes out without creative_id.
                if (pobBannerView.getBid() != null) {
                    bundle.putString("creative_id", pobBannerView.getBid().getCreativeId());
                }
                // notifyLoadSuccess keeps the view only while the unit is still running; otherwise
                // it destroys it.
                notifyLoadSuccess(pobBannerView, adUnitId, adRequestId, bundle);
            }

            @Override
            public void onAdFailed(@NonNull POBBannerView pobBannerView, @NonNull POBError error) {
                LogUtil.i(TAG, "pubmatic banner load fail: " + adUnitId + "   :" + error.getErrorMessage());
                notifyLoadError(adUnitId, adRequestId, Utils.getAdLoadError(error));
            }

            @Override
            public void onAdImpression(@NonNull POBBannerView pobBannerView) {
                LogUtil.i(TAG, "pubmatic banner impression: " + adUnitId);
                // The show report is not sent here but registered under the unit id.
                // doShowBannerAd notifies that key after attaching the view, and clearData removes
                // the task.
                PendingTaskManager.registerPendingTask(adUnitId, () -> {
                    notifyAdShowReceived(adUnitId, adRequestId, true, Utils.getAdUnitBundle(pobBannerView));
                });
            }

            @Override
            public void onAdClicked(@NonNull POBBannerView pobBannerView) {
                LogUtil.i(TAG, "pubmatic banner clicked: " + adUnitId);
                notifyAdClick(adUnitId, adRequestId);
            }
        });

        // The ad request may be null; the test and debug flags are set only when it exists, and
        // before loadAd.
        if (bannerView.getAdRequest() != null) {
            bannerView.getAdRequest().enableTestMode(adOptions.isTestMode());
            bannerView.getAdRequest().enableDebugState(adOptions.isDebug());
        }

        // The network request is reported before loadAd, so it precedes any load callback.
        notifyNetworkRequest(adUnitId, adRequestId);
        bannerView.loadAd();
    }

    @Override
    public void doLoadBannerBiddingAd(RequestAd ad, Object bannerObject) {
        String adUnitId = ad.getUnitId();
        String adRequestId = ad.getAdRequestId();

        // bannerObject is the view that notifyBiddingSuccess stored in mBiddingMaps. A null, for
        // example after clearData removed the bid, or any other type ends as a load error.
        if (!(bannerObject instanceof POBBannerView)) {
            notifyLoadError(adUnitId, adRequestId, AdError.AdLoadFail.createExtraMsgError("ad is null"));
            return;
        }

        POBBannerView bannerView = (POBBannerView) bannerObject;

        // Replaces the bid-phase listener setup so that the winning view's load, impression and
        // click events flow into the normal load callbacks.
        bannerView.setListener(new POBBannerView.POBBannerViewListener() {
            @Override
            public void onAdReceived(@NonNull POBBannerView pobBannerView) {
                LogUtil.i(TAG, "pubmatic banner onAdLoaded: " + adUnitId);
                // Unlike the direct path, the bundle here is built from the view through
                // Utils.getAdUnitBundle.
                notifyLoadSuccess(pobBannerView, adUnitId, adRequestId, Utils.getAdUnitBundle(bannerView));
            }

            @Override
            public void onAdFailed(@NonNull POBBannerView pobBannerView, @NonNull POBError error) {
                LogUtil.i(TAG, "pubmatic banner load fail: " + adUnitId);
                notifyLoadError(adUnitId, adRequestId, Utils.getAdLoadError(error));
            }

            @Override
            public void onAdImpression(@NonNull POBBannerView pobBannerView) {
                LogUtil.i(TAG, "pubmatic banner impression: " + adUnitId);
                PendingTaskManager.registerPendingTask(adUnitId, () -> {
                    notifyAdShowReceived(adUnitId, adRequestId, true, Utils.getAdUnitBundle(pobBannerView));
                });
            }

            @Override
            public void onAdClicked(@NonNull POBBannerView pobBannerView) {
                LogUtil.i(TAG, "pubmatic banner clicked: " + adUnitId);
                notifyAdClick(adUnitId, adRequestId);
            }
        });

        notifyNetworkRequest(adUnitId, adRequestId);
        // Continues from the bid obtained in doLoadBannerBiddingRequest instead of calling loadAd
        // again.
        bannerView.proceedToLoadAd();
    }

    @Override
    public void doLoadBannerBiddingRequest(RequestAd ad, BannerSize size) {
        String adUnitId = ad.getUnitId();
        String adRequestId = ad.getAdRequestId();
        POBBannerView bannerView = new POBBannerView(getApplicationCtx(), PUB_ID, PROFILE_ID, adUnitId, Utils.getPOBAdSize(size));
        bannerView.pauseAutoRefresh();

        // A received bid stores the view in mBiddingMaps through notifyBiddingSuccess; a failed
        // bid maps the SDK error into a bidding error.
        bannerView.setBidEventListener(new POBBidEventListener() {
            @Override
            public void onBidReceived(@NonNull POBBidEvent pobBidEvent, @NonNull POBBid pobBid) {
                LogUtil.i(TAG, "banner bidding request suc: " + adUnitId);

                notifyBiddingSuccess(bannerView, adUnitId, adRequestId, Utils.getAdUnitBundle(pobBid));
            }

            @Override
            public void onBidFailed(@NonNull POBBidEvent pobBidEvent, @NonNull POBError error) {
                LogUtil.i(TAG, "banner bidding request fail: " + adUnitId);

                notifyBiddingFail(adUnitId, adRequestId, Utils.getAdLoadBiddingError(error));
            }
        });

        notifyBiddingRequest(adUnitId, adRequestId);
        bannerView.loadAd();
    }

    @Override
    public void doShowBannerAd(String adUnitId, POBBannerView ad, ViewGroup container) {
        LogUtil.i(TAG, "showBanner: " + adUnitId);
        ad.setVisibility(View.VISIBLE);

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        // The container is emptied first, so the banner becomes its only child.
        container.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);

        // Reported before the view is attached, using the request id recorded for this unit.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        // A view that already has a parent cannot be added to another ViewGroup, so it is detached
        // first; removeAllViews also drops any siblings in that old parent.
        if (ad.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) ad.getParent();
            parent.removeAllViews();
        }

        container.addView(ad, params);
        // Notifies the pending task key used in onAdImpression, and only after the view is in the
        // container.
        PendingTaskManager.notify(adUnitId);
    }

    @Override
    public void doShowBannerBiddingAd(String adUnitId, POBBannerView ad, ViewGroup container) {
        // Bidding and direct banners are shown the same way.
        doShowBannerAd(adUnitId, ad, container);
    }

    @Override
    public void destroyAd(Object adObject) {
        // Null and objects of other types are ignored, so callers can pass the result of a map
        // remove directly.
        if (adObject instanceof POBBannerView) {
            ((POBBannerView) adObject).destroy();
        }
    }

    @Override
    public void setBiddingResult(String adUnitId, boolean result, ResponseBidResult responseBidResult) {
        try {
            // The view is looked up first in mBiddingMaps (bid received but not yet loaded), then
            // in mCacheMaps (already loaded).
            Object bannerObject = mBiddingMaps.get(adUnitId);
            if (bannerObject == null) {
                bannerObject = mCacheMaps.get(adUnitId);
            }
            if (bannerObject instanceof POBBannerView) {
                POBBannerView bannerView = ((POBBannerView) bannerObject);
                // A win needs no call here; only a loss is reported to the view.
                if (!result) {
                    String lossReason;
                    // For example, a loss with a null win platform and a win ecpm that prints as
                    // 1.5 gives "lower_than_highest:unknown:1.5", while a bid-floor loss always
                    // gives "lower_than_bidfloor".
                    if (LossReason.LOWER_THAN_BIDFLOOR.equals(responseBidResult.getLossReason())) {
                        lossReason = "lower_than_bidfloor";
                    } else {
                        String lowerThanHighest = "lower_than_highest:";
                        if (responseBidResult.getWinPlatform() != null) {
                            lowerThanHighest += responseBidResult.getWinPlatform();
                        } else {
                            lowerThanHighest += "unknown";
                        }
                        lowerThanHighest += ":" + responseBidResult.getWinEcpm();
                        lossReason = lowerThanHighest;
                    }
                    // The loss is passed to the SDK as a client-side auction loss carrying the
                    // reason string.
                    bannerView.proceedOnError(POBBidEvent.BidEventError.CLIENT_SIDE_AUCTION_LOSS, lossReason);
                    if (LogUtil.isShowLog()) {
                        LogUtil.i(TAG,
                            "setBiddingResult：adUnitId：" + adUnitId + " result：" + result + " " +
                                "Platform：" + responseBidResult.getWinPlatform() + " ecpm：" + responseBidResult.getWinEcpm() + " " +
                                "lossReason：" + lossReason
                        );
                    }
                    return;
                }
            } else {
                // Reached when no view is stored for the unit or the stored object is not a banner
                // view.
                LogUtil.i(TAG, "setBiddingResult return ad:" + bannerObject);
            }
        } catch (Throwable ignored) {

        }
    }

}
