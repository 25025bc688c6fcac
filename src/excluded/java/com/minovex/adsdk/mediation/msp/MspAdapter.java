/*
 * Loads and shows MSP interstitial and multi-format (banner or native) ads, and starts the MSP SDK
 * for the mediation layer. Each load builds an AdRequest, starts it on a new AdLoader and reports
 * the network request. The loader's listener then takes the loaded ad back out of that loader and
 * passes it to the base class's notifyLoadSuccess, which caches it per placement. Impressions send
 * the ad's tracking URLs before they are reported, and clicks and dismissals are forwarded with
 * the placement. Showing puts a cached banner or native ad into a container, or shows an
 * interstitial on the home activity; initSdk stops early when the app key or numeric app id is
 * missing.
 */
package com.minovex.adsdk.mediation.msp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdSize;
import com.almevia.msp.api.AdFormat;
import com.almevia.msp.api.AdListener;
import com.almevia.msp.api.AdLoader;
import com.almevia.msp.api.AdRequest;
import com.almevia.msp.api.BannerAdView;
import com.almevia.msp.api.InterstitialAd;
import com.almevia.msp.api.MSPAd;
import com.almevia.msp.api.MSPInitializationParameters;
import com.almevia.msp.api.NativeAd;
import com.almevia.msp.api.NativeAdView;
import com.almevia.msp.api.NativeAdViewBinder;
import com.almevia.msp.util.Logger;
import com.almevia.prebidadapter.MSP;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import adsdk.AdPlatform;
import adsdk.DebugSettings;
import adsdk.InitCallback;
import adsdk.PrivacySettings;

import app.ads4.AdError2;
import ad.util.DeviceUtils;
import app.ads4.LogUtil;
import app.ads4.MainThread2;

import app.callbacks2.CallbackAdapter;

import app.msp.InitResultRunnable;
import app.msp.MediationBundles;
import app.msp.NativeAdViewIds;
import app.msp.NativeBannerLayouts;
import app.msp.TrackingUrlSender;

import adlog.AdLogger;

public class MspAdapter extends MspMediationAdapter {

    /**
     * Parsed from the pid in initSdk. It keeps its previous value (initially -1) when the pid is
     * not a number, and a negative value stops initialization.
     */
    public int appId = -1;
    /**
     * Read from the "appKey" extra in initSdk; an empty or absent key stops initialization.
     */
    public String appKey;

    @Override
    public void doLoadInterstitialAd(@NonNull String placementId) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("loadInterstitialAd：", placementId, "ADSDK_MspAdapter");
        }
        // The request uses the application context and the placement id. generateTestAd has to run
        // before build() so that its changes to the builder reach the request.
        AdRequest.Builder builder = new AdRequest.Builder(AdFormat.INTERSTITIAL)
                .setContext(getApplicationCtx())
                .setPlacement(placementId);
        MediationBundles.generateTestAd(builder);
        AdRequest request = builder.build();
        // A new loader is made for each call, and the listener below reads the ad back from this
        // same loader by unit id, so each load keeps its own loader.
        AdLoader adLoader = new AdLoader();
        adLoader.loadAd(placementId, new AdListener() {
            // The single-argument overload is left empty; load results are handled by the overload
            // that also receives a map.
            @Override
            public void onAdLoaded(@NonNull String adUnitId) {
            }

            @Override
            public void onAdLoaded(@NonNull String adUnitId, @NonNull Map<String, ?> map) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("InterstitialAd onAdLoaded: ", placementId, "ADSDK_MspAdapter");
                }
                // The loaded ad is looked up in this loader. If it is not there, the load is
                // reported as a failure with the message "no cache ad" instead of a success.
                MSPAd mspAd = adLoader.getAd(adUnitId);
                if (mspAd == null) {
                    notifyLoadError(placementId, getAdRequestId(placementId), AdError2.LOAD_ERROR.createExtraMsgError("no cache ad"));
                    return;
                }
                // The request id is looked up by placement when the callback fires, so it is
                // whatever id is stored for that placement at that moment.
                notifyLoadSuccess(mspAd, placementId, getAdRequestId(placementId), MediationBundles.getMediationCallbackBundle(mspAd));
            }

            @Override
            public void onError(@NonNull String error) {
            }

            @Override
            public void onError(@NonNull String adUnitId, @NonNull Map<String, ?> map) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("InterstitialAd onError: ", adUnitId, "ADSDK_MspAdapter");
                }
                // The error reported upstream carries the ad unit id as its extra message.
                notifyLoadError(placementId, getAdRequestId(placementId), AdError2.LOAD_ERROR.createExtraMsgError(adUnitId));
            }

            @Override
            public void onAdImpression(@NonNull MSPAd mspAd) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("InterstitialAd onAdImpression ", placementId, "ADSDK_MspAdapter");
                }
                // Both tracking URLs of the ad are sent before the impression is reported upstream
                // with action code 1.
                TrackingUrlSender.getInstance().sendNURL(mspAd);
                TrackingUrlSender.getInstance().sendBURL(mspAd);
                notifyADAction(1, placementId, getAdRequestId(placementId), MediationBundles.getMediationCallbackBundle(mspAd));
            }

            @Override
            public void onAdClicked(@NonNull MSPAd mspAd) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("InterstitialAd onAdClicked ", placementId, "ADSDK_MspAdapter");
                }
                notifyAdClick(placementId, getAdRequestId(placementId), MediationBundles.getMspAdUnitBundle(mspAd));
            }

            @Override
            public void onAdDismissed(@NonNull MSPAd mspAd) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("InterstitialAd onAdDismissed ", placementId, "ADSDK_MspAdapter");
                }
                // A dismissal is reported as an ad close for the placement.
                notifyAdClose(placementId, getAdRequestId(placementId), MediationBundles.getMspAdUnitBundle(mspAd));
            }
        }, request);
        // This is reported once loadAd has been called, so each load attempt is counted whatever
        // its outcome.
        notifyNetworkRequest(placementId, getAdRequestId(placementId));
    }

    @Override
    public void doLoadNativeAd(@NonNull String placementId, @NonNull final String requestId, final Map<String, Object> extras) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("loadNativeAd：", placementId, "ADSDK_MspAdapter");
        }
        // The anchored adaptive width is the screen width converted from pixels to dp and
        // truncated. For example, 1080 px at density 2.75 gives 392.7, which is cast to 392 dp.
        // The returned Google size is then copied into an MSP AdSize.
        Context activity = getApplicationCtx();
        AdSize size1 = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (DeviceUtils.getScreenWidthPx(activity) / activity.getResources().getDisplayMetrics().density));
        // MULTI_FORMAT lets the result be either a banner view or a native ad; doShowNativeAd
        // checks which one it got.
        AdRequest.Builder builder = new AdRequest.Builder(AdFormat.MULTI_FORMAT)
                .setContext(getApplicationCtx())
                .setPlacement(placementId)
                .setAdaptiveBannerSize(new com.almevia.msp.api.AdSize(size1.getWidth(), size1.getHeight(), false, true));
        // The fixed size depends on the extras: 320x50 for a banner placement, otherwise 300x250.
        // It is set alongside the adaptive size above.
        if (MediationBundles.isPlacementBanner(extras)) {
            builder.setAdSize(new com.almevia.msp.api.AdSize(320, 50, false, false));
        } else {
            builder.setAdSize(new com.almevia.msp.api.AdSize(300, 250, false, false));
        }
        MediationBundles.generateTestAd(builder);
        AdRequest request = builder.build();
        AdLoader adLoader = new AdLoader();
        adLoader.loadAd(placementId, new AdListener() {
            @Override
            public void onAdLoaded(@NonNull String adUnitId) {
            }

            @Override
            public void onAdLoaded(@NonNull String adUnitId, @NonNull Map<String, ?> map) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("NativeAd onAdLoaded: ", placementId, "ADSDK_MspAdapter");
                }
                // Unlike the interstitial path, these callbacks use the requestId captured from
                // the caller, so they stay tied to the request that started them.
                MSPAd mspAd = adLoader.getAd(adUnitId);
                if (mspAd == null) {
                    notifyLoadError(placementId, requestId, AdError2.LOAD_ERROR.createExtraMsgError("no cache ad"));
                    return;
                }
                notifyLoadSuccess(mspAd, placementId, requestId, MediationBundles.getMediationCallbackBundle(mspAd));
            }

            @Override
            public void onError(@NonNull String error) {
            }

            @Override
            public void onError(@NonNull String adUnitId, @NonNull Map<String, ?> map) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("NativeAd onError: ", adUnitId, "ADSDK_MspAdapter");
                }
                AdError2 error = AdError2.LOAD_ERROR.createExtraMsgError(adUnitId);
                notifyLoadError(placementId, requestId, error);
            }

            @Override
            public void onAdImpression(@NonNull MSPAd mspAd) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("NativeAd onAdImpression ", placementId, "ADSDK_MspAdapter");
                }
                TrackingUrlSender.getInstance().sendNURL(mspAd);
                TrackingUrlSender.getInstance().sendBURL(mspAd);
                notifyADAction(1, placementId, requestId, MediationBundles.getMediationCallbackBundle(mspAd));
            }

            @Override
            public void onAdClicked(@NonNull MSPAd mspAd) {
                if (LogUtil.isShowLog()) {
                    AdLogger.log("NativeAd onAdClicked ", placementId, "ADSDK_MspAdapter");
                }
                notifyAdClick(placementId, requestId, MediationBundles.getMspAdUnitBundle(mspAd));
            }

            // Dismissal is not reported for this format.
            @Override
            public void onAdDismissed(@NonNull MSPAd mspAd) {
            }
        }, request);
        notifyNetworkRequest(placementId, requestId);
    }

    @Override
    public void doShowInterstitialAd(@NonNull String placementId, @NonNull InterstitialAd ad) {
        if (LogUtil.isShowLog()) {
            AdLogger.log("showInterstitialAd: ", placementId, "ADSDK_MspAdapter");
        }
        // The interstitial needs an activity. Without the home activity the show fails at once and
        // ad.show is never called.
        Activity activity = getHomeActivity();
        if (activity == null) {
            notifyShowError(placementId, AdError2.SHOW_ERROR.createExtraMsgError("home activity is null"));
            return;
        }
        ad.show(activity);
        // The show is reported as soon as ad.show returns; the impression is reported separately
        // by the load listener.
        notifyCallAdShow(placementId, getAdRequestId(placementId), false);
    }

    @Override
    public void doShowNativeAd(@NonNull String placementId, @NonNull MSPAd mspAd, @NonNull ViewGroup viewGroup, int templateId) {
        // -100 asks for the default banner layout for the device type
        if (templateId == -100) {
            // Tablets get the 90 layout and other devices the 50 layout; any templateId other than
            // -100 is used as given.
            if (DeviceUtils.isTabletDevice(getApplicationCtx())) {
                templateId = NativeBannerLayouts.ad_msp_native_banner_90;
            } else {
                templateId = NativeBannerLayouts.ad_msp_native_banner_50;
            }
        }

        if (LogUtil.isShowLog()) {
            AdLogger.log("showNativeAd: ", placementId, "ADSDK_MspAdapter");
        }

        View nativeAdView = null;
        // A banner result already carries its own view, which is used as is.
        if (mspAd instanceof BannerAdView) {
            LogUtil.i("ADSDK_MspAdapter", "showNativeAd: banner");
            nativeAdView = (View) ((BannerAdView) mspAd).getAdView();
        }
        if (mspAd instanceof NativeAd) {
            LogUtil.i("ADSDK_MspAdapter", "showNativeAd: native");

            // A native ad is bound into the templateId layout, with the title, body,
            // call-to-action and media views matched by the ids in NativeAdViewIds.
            NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder()
                    .layoutResourceId(templateId)
                    .titleTextViewId(NativeAdViewIds.adTitleTv)
                    .bodyTextViewId(NativeAdViewIds.adDescTv)
                    .callToActionViewId(NativeAdViewIds.adBtn)
                    .mediaViewId(NativeAdViewIds.adMediaView)
                    .build();
            nativeAdView = new NativeAdView(((NativeAd) mspAd), viewBinder, getApplicationCtx());
        }

        // An ad of any other type leaves the view null and ends in a show error.
        if (nativeAdView == null) {
            notifyShowError(placementId, AdError2.SHOW_ERROR.createExtraMsgError("ad is null"));
        } else {
            // Existing children are removed so the container holds only this ad, and the container
            // is made visible in case it was hidden.
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.addView(nativeAdView);
            notifyCallAdShow(placementId, getAdRequestId(placementId), false);
        }
    }

    @Override
    public void initSdk(@NonNull final Application application, @NonNull String pid, @NonNull Map<String, Object> extras, final InitCallback initCallback) {
        // appKey is assigned before parseInt, so a non-numeric pid still sets appKey while appId
        // keeps its previous value. A missing "appKey" extra gives an empty key, and any Throwable
        // raised here, including a failed String cast, is swallowed.
        try {
            appKey = extras.containsKey("appKey") ? (String) extras.get("appKey") : "";
            appId = Integer.parseInt(pid);
        } catch (Throwable e) {
        }

        // A missing key or id ends initialization here: the callback gets result 0 on the UI
        // thread and the SDK is never started. For example, pid "abc" on a first call leaves appId
        // at -1 and takes this path.
        if (TextUtils.isEmpty(appKey) || appId < 0) {
            MainThread2.runOnUiThread(new InitResultRunnable(initCallback, 0));
            return;
        }

        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_MspAdapter", "init msp appId = " + appId + ", appKey = " + appKey);
        }

        // The SDK parameters come from the fields above and from fixed values. The do-not-sell
        // flag is true whenever the US privacy setting is not agreed.
        final MSPInitializationParameters parameters = new MSPInitializationParameters() {
            @Override
            public int getAppId() {
                return appId;
            }

            @NonNull
            @Override
            public String getPrebidAPIKey() {
                return appKey;
            }

            @NonNull
            @Override
            public String getPrebidHostUrl() {
                return "https://msp.newsbreak.com/openrtb2/auction";
            }

            @NonNull
            @Override
            public String getConsentString() {
                return "";
            }

            @NonNull
            @Override
            public String getMesHostUrl() {
                // The host values fall back to the interface's default implementations.
                return MSPInitializationParameters.DefaultImpls.getMesHostUrl(this);
            }

            @NonNull
            @Override
            public String getNovaServerApiHost() {
                return MSPInitializationParameters.DefaultImpls.getNovaServerApiHost(this);
            }

            @Override
            public int getOrgId() {
                return 1060;
            }

            @Override
            public boolean hasUserConsent() {
                return true;
            }

            @Override
            public boolean isAgeRestrictedUser() {
                return false;
            }

            @Override
            public boolean isDoNotSell() {
                return !PrivacySettings.isUSPrivacyAgreed();
            }

            @Override
            public boolean isInTestMode() {
                return false;
            }

            @NonNull
            @Override
            public Map<String, Object> getParameters() {
                return new HashMap<>();
            }
        };
        // SDK logging uses level 2 when debug logs are on, and Integer.MAX_VALUE otherwise.
        Logger.INSTANCE.setLogLevel(DebugSettings.isShowLog() ? 2 : Integer.MAX_VALUE);
        // The init result reaches initCallback through a CallbackAdapter.
        MSP.INSTANCE.init(application, parameters, new CallbackAdapter(initCallback, 28), false);
    }

    @Override
    public String getPlatform() {
        return AdPlatform.MSP.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "3.4.1.64500";
    }

    @Override
    public HashSet<String> getAdShowActivitySet() {
        // A new set is built on each call, holding the fully qualified names of eight activity
        // classes from the ad libraries.
        HashSet<String> set = new HashSet<>();
        set.add("org.prebid.mobile.rendering.views.browser.AdBrowserActivity");
        set.add("com.almevia.android.ads.browser.BrowserActivity");
        set.add("com.almevia.android.ads.AdActivity");
        set.add("com.google.android.gms.common.api.GoogleApiActivity");
        set.add("com.facebook.ads.AudienceNetworkActivity");
        set.add("com.google.android.gms.ads.AdActivity");
        set.add("com.google.android.gms.ads.OutOfContextTestingActivity");
        set.add("com.google.android.gms.ads.NotificationHandlerActivity");
        return set;
    }
}
