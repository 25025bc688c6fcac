/*
 * Connects the Chartboost SDK to the in-house mediation layer: it starts the SDK with privacy
 * consents, creates and caches interstitial, rewarded and banner ads, shows them and releases
 * them. Each load builds a Chartboost ad object with an anonymous callback. That callback turns
 * SDK events (cache result, show error, click, impression, dismiss, reward) into the inherited
 * notify calls, keyed by ad unit ID and a request ID. Consents are added in initSdk before
 * startWithAppId, so they are in place when the SDK starts. Every ad object shares one lazily
 * created Mediation descriptor, and each load reports a network request before calling cache().
 */
package com.minovex.adsdk.inhouse.mediation.chartboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.LoggingLevel;
import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ExpirationEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashSet;
import java.util.Map;

/**
 * Overrides hooks of ChartboostMediationAdapter. Its own state is only the mediation field; the
 * adOptions field, the application context and the request-ID lookup used by the callbacks come
 * from the superclass.
 */
public class ChartboostAdapter extends ChartboostMediationAdapter {

    private static final String TAG = "ChartboostAdapter";
    /**
     * Null until getMediation first runs, then reused, so every Interstitial, Rewarded and Banner
     * built by this adapter instance receives the same Mediation object.
     */
    private Mediation mediation;

    /**
     * Maps the mediation banner size to a Chartboost size: HEIGHT_MEDIUM gives LEADERBOARD,
     * HEIGHT_LARGE gives MEDIUM, and anything else falls back to STANDARD. That includes null,
     * since the == checks never dereference the argument. For example, a HEIGHT_LARGE request
     * yields Chartboost's MEDIUM, not LEADERBOARD.
     */
    private Banner.BannerSize getBannerSize(BannerSize bannerSize) {
        Banner.BannerSize chartBSize = Banner.BannerSize.STANDARD;
        if (bannerSize == BannerSize.HEIGHT_MEDIUM) {
            chartBSize = Banner.BannerSize.LEADERBOARD;
        } else if (bannerSize == BannerSize.HEIGHT_LARGE) {
            chartBSize = Banner.BannerSize.MEDIUM;
        }
        return chartBSize;
    }

    /**
     * Lazy initialisation: the first call builds the descriptor from three string literals and
     * stores it in the field, and later calls return that same object. The third literal is the
     * same string that getPlatformVersion returns.
     */
    private Mediation getMediation() {
        if (mediation == null) {
            mediation = new Mediation("inhouse", "7.0.0.0", "9.13.0.0-admobmediation-v1");
        }
        return mediation;
    }

    /**
     * Registers GDPR, CCPA and COPPA consent objects with Chartboost for the application context.
     * Each one is built from the inherited adOptions field, not from an argument.
     */
    private void setPrivacy() {
        // A true GDPR consent flag maps to BEHAVIORAL and false maps to NON_BEHAVIORAL; a boolean
        // leaves no third, unset state.
        GDPR gdpr =
                new GDPR(
                        adOptions.isGDPRConsent()
                                ? GDPR.GDPR_CONSENT.BEHAVIORAL
                                : GDPR.GDPR_CONSENT.NON_BEHAVIORAL);
        Chartboost.addDataUseConsent(getApplicationCtx(), gdpr);

        // An agreed US privacy flag maps to OPT_IN_SALE, and anything else maps to OPT_OUT_SALE.
        CCPA.CCPA_CONSENT ccpa_consent =
                adOptions.isUSPrivacyAgreed()
                        ? CCPA.CCPA_CONSENT.OPT_IN_SALE
                        : CCPA.CCPA_CONSENT.OPT_OUT_SALE;
        LogUtil.i(
                TAG,
                "init usPrivacyAgreed : "
                        + adOptions.isUSPrivacyAgreed()
                        + ", usPrivacyConsent : "
                        + ccpa_consent);

        final CCPA ccpa = new CCPA(ccpa_consent);
        Chartboost.addDataUseConsent(getApplicationCtx(), ccpa);

        // The COPPA flag from adOptions is passed straight into the COPPA object as a boolean.
        COPPA coppa = new COPPA(adOptions.isCoppa());
        Chartboost.addDataUseConsent(getApplicationCtx(), coppa);
    }

    @Override
    public String getPlatform() {
        // The name comes from the CHARTBOOST constant of the shared Platform type rather than from
        // a literal in this class.
        return Platform.CHARTBOOST.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "9.13.0.0-admobmediation-v1";
    }

    @Override
    public HashSet<String> getAdShowActivitySet() {
        // A new set is built on each call, so a caller that edits the result does not change what
        // later calls return. It holds the fully qualified class names of three activities in the
        // Chartboost SDK packages.
        HashSet<String> set = new HashSet<>();
        set.add("com.chartboost.sdk.view.CBImpressionActivity");
        set.add("com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity");
        set.add("com.chartboost.sdk.view.FullscreenAdActivity");
        return set;
    }

    /**
     * Reads and checks the app key, sets the SDK log level and consents, then starts Chartboost
     * with sourceId as the app ID. The listener hears either the early appKey error or the outcome
     * passed to StartCallback.
     */
    @Override
    public void initSdk(
            final Application application,
            AdOptions adOptions,
            String sourceId,
            Map<String, Object> info,
            final IInitListener listener) {
        String appKey = "";
        // Any Throwable while reading the map leaves appKey empty. For example, a null info map
        // raises NullPointerException and a non-String value raises ClassCastException, and both
        // are swallowed here.
        try {
            if (info.containsKey("appKey")) {
                appKey = (String) info.get("appKey");
            }
        } catch (Throwable ignore) {
        }
        // A missing key, a null value and an empty string all fail init here before any Chartboost
        // call is made.
        if (TextUtils.isEmpty(appKey)) {

            listener.onError(AdError.AdapterInitFail.createExtraMsgError("appKey error"));
            return;
        }

        if (LogUtil.isShowLog()) {
            LogUtil.i(TAG, "initSdk, appId = " + sourceId);
        }

        // SDK logging follows LogUtil: ALL when logs are shown, NONE otherwise. It is set before
        // setPrivacy and startWithAppId run.
        Chartboost.setLoggingLevel(
                LogUtil.isShowLog() ? LoggingLevel.ALL : LoggingLevel.NONE);

        // setPrivacy reads the adOptions field, not the adOptions parameter of this method.
        setPrivacy();

        Chartboost.startWithAppId(
                application,
                sourceId,
                appKey,
                new StartCallback() {
                    @Override
                    public void onStartCompleted(@Nullable StartError startError) {
                        // A null StartError is the only success path. Any non-null error becomes
                        // AdapterInitFail, with the error's toString as the extra message.
                        if (startError == null) {
                            LogUtil.i(TAG, "init success");
                            listener.onSuccess();
                        } else {

                            LogUtil.i(
                                    TAG,
                                    "init fail code: "
                                            + startError.getCode()
                                            + ",message: "
                                            + startError.toString());
                            listener.onError(
                                    AdError.AdapterInitFail.createExtraMsgError(
                                            startError.toString()));
                        }
                    }
                });
    }

    /**
     * Creates an Interstitial for the unit with a callback that forwards SDK events, reports the
     * network request and then calls cache(). On success the ad object from event.getAd() is
     * handed to notifyLoadSuccess. Each callback calls getAdRequestId(adUnitId) when it fires,
     * rather than capturing an ID at load time.
     */
    @Override
    public void doLoadInterstitialAd(final String adUnitId) {
        LogUtil.i(TAG, "doLoadInterstitialAd: " + adUnitId);
        Interstitial interstitial =
                new Interstitial(
                        adUnitId,
                        new InterstitialCallback() {
                            @Override
                            public void onAdDismiss(@NonNull DismissEvent event) {
                                // Dismissal becomes notifyAdClose with an empty Bundle; nothing is
                                // read from the DismissEvent.
                                LogUtil.i(TAG, "doLoadInterstitialAd onAdDismiss: " + adUnitId);

                                notifyAdClose(
                                        adUnitId, getAdRequestId(adUnitId), new Bundle());
                            }

                            @Override
                            public void onAdClicked(
                                    @NonNull ClickEvent event, @Nullable ClickError error) {
                                // A click is reported whether or not a ClickError comes with it.
                                LogUtil.i(TAG, "doLoadInterstitialAd onClick: " + adUnitId);
                                notifyAdClick(
                                        adUnitId, getAdRequestId(adUnitId), new Bundle());
                            }

                            @Override
                            public void onAdExpired(@NonNull ExpirationEvent event) {
                                // Expiry is only logged; no notify call is made from this
                                // callback.
                                LogUtil.i(TAG, "doLoadInterstitialAd onAdExpired: " + adUnitId);
                            }

                            @Override
                            public void onAdLoaded(
                                    @NonNull CacheEvent event, @Nullable CacheError error) {
                                // A null CacheError means the cache succeeded. Otherwise
                                // Utils.getAdError converts the CacheError into the AdError passed
                                // to notifyLoadError.
                                if (error == null) {
                                    LogUtil.i("ChartboostAdapter",
                                            "doLoadInterstitialAd onAdLoaded: " + adUnitId);
                                    notifyLoadSuccess(event.getAd(), adUnitId,
                                            getAdRequestId(adUnitId), new Bundle());
                                } else {
                                    LogUtil.i(TAG,
                                            "doLoadInterstitialAd onAdLoadError: "
                                                    + adUnitId
                                                    + ",code: "
                                                    + error.getCode()
                                                    + ",message: "
                                                    + error.toString());
                                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), Utils.getAdError(error));
                                }
                            }

                            @Override
                            public void onAdRequestedToShow(@NonNull ShowEvent event) {
                                // A show request is only logged; a display is reported from
                                // onImpressionRecorded, and only a failure is reported from
                                // onAdShown.
                                LogUtil.i(TAG, "doLoadInterstitialAd onAdRequestedToShow: " + adUnitId);
                            }

                            @Override
                            public void onAdShown(
                                    @NonNull ShowEvent event, @Nullable ShowError error) {
                                LogUtil.i(TAG, "doLoadInterstitialAd onAdShown: " + adUnitId);
                                // When there is no ShowError, this callback does nothing past the
                                // log line. An error is passed on as AdShowFail, with details
                                // built by Utils.getShowErrorBundle.
                                if (error != null) {
                                    LogUtil.i(TAG,
                                            "doLoadInterstitialAd onViewError: "
                                                    + adUnitId
                                                    + ",code: "
                                                    + error.getCode()
                                                    + ",message: "
                                                    + error.toString());
                                    notifyShowError(adUnitId, getAdRequestId(adUnitId),
                                            AdError.AdShowFail, Utils.getShowErrorBundle(error));
                                }
                            }

                            @Override
                            public void onImpressionRecorded(@NonNull ImpressionEvent event) {
                                LogUtil.i(TAG, "doLoadInterstitialAd onImpressionRecorded: " + adUnitId);
                                // The creative ID from getAdID is stored under creative_id only
                                // when it is non-empty, so a null or empty ID leaves the extra
                                // Bundle empty.
                                String creativeId = event.getAdID();
                                Bundle extra = new Bundle();
                                if (!TextUtils.isEmpty(creativeId)) {
                                    extra.putString("creative_id", creativeId);
                                }
                                notifyAdShowReceived(
                                        adUnitId,
                                        getAdRequestId(adUnitId),
                                        true,
                                            extra);
                            }
                        },
                        getMediation());

        // The request is reported before cache() is called on the new Interstitial.
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        interstitial.cache();
    }

    @Override
    public void doLoadRewardAd(final String adUnitId) {
        LogUtil.i(TAG, "doLoadRewardAd: " + adUnitId);
        Rewarded rewarded =
                new Rewarded(
                        adUnitId,
                        new RewardedCallback() {
                            @Override
                            public void onAdDismiss(@NonNull DismissEvent event) {
                                LogUtil.i(TAG, "doLoadRewardAd onAdDismiss: " + adUnitId);
                                // Dismissal becomes notifyAdClose with an empty Bundle, as for
                                // interstitials.
                                notifyAdClose(
                                        adUnitId, getAdRequestId(adUnitId), new Bundle());
                            }

                            @Override
                            public void onAdClicked(
                                    @NonNull ClickEvent event, @Nullable ClickError error) {
                                LogUtil.i(TAG, "doLoadRewardAd onAdClicked: " + adUnitId);
                                // A click is reported even when a ClickError is present.
                                notifyAdClick(
                                        adUnitId, getAdRequestId(adUnitId), new Bundle());
                            }

                            @Override
                            public void onAdExpired(@NonNull ExpirationEvent event) {
                                // Expiry is only logged.
                                LogUtil.i(TAG, "doLoadRewardAd onAdExpired: " + adUnitId);
                            }

                            @Override
                            public void onAdLoaded(
                                    @NonNull CacheEvent event, @Nullable CacheError error) {
                                // A null CacheError is success and hands event.getAd() to
                                // notifyLoadSuccess. Otherwise the converted CacheError goes to
                                // notifyLoadError.
                                if (error == null) {
                                    LogUtil.i("ChartboostAdapter",
                                            "doLoadRewardAd onAdLoaded: " + adUnitId);
                                    notifyLoadSuccess(event.getAd(), adUnitId,
                                            getAdRequestId(adUnitId), new Bundle());
                                } else {
                                    LogUtil.i(TAG,
                                            "doLoadRewardAd onAdLoadError: "
                                                    + adUnitId
                                                    + ", error code: "
                                                    + error.getCode()
                                                    + ",error message: "
                                                    + error.toString());
                                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), Utils.getAdError(error));
                                }
                            }

                            @Override
                            public void onAdShown(
                                    @NonNull ShowEvent event, @Nullable ShowError error) {
                                LogUtil.i(TAG, "doLoadRewardAd onAdShown: " + adUnitId);
                                // Only a non-null ShowError produces a notify call
                                // (notifyShowError with AdShowFail).
                                if (error != null) {
                                    LogUtil.i(TAG,
                                            "doLoadRewardAd onViewError: "
                                                    + adUnitId
                                                    + ",code: "
                                                    + error.getCode()
                                                    + ",message: "
                                                    + error.toString());
                                    notifyShowError(adUnitId, getAdRequestId(adUnitId),
                                            AdError.AdShowFail, Utils.getShowErrorBundle(error));
                                }
                            }

                            @Override
                            public void onRewardEarned(@NonNull RewardEvent event) {
                                LogUtil.i(TAG, "doLoadRewardAd onRewardEarned: " + adUnitId);

                                // Earning a reward becomes notifyRewardedVideoCompleted with an
                                // empty Bundle; no data from the RewardEvent is forwarded.
                                notifyRewardedVideoCompleted(
                                        adUnitId, getAdRequestId(adUnitId),
                                            new Bundle());
                            }

                            @Override
                            public void onAdRequestedToShow(@NonNull ShowEvent event) {
                                LogUtil.i(TAG, "doLoadRewardAd onAdRequestedToShow: " + adUnitId);
                            }

                            @Override
                            public void onImpressionRecorded(@NonNull ImpressionEvent event) {
                                LogUtil.i(TAG, "doLoadRewardAd onImpressionRecorded: " + adUnitId);
                                // creative_id is added only for a non-empty ad ID, as in the
                                // interstitial callback.
                                String creativeId = event.getAdID();
                                Bundle extra = new Bundle();
                                if (!TextUtils.isEmpty(creativeId)) {
                                    extra.putString("creative_id", creativeId);
                                }
                                notifyAdShowReceived(
                                        adUnitId,
                                        getAdRequestId(adUnitId),
                                        true,
                                            extra);
                            }
                        },
                        getMediation());
        // The request is reported before rewarded.cache() is called.
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        rewarded.cache();
    }

    @Override
    public void doShowInterstitialAd(Activity activity, String adUnitId,
            Interstitial caller) {
        LogUtil.i(TAG, "doShowInterstitialAd: " + adUnitId);
        if (activity == null) {

            notifyShowError(adUnitId,
                    AdError.AdShowFail.createExtraMsgError("activity is null"));

            return;
        }

        // The show call is recorded before caller.show() is invoked on the Interstitial passed in.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        caller.show();
    }

    @Override
    public void doShowRewardAd(Activity activity, String adUnitId,
            Rewarded caller) {
        LogUtil.i(TAG, "doShowRewardAd: " + adUnitId);
        if (activity == null) {

            notifyShowError(adUnitId,
                    AdError.AdShowFail.createExtraMsgError("activity is null"));

            return;
        }

        // The show call is recorded before caller.show() runs.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        caller.show();
    }

    @Override
    public void doLoadBannerAd(
            final String adUnitId,
            final String adRequestId,
            final BannerSize bannerSize,
            Map<String, Object> extra) {
        LogUtil.i(TAG, "doLoadBannerAd: " + adUnitId);
        // For example, BannerSize.HEIGHT_MEDIUM becomes Banner.BannerSize.LEADERBOARD, and a null
        // size becomes STANDARD.
        Banner.BannerSize chartBSize = getBannerSize(bannerSize);

        Banner banner =
                new Banner(
                        getApplicationCtx(),
                        adUnitId,
                        chartBSize,
                        new BannerCallback() {
                            @Override
                            public void onAdClicked(
                                    @NonNull ClickEvent event, @Nullable ClickError error) {
                                LogUtil.i("ChartboostAdapter",
                                        "doLoadBannerAd onAdClicked: " + adUnitId);
                                // A click is reported even when a ClickError is present.
                                notifyAdClick(
                                        adUnitId, getAdRequestId(adUnitId), new Bundle());
                            }

                            @Override
                            public void onAdExpired(@NonNull ExpirationEvent event) {
                                // Expiry is only logged; no notify call is made.
                                LogUtil.i("ChartboostAdapter",
                                        "doLoadBannerAd onAdExpired: " + adUnitId);
                            }

                            @Override
                            public void onAdLoaded(
                                    @NonNull CacheEvent event, @Nullable CacheError error) {
                                // Success and failure both use the adRequestId captured from the
                                // parameter, not a fresh lookup.
                                if (error == null) {
                                    LogUtil.i("ChartboostAdapter",
                                            "doLoadBannerAd onAdLoaded: " + adUnitId);
                                    notifyLoadSuccess(event.getAd(), adUnitId,
                                            adRequestId, new Bundle());
                                } else {
                                    LogUtil.i("ChartboostAdapter",
                                            "doLoadBannerAd onAdLoadError: "
                                                    + adUnitId
                                                    + ", error code: "
                                                    + error.getCode()
                                                    + ",error message: "
                                                    + error.toString());
                                    notifyLoadError(
                                            adUnitId, adRequestId, Utils.getAdError(error));
                                }
                            }

                            @Override
                            public void onAdRequestedToShow(@NonNull ShowEvent event) {
                                LogUtil.i("ChartboostAdapter",
                                        "doLoadBannerAd onAdRequestedToShow: " + adUnitId);
                            }

                            @Override
                            public void onAdShown(
                                    @NonNull ShowEvent event, @Nullable ShowError error) {
                                LogUtil.i("ChartboostAdapter",
                                        "doLoadBannerAd onAdShown: " + adUnitId);
                                // Only a non-null ShowError leads to notifyShowError; a show with
                                // no error just logs.
                                if (error != null) {
                                    LogUtil.i("ChartboostAdapter",
                                            "doLoadBannerAd onAdShowError: "
                                                    + adUnitId
                                                    + ",code: "
                                                    + error.getCode()
                                                    + ",message: "
                                                    + error.toString());
                                    notifyShowError(adUnitId, getAdRequestId(adUnitId),
                                            AdError.AdShowFail, Utils.getShowErrorBundle(error));
                                }
                            }

                            @Override
                            public void onImpressionRecorded(@NonNull ImpressionEvent event) {
                                LogUtil.i(TAG,
                                        "doLoadBannerAd onImpressionRecorded: " + adUnitId);
                                // creative_id is added only when getAdID returns a non-empty
                                // value.
                                String creativeId = event.getAdID();
                                Bundle extra = new Bundle();
                                if (!TextUtils.isEmpty(creativeId)) {
                                    extra.putString("creative_id", creativeId);
                                }
                                notifyAdShowReceived(
                                        adUnitId,
                                        getAdRequestId(adUnitId),
                                        true,
                                        extra);
                            }
                        },
                        getMediation());
        // Uses the adRequestId parameter, which matches the ID that the load callbacks report.
        notifyNetworkRequest(adUnitId, adRequestId);
        banner.cache();
    }

    @Override
    public void doShowBannerAd(String adUnitId, Banner adBanner, ViewGroup viewGroup) {
        LogUtil.i(TAG, "doShowBannerAd: " + adUnitId);
        adBanner.setVisibility(View.VISIBLE);
        // The container's visibility is changed only when it is not already VISIBLE; a GONE or
        // INVISIBLE container is switched on.
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }

        // Every existing child of the container is removed. If the banner was already a child of
        // this same container, it is removed here too, so the later getParent check finds no
        // ViewGroup and skips removeView.
        viewGroup.removeAllViews();
        // Full width, height wrapping the banner's content, centred by gravity.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
        // A View that still has a parent makes addView throw IllegalStateException. So a banner
        // that was shown in another container is detached first; the other children of that old
        // parent stay.
        if (adBanner.getParent() instanceof ViewGroup) {
            ((ViewGroup) adBanner.getParent()).removeView(adBanner);
        }
        // The show is recorded before the banner joins the container and before show() is called.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        viewGroup.addView(adBanner, params);

        // show() is called only after the banner has been added to the container.
        adBanner.show();
    }

    @Override
    public void doDestroyAd(Object adObject) {
        if (adObject instanceof Banner) {
            Banner adBanner = (Banner) adObject;
            // A Banner is detached before its cache is cleared; Interstitial and Rewarded objects
            // only have their cache cleared.
            adBanner.detach();
            adBanner.clearCache();
        } else if (adObject instanceof Interstitial) {
            Interstitial interstitial = (Interstitial) adObject;
            interstitial.clearCache();
        } else if (adObject instanceof Rewarded) {
            Rewarded rewarded = (Rewarded) adObject;
            rewarded.clearCache();
        }
    }

    @Override
    public boolean runInitOnMainThread() {
        // Returns false here, and runLoadOnMainThread below also returns false, so init and load
        // give the same answer.
        return false;
    }

    @Override
    public boolean runLoadOnMainThread() {
        return false;
    }
}
