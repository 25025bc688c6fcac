/*
 * Static helpers that turn AppLovin MAX results into this SDK's own types. Load and show errors
 * become AdError2 values, and ads and errors become Bundles of string fields keyed for reporting,
 * with valueOrVoid putting "void" in place of any null or empty text so no field is left blank.
 * getMaxAdUnitBundle supplies the shared ad fields that the show-error and revenue bundles extend.
 * A token kept in the ad SDK's shared preferences is read by getUI2Token and attached to each ad
 * format by the set...UID2Token methods. The class keeps no fields of its own.
 */
package app.adrevenue;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import java.util.HashSet;
import java.util.Map;

import adsdk.SharedPrefsProxy;
import app.ads4.AdError2;

public class MaxAdHelper {
    /**
     * Null and empty strings both map to "void", since TextUtils.isEmpty accepts null; any other
     * string, including one of only spaces, is returned unchanged. Example: null gives "void", " "
     * gives " ".
     */
    public static String valueOrVoid(String value) {
        if (TextUtils.isEmpty(value)) {
            return "void";
        }
        return value;
    }
    public static AdError2 convertAdLoadError(MaxError maxError) {
        if (maxError == null) {
            // A null error still yields an error object, so callers always have something to
            // report.
            return AdError2.AD_LOAD_FAIL.createExtraMsgError("unknown");
        }
        int code = maxError.getCode();
        // Codes 204 and -5001 are treated as no fill and carry only the code, e.g. 204 gives
        // NO_FILL with "errorCode=204".
        if (code == 204 || code == -5001) {
            return AdError2.NO_FILL.createExtraMsgError("errorCode=" + code);
        }
        // Every other code is a plain load failure carrying the four-field bundle; maxError is
        // known non-null here, so that bundle is never null.
        return AdError2.AD_LOAD_FAIL.createExtraBundleError(getMaxAdLoadErrorBundle(maxError));
    }

    /**
     * Show failures are always AD_SHOW_FAIL, with code and message folded into one string, e.g.
     * code 5 and message "x" give "errorCode=5 , msg :x". The message does not pass through
     * valueOrVoid, so string concatenation turns a null message into "null".
     */
    public static AdError2 convertAdShowError(MaxError maxError) {
        if (maxError == null) {
            return AdError2.AD_SHOW_FAIL.createExtraMsgError("unknown");
        }
        return AdError2.AD_SHOW_FAIL.createExtraMsgError("errorCode=" + maxError.getCode() + " , msg :" + maxError.getMessage());
    }
    /**
     * Returns a new HashSet on each call, so a caller may change its copy without affecting later
     * calls. Entries are fully qualified class names, so a lookup must use the exact name
     * including the package; besides ad screens the set also holds debugger, sign-in and billing
     * proxy activities.
     */
    @NonNull
    public static HashSet<String> getAdShowActivitySet() {
        // Class names of activities that ad SDKs use to show ads
        HashSet<String> set = new HashSet<>();
        set.add("com.almevia.msp.debug.AdActivity");
        set.add("com.almevia.msp.debug.DebugActivity");
        set.add("com.almevia.android.ads.browser.BrowserActivity");
        set.add("com.almevia.android.ads.AdActivity");
        set.add("com.five_corp.ad.AdActivity");
        set.add("com.five_corp.ad.AdReportDialogActivity");
        set.add("com.chartboost.sdk.view.CBImpressionActivity");
        set.add("com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity");
        set.add("com.chartboost.sdk.view.FullscreenAdActivity");
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity");
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity");
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity");
        set.add("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity");
        set.add("com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity");
        set.add("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity");
        set.add("com.pubmatic.sdk.common.browser.POBInternalBrowserActivity");
        set.add("com.yandex.mobile.ads.common.AdActivity");
        set.add("com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity");
        set.add("com.my.target.common.MyTargetActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTCeilingLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageLink2Activity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTDelegateActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTAppOpenAdTransActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTAdActivity");
        set.add("org.prebid.mobile.rendering.views.browser.AdBrowserActivity");
        set.add("com.inmobi.ads.rendering.InMobiAdActivity");
        set.add("io.bidmachine.nativead.view.VideoPlayerActivity");
        set.add("io.bidmachine.rendering.ad.fullscreen.FullScreenActivity");
        set.add("io.bidmachine.rendering.ad.view.ExpandActivity");
        set.add("io.bidmachine.iab.mraid.MraidActivity");
        set.add("io.bidmachine.iab.vast.activity.VastActivity");
        set.add("com.taurusx.tax.ui.TaxWebViewActivity");
        set.add("com.taurusx.tax.ui.TaxVideoActivity");
        set.add("com.taurusx.tax.ui.AppOpenAdActivity");
        set.add("com.taurusx.tax.ui.AppOpenNativeAdActivity");
        set.add("com.taurusx.tax.utils.webview.TaxBrowserActivity");
        set.add("com.taurusx.tax.mraid.MraidBrowser");
        set.add("com.taurusx.tax.mraid.MraidVideoPlayerActivity");
        set.add("com.taurusx.tax.ui.TaurusxH5Activity");
        set.add("com.vallania.sdk.flow.components.AdActivity");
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
        set.add("com.applovin.adview.AppLovinFullscreenActivity");
        set.add("com.applovin.adview.AppLovinFullscreenImmersiveActivity");
        set.add("com.applovin.sdk.AppLovinWebViewActivity");
        set.add("com.applovin.mediation.MaxDebuggerActivity");
        set.add("com.applovin.mediation.MaxDebuggerDetailActivity");
        set.add("com.applovin.mediation.MaxDebuggerMultiAdActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitsListActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitDetailActivity");
        set.add("com.applovin.mediation.MaxDebuggerCmpNetworksListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfConsentStatusesListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfInfoListActivity");
        set.add("com.applovin.mediation.MaxDebuggerTcfStringActivity");
        set.add("com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity");
        set.add("com.applovin.mediation.MaxDebuggerTestModeNetworkActivity");
        set.add("com.applovin.mediation.MaxDebuggerUnifiedFlowActivity");
        set.add("com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity");
        set.add("com.applovin.mediation.MaxDebuggerAxonEventsListActivity");
        set.add("com.applovin.creative.MaxCreativeDebuggerActivity");
        set.add("com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity");
        set.add("com.renlarix.sdk.RenlaRixFullscreenActivity");
        set.add("com.renlarix.sdk.RenlaRixFullscreenTransparentActivity");
        set.add("com.renlarix.sdk.experimental.NativeInterstitialActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitTransparentActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitSoftwareActivity");
        set.add("com.unity3d.ads.adplayer.FullScreenWebViewDisplay");
        set.add("com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        set.add("com.android.billingclient.api.ProxyBillingActivity");
        set.add("com.android.billingclient.api.ProxyBillingActivityV2");
        set.add("com.google.android.gms.common.api.GoogleApiActivity");
        set.add("com.google.android.gms.ads.AdActivity");
        set.add("com.google.android.gms.ads.OutOfContextTestingActivity");
        set.add("com.google.android.gms.ads.NotificationHandlerActivity");
        set.add("com.vungle.ads.internal.ui.VungleActivity");
        set.add("com.facebook.ads.AudienceNetworkActivity");
        set.add("com.smaato.sdk.rewarded.view.RewardedInterstitialAdActivity");
        set.add("com.smaato.sdk.interstitial.view.InterstitialAdActivity");
        set.add("com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity");
        set.add("com.renlarix.sdk.ad.rendering.splashad.RenlaRixSplashAdActivity");
        set.add("com.ironsource.sdk.controller.ControllerActivity");
        set.add("com.ironsource.sdk.controller.InterstitialActivity");
        set.add("com.ironsource.sdk.controller.OpenUrlActivity");
        set.add("com.unity3d.ironsourceads.internal.services.InlineStoreActivity");
        set.add("com.ironsource.mediationsdk.testSuite.TestSuiteActivity");
        set.add("com.amazon.device.ads.DTBInterstitialActivity");
        set.add("com.amazon.device.ads.DTBAdActivity");
        set.add("com.amazon.aps.ads.activity.ApsInterstitialActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        set.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        set.add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");
        set.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
        set.add("com.mbridge.msdk.newreward.player.MBRewardVideoActivity");
        set.add("com.mbridge.msdk.activity.MBCommonActivity");
        set.add("com.mbridge.msdk.out.LoadingActivity");
        set.add("net.pubnative.lite.sdk.consent.UserConsentActivity");
        set.add("net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity");
        set.add("net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity");
        set.add("net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity");
        set.add("net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity");
        set.add("net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity");
        set.add("net.pubnative.lite.sdk.utils.browser.BrowserActivity");
        set.add("com.ogury.ad.interstitial.ui.InterstitialActivity");
        set.add("com.ogury.ad.interstitial.ui.InterstitialAndroid8TransparentActivity");
        set.add("com.ogury.ad.interstitial.ui.InterstitialAndroid8RotableActivity");
        return set;
    }
    /**
     * Returns null for a null error. Codes are stored as strings via String.valueOf, e.g. -5001
     * becomes "-5001". Keys here begin with network_ for the MAX-level error, unlike the
     * show-error bundle.
     */
    public static Bundle getMaxAdLoadErrorBundle(MaxError maxError) {
        if (maxError == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", String.valueOf(maxError.getCode()));
        bundle.putString("network_error_msg", valueOrVoid(maxError.getMessage()));
        // The secondary_ fields hold the mediated network's own code and message, next to the
        // MAX-level ones above.
        bundle.putString("secondary_error_code", String.valueOf(maxError.getMediatedNetworkErrorCode()));
        bundle.putString("secondary_error_message", valueOrVoid(maxError.getMediatedNetworkErrorMessage()));
        return bundle;
    }
    /**
     * Starts from the shared ad fields of getMaxAdUnitBundle, so maxAd must be non-null, then adds
     * four error fields. The keys error_code and error_message differ from network_error_code and
     * network_error_msg used for load errors, while the two secondary_ keys are the same.
     */
    public static Bundle getMaxAdShowErrorBundle(MaxAd maxAd,String adUnitId,MaxError maxError) {
        Bundle maxAdUnitBundle = getMaxAdUnitBundle(maxAd,adUnitId);
        if (maxError == null) {
            // With no error all four fields are still written as "void", so the bundle always has
            // the same set of keys.
            maxAdUnitBundle.putString("error_code", "void");
            maxAdUnitBundle.putString("error_message", "void");
            maxAdUnitBundle.putString("secondary_error_code", "void");
            maxAdUnitBundle.putString("secondary_error_message", "void");
            return maxAdUnitBundle;
        }
        maxAdUnitBundle.putString("error_code", String.valueOf(maxError.getCode()));
        maxAdUnitBundle.putString("error_message", valueOrVoid(maxError.getMessage()));
        maxAdUnitBundle.putString("secondary_error_code", String.valueOf(maxError.getMediatedNetworkErrorCode()));
        maxAdUnitBundle.putString("secondary_error_message", valueOrVoid(maxError.getMediatedNetworkErrorMessage()));
        return maxAdUnitBundle;
    }
    /**
     * maxAd must be non-null, as every field is read from it. All values are strings, and any
     * missing text is written as "void".
     */
    public static Bundle getMaxAdUnitBundle(MaxAd maxAd,String adUnitId) {
        Bundle bundle = new Bundle();
        bundle.putString("creative_id", valueOrVoid(maxAd.getCreativeId()));
        // secondary_network names the mediated network that served the ad.
        bundle.putString("secondary_network", valueOrVoid(maxAd.getNetworkName()));
        // The caller's adUnitId is used only when it is non-empty and isApsAd matches the network;
        // otherwise the mediated network's placement is reported. Example: adUnitId "" always
        // falls back to the placement, as does any network whose name lacks the matched substring.
        String secondaryAdUnitId = TextUtils.isEmpty(adUnitId) || !isApsAd(maxAd) ? valueOrVoid(maxAd.getNetworkPlacement()) : adUnitId;
        bundle.putString("secondary_ad_unit_id", secondaryAdUnitId);
        MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
        // A null waterfall and a waterfall with no name both produce "void".
        bundle.putString("waterfall_name", waterfall == null ? "void" : valueOrVoid(waterfall.getName()));
        return bundle;
    }

    /**
     * Builds the revenue bundle: the shared ad fields plus the revenue as a double under ad_value,
     * a currency label and an integer precision code.
     */
    public static Bundle getMediationCallbackBundle(MaxAd maxAd,String adUnitId) {
        int i;
        Bundle maxAdUnitBundle = getMaxAdUnitBundle(maxAd,adUnitId);
        maxAdUnitBundle.putDouble("ad_value", maxAd.getRevenue());
        // The currency label is fixed; the revenue value is stored as MAX reports it, with no
        // conversion.
        maxAdUnitBundle.putString("currency", "USD");
        String revenuePrecision = maxAd.getRevenuePrecision();
        // Maps the MAX precision string to a code: exact 3, publisher_defined 2, estimated 1, and
        // undisclosed, null or any other string 0. Example: "estimated" stores precision 1, while
        // "EXACT" stores 0, since TextUtils.equals is case-sensitive.
        if (TextUtils.equals("publisher_defined", revenuePrecision)) {
            i = 2;
        } else if (TextUtils.equals("exact", revenuePrecision)) {
            i = 3;
        } else if (TextUtils.equals("estimated", revenuePrecision)) {
            i = 1;
        } else {
            TextUtils.equals("undisclosed", revenuePrecision);
            i = 0;
        }
        maxAdUnitBundle.putInt("precision", i);
        return maxAdUnitBundle;
    }
    /**
     * Returns "" both for a null context and when no token is stored, so callers treat an empty
     * result as no token.
     */
    public static String getUI2Token(Context context) {
        if (context == null) {
            return "";
        }
        // Reads from the ad SDK's shared-preferences proxy under the key uid2_token.
        return SharedPrefsProxy.getAdSdkSharedProxy(context).getString("uid2_token", "");
    }
    /**
     * Decides by the network name alone: the lowercased name must contain a fixed substring. A
     * null or empty name becomes "void" and never matches. maxAd must be non-null.
     */
    public static boolean isApsAd(MaxAd maxAd) {
        return valueOrVoid(maxAd.getNetworkName()).toLowerCase().contains("amazon");
    }
    /**
     * Retry is disabled only when the extras hold retryType equal to 0. A missing key gives false,
     * and any other number, e.g. 1, also gives false. map must be non-null, and a retryType stored
     * as anything other than an Integer makes the cast throw ClassCastException.
     */
    public static boolean isDisableRetry(Map<String, Object> map){
        Integer num = (Integer) map.get("retryType");
        if (num == null) {
            return false;
        }
        return num == 0;
    }
    /**
     * The five set...UID2Token methods share one rule: the token is added as the extra parameter
     * uid2_token only when the ad object is non-null and a non-empty token is stored. Otherwise
     * the ad is left untouched, so nothing already set on it is cleared.
     */
    public static void setAppOpenUID2Token(Context context,MaxAppOpenAd maxAppOpenAd){
        if (maxAppOpenAd != null) {
            String uid2Token = getUI2Token(context);
            if (!TextUtils.isEmpty(uid2Token)) {
                maxAppOpenAd.setExtraParameter("uid2_token", uid2Token);
            }
        }
    }

    /**
     * Same rule as setAppOpenUID2Token, applied to an interstitial.
     */
    public static void setInterUID2Token(Context context,MaxInterstitialAd maxInterstitialAd) {
        if (maxInterstitialAd != null) {
            String uid2Token = getUI2Token(context);
            if (!TextUtils.isEmpty(uid2Token)) {
                maxInterstitialAd.setExtraParameter("uid2_token", uid2Token);
            }
        }
    }

    /**
     * Same rule as setAppOpenUID2Token, applied to a banner view.
     */
    public static void setMaxAdViewUID2Token(Context context,MaxAdView maxAdView) {
        if (maxAdView != null) {
            String uid2Token = getUI2Token(context);
            if (!TextUtils.isEmpty(uid2Token)) {
                maxAdView.setExtraParameter("uid2_token", uid2Token);
            }
        }
    }

    /**
     * Same rule as setAppOpenUID2Token, applied to the native loader before it loads.
     */
    public static void setNativeUID2Token(Context context,MaxNativeAdLoader maxNativeAdLoader) {
        if (maxNativeAdLoader != null) {
            String uid2Token = getUI2Token(context);
            if (!TextUtils.isEmpty(uid2Token)) {
                maxNativeAdLoader.setExtraParameter("uid2_token", uid2Token);
            }
        }
    }

    /**
     * Same rule as setAppOpenUID2Token, applied to a rewarded ad.
     */
    public static void setRewardUID2Token(Context context,MaxRewardedAd maxRewardedAd) {
        if (maxRewardedAd != null) {
            String uid2Token = getUI2Token(context);
            if (!TextUtils.isEmpty(uid2Token)) {
                maxRewardedAd.setExtraParameter("uid2_token", uid2Token);
            }
        }
    }
}
