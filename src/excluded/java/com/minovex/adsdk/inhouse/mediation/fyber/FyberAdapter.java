/*
 * Wraps the Fyber marketplace SDK as a mediation adapter. Each load method builds an ad spot with
 * the matching unit controller, wires SDK callbacks to the inherited notify methods, reports a
 * network request and then asks the SDK for an ad. Spots that load are handed on through
 * notifyLoadSuccess and later come back into the show methods, which check readiness and then bind
 * or display them; spots that fail are destroyed at once. SDK initialization passes its status
 * through a static helper to the init listener, then applies consent and mute settings from
 * AdOptions. Callbacks close over the union id and, except for the reward callback, the request id
 * given at load time.
 */
package com.minovex.adsdk.inhouse.mediation.fyber;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.fyber.inneractive.sdk.external.VideoContentListenerAdapter;
import com.fyber.inneractive.sdk.external.WebViewRendererProcessHasGoneError;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashSet;
import java.util.Map;

/**
 * Holds no per-ad fields; all per-ad state lives in the SDK spot objects and in the ids each
 * anonymous callback captures.
 */
public class FyberAdapter extends FyberMediationAdapter {

    private static final String TAG = "FyberAdapter";

    /**
     * Static entry point for the init lambda in initSdk; it only delegates to handleInitStatus, so
     * the listener gets exactly one of onSuccess or onError for each status delivered.
     */
    public static void onFyberInitStatus(IInitListener initListener, OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus) {
        handleInitStatus(initListener, fyberInitStatus);
    }


    /**
     * Static bridge used by the banner request listener to attach view events to a loaded spot. It
     * relies on the spot's selected controller being an InneractiveAdViewUnitController, which is
     * the controller doLoadBannerAd adds.
     */
    public static void attachEventsListener(final FyberAdapter adapter, InneractiveAdSpot adSpot, final String unionId, final String requestId) {
        adapter.setEventsListener(adSpot, unionId, requestId);
    }


    private static void handleInitStatus(IInitListener initListener, OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus) {
        // Only SUCCESSFULLY counts as success; any other status becomes an AdapterInitFail error
        // whose extra message is the enum constant's name.
        if (fyberInitStatus == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
            initListener.onSuccess();
            LogUtil.i(TAG, "fyber  init success");
        } else {
            LogUtil.i(TAG, "fyber  init fail " + fyberInitStatus);
            initListener.onError(AdError.AdapterInitFail.createExtraMsgError(fyberInitStatus.name()));
        }
    }

    /**
     * Called only from the banner success path, so the selected unit controller read here is the
     * view controller added in doLoadBannerAd and the cast matches it.
     */
    private void setEventsListener(InneractiveAdSpot adSpot, final String unionId, final String requestId) {
        InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) adSpot.getSelectedUnitController();
        controller.setEventsListener(new InneractiveAdViewEventsListenerWithImpressionData() {
            @Override
            public void onAdImpression(InneractiveAdSpot adSpot) {

            }

            // The show is reported only from this ImpressionData overload; the plain overload
            // above does nothing.
            @Override
            public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData) {
                LogUtil.i(TAG, "fyber onAdImpression");
                String creativeID = impressionData.getCreativeId();
                Bundle bundle = new Bundle();
                // The creative id is added only when non-empty, so the bundle can be empty; for
                // example, a null or "" id gives a bundle with no creative_id key.
                if (!TextUtils.isEmpty(creativeID)) {
                    bundle.putString("creative_id", creativeID);
                }
                // This class passes true as the flag in every show-received call, while its
                // notifyCallAdShow calls pass false.
                notifyAdShowReceived(unionId, requestId, true, bundle);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot adSpot) {
                LogUtil.i(TAG, "fyber onAdClicked");
                notifyAdClick(unionId, requestId, new Bundle());
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                LogUtil.i(TAG, "fyber onAdEnteredErrorState");
                if (adDisplayError instanceof WebViewRendererProcessHasGoneError) {
                    // the WebView renderer is gone, so the spot can no longer be used
                    adSpot.destroy();
                }
                // The show error is reported whether or not the spot was destroyed. The banner
                // path sends plain AdShowFail, and Utils.getShowErrorBundle carries the display
                // error details in the bundle.
                notifyShowError(unionId, requestId, AdError.AdShowFail, Utils.getShowErrorBundle(adDisplayError));
            }

            @Override
            public void onAdExpanded(InneractiveAdSpot adSpot) {

            }

            @Override
            public void onAdResized(InneractiveAdSpot adSpot) {
            }

            @Override
            public void onAdCollapsed(InneractiveAdSpot adSpot) {
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
            }
        });
    }

    /**
     * Frees only SDK spots; any other object, null included, is ignored.
     */
    @Override
    public void doDestroyAd(Object adInfo) {
        if (adInfo instanceof InneractiveAdSpot) {
            ((InneractiveAdSpot) adInfo).destroy();
        }
    }


    @Override
    public void doLoadBannerAd(final String unionId, final String requestId, BannerSize size, Map<String, Object> networkObjectMap) {
        // Each call creates a fresh spot. The union id is also the spot id in the SDK request, and
        // the captured unionId and requestId tie the SDK callbacks back to this load.
        final InneractiveAdSpot adSpot = InneractiveAdSpotManager.get().createSpot();
        final InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        adSpot.addUnitController(controller);
        InneractiveAdRequest request = new InneractiveAdRequest(unionId);
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                LogUtil.i(TAG, "onInneractiveSuccessfulAdRequest:" + unionId);
                // The banner events listener is attached only after a successful request, unlike
                // the fullscreen loads, which set theirs before requesting.
                attachEventsListener(FyberAdapter.this, adSpot, unionId, requestId);
                notifyLoadSuccess(adSpot, unionId, requestId, new Bundle());
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode adRequestErrorCode) {
                LogUtil.i(TAG, "onInneractiveFailedAdRequest:" + unionId + " error:" + adRequestErrorCode.toString());
                // The error is reported before the spot is destroyed. The null check applies to
                // the spot the SDK passes in, which shadows the local adSpot.
                notifyLoadError(unionId, requestId, Utils.getAdError(adRequestErrorCode));
                if (adSpot != null) {
                    adSpot.destroy();
                }
            }
        });
        // notifyNetworkRequest runs before requestAd, so the request is recorded before the SDK is
        // asked and thus before any of its callbacks for this request.
        notifyNetworkRequest(unionId, requestId);
        adSpot.requestAd(request);
    }

    /**
     * Builds a spot with a fullscreen unit controller holding a video content controller, sets the
     * events listener, then the request listener, then records and sends the request.
     */
    @Override
    public void doLoadInterstitialAd(final String unionId, String requestId) {
        LogUtil.i(TAG, "doLoadInterstitialAd: " + unionId);
        final InneractiveAdSpot adSpot = InneractiveAdSpotManager.get().createSpot();
        final InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController contentController = new InneractiveFullscreenVideoContentController();
        controller.addContentController(contentController);
        adSpot.addUnitController(controller);
        // The fullscreen events listener is set on the controller before the request, so
        // impression, click, error and dismiss events are wired even before the spot loads.
        controller.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdImpression: " + unionId);
                String creativeID = impressionData.getCreativeId();
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(creativeID)) {
                    bundle.putString("creative_id", creativeID);
                }
                notifyAdShowReceived(unionId, requestId, true, bundle);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdClicked: " + unionId);
                notifyAdClick(unionId, requestId, new Bundle());
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdWillOpenExternalApp: " + unionId);
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError error) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdEnteredErrorState: " + unionId + ", error message: " + error.getMessage());
                // Unlike the banner path, the display error's message is attached to AdShowFail,
                // and the spot is not destroyed here.
                notifyShowError(unionId, requestId, AdError.AdShowFail.createExtraMsgError(error.getMessage()), Utils.getShowErrorBundle(error));
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdDismissed: " + unionId);
                // Dismissal is the only close event reported; external app and internal browser
                // events are only logged.
                notifyAdClose(unionId, requestId, new Bundle());
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadInterstitialAd onAdWillCloseInternalBrowser: " + unionId);
            }
        });
        // Same success and failure handling as the banner request listener, except no events
        // listener is attached on success, since one is already set.
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                LogUtil.i(TAG, "doLoadInterstitialAd onInneractiveSuccessfulAdRequest: " + unionId);
                notifyLoadSuccess(adSpot, unionId, requestId, new Bundle());
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode) {
                LogUtil.i(TAG, "doLoadInterstitialAd onInneractiveFailedAdRequest: " + unionId + ", error code: " + inneractiveErrorCode.name() + ", error message: " + inneractiveErrorCode.toString());
                notifyLoadError(unionId, requestId, Utils.getAdError(inneractiveErrorCode));
                if (adSpot != null) {
                    adSpot.destroy();
                }
            }
        });
        notifyNetworkRequest(unionId, requestId);
        adSpot.requestAd(new InneractiveAdRequest(unionId));
    }

    /**
     * Builds the same spot shape as the interstitial path and adds a video content listener and a
     * rewarded listener before sending the request.
     */
    @Override
    public void doLoadRewardAd(final String unionId, String requestId) {
        LogUtil.i(TAG, "doLoadRewardAd: " + unionId);
        InneractiveAdSpot adSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveFullscreenUnitController controller = new InneractiveFullscreenUnitController();
        InneractiveFullscreenVideoContentController contentController = new InneractiveFullscreenVideoContentController();
        controller.addContentController(contentController);
        adSpot.addUnitController(controller);
        controller.setEventsListener(new InneractiveFullscreenAdEventsListenerWithImpressionData() {
            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData) {
                LogUtil.i(TAG, "doLoadRewardAd onAdImpression: " + unionId);
                String creativeID = impressionData.getCreativeId();
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(creativeID)) {
                    bundle.putString("creative_id", creativeID);
                }
                notifyAdShowReceived(unionId, requestId, true, bundle);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadRewardAd onAdClicked: " + unionId);
                notifyAdClick(unionId, requestId, new Bundle());
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadRewardAd onAdWillOpenExternalApp: " + unionId);
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError error) {
                LogUtil.i(TAG, "doLoadRewardAd onAdEnteredErrorState: " + unionId + ", error message: " + error.getMessage());
                notifyShowError(unionId, requestId, AdError.AdShowFail.createExtraMsgError(error.getMessage()), Utils.getShowErrorBundle(error));
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadRewardAd onAdDismissed: " + unionId);
                notifyAdClose(unionId, requestId, new Bundle());
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadRewardAd onAdWillCloseInternalBrowser: " + unionId);
            }
        });
        // The content listener only logs completion and ignores progress ticks, so the reward
        // comes from onAdRewarded below, not from video completion.
        contentController.setEventsListener(new VideoContentListenerAdapter() {
            @Override
            public void onCompleted() {
                LogUtil.i(TAG, "doLoadRewardAd onCompleted: " + unionId);
            }

            @Override
            public void onProgress(int i, int i1) {
            }
        });
        controller.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
            @Override
            public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                LogUtil.i(TAG, "doLoadRewardAd onAdRewarded: " + unionId);
                // The request id here is looked up with getAdRequestId(unionId) at reward time
                // instead of using the requestId captured at load.
                notifyRewardedVideoCompleted(unionId, getAdRequestId(unionId), new Bundle());
            }
        });
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
                LogUtil.i(TAG, "doLoadRewardAd onInneractiveSuccessfulAdRequest: " + unionId);
                notifyLoadSuccess(adSpot, unionId, requestId, new Bundle());
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode) {
                LogUtil.i(TAG, "doLoadRewardAd onInneractiveFailedAdRequest: " + unionId + ", error code: " + inneractiveErrorCode.name() + ", error message: " + inneractiveErrorCode.toString());
                notifyLoadError(unionId, requestId, Utils.getAdError(inneractiveErrorCode));
                if (adSpot != null) {
                    adSpot.destroy();
                }
            }
        });
        notifyNetworkRequest(unionId, requestId);
        adSpot.requestAd(new InneractiveAdRequest(unionId));
    }


    /**
     * Clears the container first, so even a null banner leaves it empty before the show error is
     * sent. Otherwise it reports the show call and then binds the banner's view controller into
     * the container.
     */
    @Override
    public void doShowBannerAd(String unionId, InneractiveAdSpot banner, ViewGroup container) {
        LogUtil.i(TAG, "showBanner: " + unionId);
        container.removeAllViews();
        if (banner == null) {
            notifyShowError(unionId, getAdRequestId(unionId), AdError.AdShowFail.createExtraMsgError("banner is null"), new Bundle());
            return;
        }
        // The show call is recorded before bindView, so it precedes any impression callback the
        // bound view can trigger.
        notifyCallAdShow(unionId, getAdRequestId(unionId), false);
        ((InneractiveAdViewUnitController) banner.getSelectedUnitController()).bindView(container);
    }

    /**
     * A null activity or an unready spot each yields a show error through the overload without a
     * request id. Only a ready spot gets notifyCallAdShow followed by show(activity).
     */
    @Override
    public void doShowInterstitialAd(Activity activity, String unionId, InneractiveAdSpot inneractiveAdSpot) {
        LogUtil.i(TAG, "doShowInterstitialAd:" + unionId);
        if (activity == null) {
            notifyShowError(unionId, AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        // Readiness is the same check isValid applies to spots; an unready spot is reported as an
        // error and is not shown or destroyed here.
        if (inneractiveAdSpot.isReady()) {
            notifyCallAdShow(unionId, getAdRequestId(unionId), false);
            ((InneractiveFullscreenUnitController) inneractiveAdSpot.getSelectedUnitController()).show(activity);
        } else {
            notifyShowError(unionId, AdError.AdShowFail.createExtraMsgError("ad is not ready"));
        }
    }

    /**
     * Follows the same flow as doShowInterstitialAd; the reward itself is reported later by the
     * rewarded listener set in doLoadRewardAd.
     */
    @Override
    public void doShowRewardAd(Activity activity, String unionId, InneractiveAdSpot inneractiveAdSpot) {
        LogUtil.i(TAG, "doShowRewardAd:" + unionId);
        if (activity == null) {
            notifyShowError(unionId, AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        if (inneractiveAdSpot.isReady()) {
            notifyCallAdShow(unionId, getAdRequestId(unionId), false);
            ((InneractiveFullscreenUnitController) inneractiveAdSpot.getSelectedUnitController()).show(activity);
        } else {
            notifyShowError(unionId, AdError.AdShowFail.createExtraMsgError("ad is not ready"));
        }
    }

    /**
     * Lists activity class names that can appear while this network's ads are shown. The set is
     * rebuilt on each call, so a caller that changes it affects only its own copy.
     */
    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> set = new HashSet<String>();
        set.add("com.google.android.gms.common.api.GoogleApiActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        set.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        set.add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");
        return set;
    }

    @Override
    public String getPlatform() {
        return Platform.FYBER.getName();
    }

    /**
     * Returns a fixed version string as it stands; nothing here reads it from the SDK.
     */
    @Override
    public String getPlatformVersion() {
        return "8.4.7.0-admobmediation-v1";
    }

    /**
     * initialize runs first, with a lambda that routes the status to onFyberInitStatus. The
     * consent, privacy string and mute settings are applied after the call returns, so they are
     * set whatever the init outcome.
     */
    @Override
    public void initSdk(Application application, AdOptions adOptions, String appKey, Map<String, Object> networkObjectMap, IInitListener listener) {
        InneractiveAdManager.initialize(getApplicationCtx(), appKey, fyberInitStatus -> onFyberInitStatus(listener, fyberInitStatus));
        // The log level changes only when AdOptions is in debug mode; the value 2 is passed
        // straight to the SDK.
        if (adOptions.isDebug()) {
            InneractiveAdManager.setLogLevel(2);
        }

        // The CCPA string is logged and then passed unchanged as the US privacy string, even when
        // it is null.
        String ccpaString = adOptions.getCCPAString();
        LogUtil.i(TAG, "init ccpaString : " + ccpaString);

        InneractiveAdManager.setGdprConsent(adOptions.isGDPRConsent());
        InneractiveAdManager.setUSPrivacyString(ccpaString);
        InneractiveAdManager.setLgpdConsent(adOptions.isLGPDConsent());
        InneractiveAdManager.setMuteVideo(adOptions.isMute());
    }

    /**
     * Init is not forced onto the main thread; the load and bid methods below return false as
     * well.
     */
    @Override
    public boolean runInitOnMainThread() {
        return false;
    }

    @Override
    public boolean runLoadOnMainThread() {
        return false;
    }

    /**
     * Only SDK spots are checked for readiness; any other object, including null, is reported
     * valid.
     */
    @Override
    public boolean isValid(Object adInfo) {

        if (adInfo instanceof InneractiveAdSpot) {
            return ((InneractiveAdSpot) adInfo).isReady();
        }
        return true;
    }


    @Override
    public boolean runBidOnMainThread() {
        return false;
    }
}
