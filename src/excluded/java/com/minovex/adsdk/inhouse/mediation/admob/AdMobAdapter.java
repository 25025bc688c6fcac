/*
 * Bridges the mediation layer's load, show and destroy calls to the Google Mobile Ads SDK for
 * interstitial, rewarded, native and banner ads. Each doLoad method first reports
 * notifyNetworkRequest. The SDK load callback then reports either notifyLoadSuccess, with the
 * loaded object (for banners, the AdView) and an optional creative_id bundle, or notifyLoadError.
 * The matching doShow method receives a loaded object, relies on an SDK event callback that
 * forwards clicks, impressions, closes and show failures through the notify methods, reports
 * notifyCallAdShow, and hands the ad to the SDK or to a container view. Interstitial and rewarded
 * paths look up the request id by unit id at every event, while native and banner paths capture
 * the id passed to load.
 */
package com.minovex.adsdk.inhouse.mediation.admob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.Image;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.DeviceUtil;
import com.minovex.adsdk.inhouse.mediation.SharedProxy;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.AdaptiveBannerUtil;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * The notify methods, getAdRequestId, isMute and getApplicationCtx used throughout are not
 * declared here, so they come from AdMobMediationAdapter or its ancestors; the request-id lookups
 * and the mute flag are shared state owned there.
 */
public class AdMobAdapter extends AdMobMediationAdapter {
    /**
     * Log tag used by every LogUtil call in this class, so all adapter logs can be filtered
     * together.
     */
    private static final String TAG = "AdMobAdapter";

    /**
     * Returns false for the main-thread question; initSdk touches no views, only the shared
     * privacy setting and the SDK's own asynchronous initialization.
     */
    @Override
    public boolean runInitOnMainThread() {
        return false;
    }

    /**
     * Writes the US privacy choice before calling MobileAds.initialize, so the stored value is
     * already in place when the SDK starts. The completion lambda does not inspect
     * initializationStatus; listener.onSuccess runs whenever the SDK invokes it, and no error is
     * reported from this method.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void initSdk(
            Application application,
            AdOptions adOptions,
            String appKey,
            Map<String, Object> initExtraParams,
            IInitListener listener) {
        SharedProxy sp = SharedProxy.getDefaultSharedProxy(application);
        LogUtil.i(TAG, "init usPrivacyAgreed : " + adOptions.isUSPrivacyAgreed());
        // An agreed choice removes the gad_rdp entry entirely instead of writing 0, and a refused
        // choice stores 1, so whatever reads this key sees either no entry or the value 1.
        if (adOptions.isUSPrivacyAgreed()) {
            sp.remove("gad_rdp");
        } else {
            sp.setInt("gad_rdp", 1);
        }
        // The appKey parameter is used as the application identifier for
        // InitializationConfig.Builder; initialization finishes later on the SDK side, which then
        // calls the lambda.
        MobileAds.initialize(
                application,
                new InitializationConfig.Builder(appKey).build(),
                initializationStatus -> {
                    LogUtil.i(TAG, "admob adapter success");
                    listener.onSuccess();
                });

        // The mute state is applied right after initialization is requested, without waiting for
        // the callback; native loading separately reads isMute() again for its video options.
        MobileAds.setUserMutedApp(isMute());
    }

    /**
     * A literal string, so it changes only when this method is edited, regardless of which SDK
     * library is bundled.
     */
    @Override
    public String getPlatformVersion() {
        return "1.5.0.0-admobmediation-v1";
    }

    /**
     * The platform name comes from the Platform.ADMOB constant, so this adapter reports the same
     * identity that other code using Platform expects.
     */
    @Override
    public String getPlatform() {
        return Platform.ADMOB.getName();
    }

    /**
     * Returns the fully qualified class names of activities the SDK launches for full-screen
     * content. A new set is built on every call, so a caller can modify the returned set without
     * affecting later calls.
     */
    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("com.google.android.libraries.ads.mobile.sdk.common.AdActivity");
        hashSet.add(
                "com.google.android.play.core.hsdp.service.HsdpShimActivity");
        return hashSet;
    }

    /**
     * No request id is passed in; getAdRequestId(adUnitId) is called before the request and again
     * inside each callback. The callbacks therefore report whatever id is current for the unit
     * when they run, not necessarily the one read at request time.
     */
    @Override
    public void doLoadInterstitialAd(String adUnitId) {
        LogUtil.i(TAG, "doLoadInterstitialAd: " + adUnitId);
        // The network request is reported before InterstitialAd.load so that it always precedes
        // the load success or failure notification for the same unit.
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        AdRequest adRequest = new AdRequest.Builder(adUnitId).build();
        InterstitialAd.load(
                adRequest,
                new AdLoadCallback<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        LogUtil.i(TAG, " onAdLoaded: " + adUnitId);
                        // creative_id is added only when the response info exists and its response
                        // id is non-empty; otherwise an empty Bundle goes to notifyLoadSuccess.
                        Bundle exInfoBundle = new Bundle();
                        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
                        String responseId = null;
                        if (responseInfo != null) {
                            responseId = responseInfo.getResponseId();
                        }
                        if (!TextUtils.isEmpty(responseId)) {
                            exInfoBundle.putString("creative_id", responseId);
                        }
                        // The loaded InterstitialAd itself is handed on here; doShowInterstitialAd
                        // takes an InterstitialAd parameter and shows that object.
                        notifyLoadSuccess(interstitialAd, adUnitId,
                                getAdRequestId(adUnitId),
                                exInfoBundle);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The ad failed to load
                        LogUtil.i(
                                TAG,
                                "onAdLoadFailed: "
                                        + adUnitId
                                        + ",errorCode: "
                                        + loadAdError.getCode().name()
                                        + ",errorMessage: "
                                        + loadAdError.getMessage());
                        // The raw SDK error code name and message are logged before
                        // Utils.getAdLoadError converts the error for notifyLoadError, so the logs
                        // keep the SDK's own detail.
                        notifyLoadError(adUnitId, getAdRequestId(adUnitId),
                                Utils.getAdLoadError(loadAdError));
                    }
                });
    }

    /**
     * Order matters: the event callback is installed before show(), so the impression, click and
     * dismissal events of this presentation reach the notify methods, and notifyCallAdShow is sent
     * just before show().
     */
    @Override
    public void doShowInterstitialAd(
            Activity activity, String adUnitId, InterstitialAd mInterstitialAd) {
        LogUtil.i(TAG, "doShowInterstitialAd start: " + adUnitId);
        // With no activity, the ad is never shown, no event callback is installed, and the
        // two-argument notifyShowError variant reports only the extra message without a request
        // id.
        if (activity == null) {
            AdError error = com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail;
            notifyShowError(adUnitId, error.createExtraMsgError("activity is null"));
            return;
        }
        mInterstitialAd.setAdEventCallback(
                new InterstitialAdEventCallback() {
                    @Override
                    public void onAdClicked() {
                        // Optional method called when the ad click is recorded.
                        LogUtil.i(TAG, "doShowInterstitialAd onAdClicked: " + adUnitId);
                        notifyAdClick(
                                adUnitId, getAdRequestId(adUnitId), new Bundle());
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Optional method called when the user closes the ad.
                        LogUtil.i(
                                TAG,
                                "doShowInterstitialAd onAdDismissedFullScreenContent: "
                                        + adUnitId);
                        // Dismissal is the only interstitial event that reports notifyAdClose;
                        // show failures report an error instead, and the successful display
                        // callback below only logs.
                        notifyAdClose(
                                adUnitId, getAdRequestId(adUnitId), new Bundle());
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(
                            @NonNull FullScreenContentError fullScreenContentError) {
                        // Optional method called when the ad fails to show.
                        LogUtil.i(
                                TAG,
                                "doShowInterstitialAd onAdFailedToShowFullScreenContent: "
                                        + adUnitId
                                        + ",errorCode: "
                                        + fullScreenContentError.getCode().name()
                                        + ",errorMessage: "
                                        + fullScreenContentError.getMessage());
                        // A show failure maps to AdShowFail, with a bundle built from the SDK
                        // error by Utils.getShowErrorBundle attached to the notification.
                        AdError error = com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail;
                        notifyShowError(
                                adUnitId,
                                getAdRequestId(adUnitId),
                                error,
                                Utils.getShowErrorBundle(fullScreenContentError));
                    }

                    @Override
                    public void onAdImpression() {
                        // Optional method called when the impression is recorded.
                        LogUtil.i(TAG, "doShowInterstitialAd onAdImpression: " + adUnitId);
                        // The impression callback, not onAdShowedFullScreenContent, triggers
                        // notifyAdShowReceived; each notifyAdShowReceived call in this class
                        // passes true.
                        notifyAdShowReceived(
                                adUnitId,
                                getAdRequestId(adUnitId),
                                true,
                                new Bundle());
                    }

                    // The paid value is only logged here; no notify method receives it.
                    @Override
                    public void onAdPaid(@NonNull AdValue adValue) {
                        // Optional method called when the ad reports a paid value.
                        LogUtil.i(
                                TAG,
                                "doShowInterstitialAd onAdPaid: "
                                        + adUnitId
                                        + ",value: "
                                        + adValue.toString());
                    }

                    // Only logged; the show is counted when the impression callback fires instead.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Optional method called when the ad fills the screen.
                        LogUtil.i(
                                TAG,
                                "doShowInterstitialAd onAdShowedFullScreenContent: "
                                        + adUnitId);
                    }

                    // App events are logged with the unit id only; their name and data are not
                    // written to the log or forwarded.
                    @Override
                    public void onAppEvent(@NonNull String s, @Nullable String s1) {
                        // Optional method called for app events.
                        LogUtil.i(TAG, "doShowInterstitialAd onAppEvent: " + adUnitId);
                    }
                });

        // Reported before show() so the mediation layer records the show attempt before the SDK
        // starts presenting; each notifyCallAdShow call in this class passes false.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        mInterstitialAd.show(activity);
    }

    /**
     * Unlike interstitial and rewarded loading, the request id arrives as a parameter. Both load
     * callbacks and the event listener bound on success capture that same value, so every native
     * event reports the id from this load call.
     */
    @Override
    public void doLoadNativeAd(
            String adUnitId,
            String adRequestId,
            Map<String, Object> extraParams) {
        LogUtil.i(TAG, "doLoadNativeAd: " + adUnitId);
        notifyNetworkRequest(adUnitId, adRequestId);

        // Whether video starts muted follows the adapter's mute flag as read at the moment the
        // request is built.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(isMute()).build();
        // Only the NATIVE type is requested, so results arrive through onNativeAdLoaded as
        // NativeAd objects.
        NativeAdRequest adRequest =
                new NativeAdRequest.Builder(
                        adUnitId, Arrays.asList(NativeAd.NativeAdType.NATIVE))
                        .setVideoOptions(videoOptions)
                        .build();

        NativeAdLoader.load(adRequest, new NativeAdLoaderCallback() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                // The ad was loaded successfully. Now you can get the native ad asset.
                LogUtil.i(TAG, "doLoadNativeAd onNativeAdLoaded: " + adUnitId);
                // The event callback is attached at load time, before notifyLoadSuccess, because
                // doShowNativeAd installs none of its own; clicks and impressions recorded after
                // the ad is bound to a view are therefore already routed.
                bindNativeAdListener(AdMobAdapter.this, adUnitId, adRequestId, nativeAd);
                Bundle exInfoBundle = new Bundle();
                ResponseInfo responseInfo = nativeAd.getResponseInfo();
                String responseId = null;
                if (responseInfo != null) {
                    responseId = responseInfo.getResponseId();
                }
                if (!TextUtils.isEmpty(responseId)) {
                    exInfoBundle.putString("creative_id", responseId);
                }
                notifyLoadSuccess(nativeAd, adUnitId, adRequestId, exInfoBundle);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The ad failed to load.
                LogUtil.i(
                        TAG,
                        "doLoadNativeAd onAdFailedToLoad adUnitId: "
                                + adUnitId
                                + ",errorCode: "
                                + loadAdError.getCode().name()
                                + ",errorMessage: "
                                + loadAdError.getMessage());
                notifyLoadError(adUnitId, adRequestId,
                        Utils.getAdLoadError(loadAdError));
            }
        });
    }

    /**
     * Inflates a layout into a NativeAdView without attaching it, maps asset views by id, fills or
     * hides each asset, registers the ad, and finally swaps the view into the container. The
     * layout root must be a NativeAdView, adBtn must be a Button, and adMediaView must exist,
     * because updateMediaView calls methods on it without a null check.
     */
    @Override
    public void doShowNativeAd(
            String adUnitId, NativeAd nativeAd, ViewGroup container, int layoutRes) {
        LogUtil.i(TAG, "doShowNativeAd: " + adUnitId);

        // -100 selects the default native banner layout for the device type.
        if (layoutRes == -100) {
            // Tablets get the 90 layout and other devices the 50 layout; only the 50 layout later
            // gets the AdChoices margin adjustment in updateNativeAdButton.
            if (DeviceUtil.isTabletDevice(getApplicationCtx())) {

                layoutRes = R.layout.admob_native_banner_90;
            } else {
                layoutRes = R.layout.admob_native_banner_50;
            }
        }
        LayoutInflater inflater =
                (LayoutInflater)
                        container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing false for attachToRoot lets the container supply layout parameters while the
        // view is added only at the end, after the container has been cleared.
        NativeAdView nativeAdView =
                (NativeAdView) inflater.inflate(layoutRes, container, false);

        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.adTitleTv));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.adDescTv));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.adIconImg));
        // The button is kept in a local variable because updateNativeAdButton adjusts its margins
        // afterwards, and the cast requires the adBtn view to be a Button.
        Button adBtnLayout = (Button) nativeAdView.findViewById(R.id.adBtn);
        nativeAdView.setCallToActionView(adBtnLayout);
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.adIcon));
        MediaView adMediaView = nativeAdView.findViewById(R.id.adMediaView);

        // A missing icon uses GONE, so it takes no space, while a missing body or call to action
        // uses INVISIBLE, which keeps its space and so keeps the rest of the layout in place.
        if (nativeAd.getIcon() == null) {
            setSafelyVisibility(nativeAdView.getIconView(), View.GONE);
        } else {
            setSafelyVisibility(nativeAdView.getIconView(), View.VISIBLE);
            setSafelyImageView(
                    (ImageView) nativeAdView.getIconView(), nativeAd.getIcon().getDrawable());
        }
        // adMediaView becomes null when the ad has no image-only media, and that null is what
        // registerNativeAd receives below.
        adMediaView = updateMediaView(adMediaView, nativeAd);
        setSafelyTextView(nativeAdView.getHeadlineView(), nativeAd.getHeadline());
        if (nativeAd.getCallToAction() == null) {
            setSafelyVisibility(nativeAdView.getCallToActionView(), View.INVISIBLE);
        } else {
            setSafelyVisibility(nativeAdView.getCallToActionView(), View.VISIBLE);
            setSafelyTextView(nativeAdView.getCallToActionView(), nativeAd.getCallToAction());
        }
        if (nativeAd.getBody() == null) {
            setSafelyVisibility(nativeAdView.getBodyView(), View.INVISIBLE);
        } else {
            setSafelyVisibility(nativeAdView.getBodyView(), View.VISIBLE);
            setSafelyTextView(nativeAdView.getBodyView(), nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            setSafelyVisibility(nativeAdView.getCallToActionView(), View.INVISIBLE);
        } else {
            setSafelyVisibility(nativeAdView.getCallToActionView(), View.VISIBLE);
            setSafelyTextView(nativeAdView.getCallToActionView(), nativeAd.getCallToAction());
        }
        // Runs after the call-to-action text is set and changes only the button's top margin, and
        // only for the 50 layout.
        updateNativeAdButton(layoutRes, nativeAd, adBtnLayout);

        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        LogUtil.i(TAG, "showNativeAdView mediaView: " + adMediaView);
        // The ad is registered with its view before the view is placed; the container is then
        // cleared so that it holds only this ad view.
        nativeAdView.registerNativeAd(nativeAd, adMediaView);
        container.removeAllViews();
        container.addView(nativeAdView);
    }

    /**
     * A static pass-through that calls setNativeAdListener on the given adapter; the load callback
     * passes AdMobAdapter.this.
     */
    private static void bindNativeAdListener(
            AdMobAdapter adapter, String adUnitId, String adRequestId, NativeAd nativeAd) {
        adapter.setNativeAdListener(adUnitId, adRequestId, nativeAd);
    }

    /**
     * Click and impression events report the adRequestId captured at load, while the full-screen
     * show failure looks up getAdRequestId(adUnitId) at the time it fires.
     */
    private void setNativeAdListener(String adUnitId, String adRequestId, NativeAd nativeAd) {
        nativeAd.setAdEventCallback(
                new NativeAdEventCallback() {
                    @Override
                    public void onAdClicked() {
                        // Optional method called when the ad click is recorded.
                        LogUtil.i(TAG, "doShowNativeAd onAdClicked: " + adUnitId);
                        notifyAdClick(
                                adUnitId, adRequestId, new Bundle());
                    }

                    // Dismissal is only logged, so this callback never reports notifyAdClose for a
                    // native ad.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Optional method called when the user closes the ad.
                        LogUtil.i(
                                TAG,
                                "doShowNativeAd onAdDismissedFullScreenContent: "
                                        + adUnitId);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(
                            @NonNull FullScreenContentError fullScreenContentError) {
                        // Optional method called when the ad fails to show.
                        LogUtil.i(
                                TAG,
                                "doShowNativeAd onAdFailedToShowFullScreenContent: "
                                        + adUnitId
                                        + ",errorCode: "
                                        + fullScreenContentError.getCode().name()
                                        + ",errorMessage: "
                                        + fullScreenContentError.getMessage());
                        AdError error = com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail;
                        notifyShowError(
                                adUnitId,
                                getAdRequestId(adUnitId),
                                error,
                                Utils.getShowErrorBundle(fullScreenContentError));
                    }

                    @Override
                    public void onAdImpression() {
                        // Optional method called when the impression is recorded.
                        LogUtil.i(TAG, "doShowNativeAd onAdImpression: " + adUnitId);
                        notifyAdShowReceived(adUnitId, adRequestId, true,
                                new Bundle());
                    }

                    @Override
                    public void onAdPaid(@NonNull AdValue adValue) {
                        // Optional method called when the ad reports a paid value.
                        LogUtil.i(
                                TAG,
                                "doShowNativeAd onAdPaid: "
                                        + adUnitId
                                        + ",value: "
                                        + adValue.toString());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Optional method called when the ad fills the screen.
                        LogUtil.i(
                                TAG,
                                "doShowNativeAd onAdShowedFullScreenContent: "
                                        + adUnitId);
                    }
                });
    }

    /**
     * These setters skip a null target, so a layout that lacks an optional asset view leaves that
     * asset unset instead of throwing.
     */
    private void setSafelyImageView(ImageView imageView, Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Matches by type instead of checking for null, so a null or non-text view is skipped. A
     * Button is also a TextView, so for a button both branches run and the same text is set twice.
     */
    private void setSafelyTextView(View view, String text) {
        if (view instanceof Button) {
            Button button = (Button) view;
            button.setText(text);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(text);
        }
    }

    private void setSafelyVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Keeps the media view only for image-only media: non-null media content without video gets
     * FIT_CENTER scaling and stays visible. Video content or missing media content hides the view
     * and returns null, so registerNativeAd gets no media view in those cases.
     */
    private MediaView updateMediaView(MediaView mediaView, NativeAd nativeAd) {
        if (nativeAd.getMediaContent() != null
                && !nativeAd.getMediaContent().getHasVideoContent()) {
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            mediaView.setVisibility(View.GONE);
            mediaView = null;
        }
        return mediaView;
    }

    /**
     * The adjustment applies only to the 50 layout when the ad carries at least one AdChoices
     * image; the button's parent must use LinearLayout params for the cast to succeed.
     */
    private void updateNativeAdButton(int layoutRes, NativeAd nativeAd, Button adBtnLayout) {
        if (layoutRes == R.layout.admob_native_banner_50
                && nativeAd.getAdChoicesInfo() != null
                && !nativeAd.getAdChoicesInfo().getImages().isEmpty()) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) adBtnLayout.getLayoutParams();
            Image adChoicesIcon = nativeAd.getAdChoicesInfo().getImages().get(0);
            // Half of the first AdChoices icon's intrinsic height divided by density, truncated: a
            // 36 px icon at density 2.0 gives 36 / 2.0 / 2 = 9, and 37 px gives 9.25, which
            // becomes 9. setMargins then uses this number as the new top margin in pixels, keeping
            // the other three margins.
            int margin = (int)
                    (adChoicesIcon.getDrawable().getIntrinsicHeight() / getApplicationCtx()
                            .getResources()
                            .getDisplayMetrics().density / 2);
            params.setMargins(params.leftMargin, margin, params.rightMargin, params.bottomMargin);
            adBtnLayout.setLayoutParams(params);
        }
    }

    /**
     * The cases are checked in priority order. HEIGHT_LARGE always gets the medium rectangle, even
     * when adaptive banners are disabled. Otherwise, a disabled adaptive flag gives the fixed
     * standard banner, and any other case gets an anchored adaptive size for the current
     * orientation.
     */
    private AdSize getAdSize(BannerSize bannerSize) {
        AdSize adSize = null;
        if (bannerSize == BannerSize.HEIGHT_LARGE) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else if (AdaptiveBannerUtil.isDisableAdaptiveBanner()) {
            adSize = AdSize.BANNER;
        } else {
            // The screen width in dp is used as the adaptive banner width.
            int width = (int) DeviceUtil.getScreenWidthDp(getApplicationCtx());

            // The width is truncated to whole dp first, so a 411.43 dp screen requests width 411,
            // and the SDK chooses the matching anchored height.
            adSize =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            getApplicationCtx(), width);
        }
        return adSize;
    }

    /**
     * A new AdView is created for every load, and the size is resolved before the request is
     * built. On success, the AdView, not the BannerAd, goes to notifyLoadSuccess, and it is the
     * AdView that doShowBannerAd and doDestroyAd handle.
     */
    @Override
    public void doLoadBannerAd(
            String adUnitId,
            String adRequestId,
            BannerSize bannerSize,
            Map<String, Object> extraParams) {
        LogUtil.i(TAG, "doLoadBannerAd: " + adUnitId);
        AdView mAdView = new AdView(getApplicationCtx());
        AdSize adSize = getAdSize(bannerSize);
        BannerAdRequest adRequest = new BannerAdRequest.Builder(adUnitId, adSize).build();

        notifyNetworkRequest(adUnitId, adRequestId);

        mAdView.loadAd(
                adRequest,
                new AdLoadCallback<BannerAd>() {
                    @Override
                    public void onAdLoaded(@NonNull BannerAd bannerAd) {
                        // Successfully loaded an ad
                        LogUtil.i(
                                TAG,
                                "doLoadBannerAd onAdLoaded: "
                                        + adUnitId
                                        + ",load success.");
                        // The banner event callback is bound at load time, as for native ads, so
                        // events after the AdView is placed in a container are already routed to
                        // the request id from this load.
                        bindBannerAdListener(
                                AdMobAdapter.this, adUnitId, adRequestId, bannerAd);
                        Bundle exInfoBundle = new Bundle();
                        ResponseInfo responseInfo = bannerAd.getResponseInfo();
                        String responseId = null;
                        if (responseInfo != null) {
                            responseId = responseInfo.getResponseId();
                        }
                        if (!TextUtils.isEmpty(responseId)) {
                            exInfoBundle.putString("creative_id", responseId);
                        }
                        notifyLoadSuccess(mAdView, adUnitId, adRequestId, exInfoBundle);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Failed to load an ad
                        LogUtil.i(
                                TAG,
                                "doLoadBannerAd onAdFailedToLoad adUnitId: "
                                        + adUnitId
                                        + ",errorCode: "
                                        + loadAdError.getCode().name()
                                        + ",errorMessage: "
                                        + loadAdError.getMessage());
                        notifyLoadError(adUnitId, adRequestId,
                                Utils.getAdLoadError(loadAdError));
                    }
                });
    }

    /**
     * The same static pass-through pattern as bindNativeAdListener, applied to the BannerAd.
     */
    private static void bindBannerAdListener(
            AdMobAdapter adapter, String adUnitId, String adRequestId, BannerAd mAdView) {
        adapter.setBannerAdListener(adUnitId, adRequestId, mAdView);
    }

    /**
     * Click and impression report the adRequestId from load, while a show failure looks up the
     * current id by unit. A banner has no close notification: a dismissal of full-screen content
     * opened from it is logged and then handed to the interface's default method.
     */
    private void setBannerAdListener(String adUnitId, String adRequestId, BannerAd mAdView) {
        mAdView.setAdEventCallback(
                new BannerAdEventCallback() {
                    @Override
                    public void onAdClicked() {
                        // Optional method called when the ad click is recorded.
                        LogUtil.i(TAG, "doShowBannerAd onAdClicked: " + adUnitId);
                        notifyAdClick(
                                adUnitId, adRequestId, new Bundle());
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Optional method called when the user closes the ad.
                        LogUtil.i(
                                TAG,
                                "doShowBannerAd onAdDismissedFullScreenContent: "
                                        + adUnitId);
                        BannerAdEventCallback.super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(
                            @NonNull FullScreenContentError fullScreenContentError) {
                        // Optional method called when the ad fails to show.
                        LogUtil.i(
                                TAG,
                                "doShowBannerAd onAdFailedToShowFullScreenContent: "
                                        + adUnitId
                                        + ",errorCode: "
                                        + fullScreenContentError.getCode().name()
                                        + ",errorMessage: "
                                        + fullScreenContentError.getMessage());
                        AdError error = com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail;
                        notifyShowError(
                                adUnitId,
                                getAdRequestId(adUnitId),
                                error,
                                Utils.getShowErrorBundle(fullScreenContentError));
                    }

                    @Override
                    public void onAdImpression() {
                        // Optional method called when the ad impression is recorded.
                        LogUtil.i(TAG, "doShowBannerAd onAdImpression: " + adUnitId);
                        notifyAdShowReceived(adUnitId, adRequestId, true,
                                new Bundle());
                    }

                    @Override
                    public void onAdPaid(@NonNull AdValue adValue) {
                        // Optional method called when the ad reports a paid value.
                        LogUtil.i(
                                TAG,
                                "doShowBannerAd onAdPaid: "
                                        + adUnitId
                                        + ",value: "
                                        + adValue.toString());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Optional method called when the ad shows full screen content.
                        LogUtil.i(
                                TAG,
                                "doShowBannerAd onAdShowedFullScreenContent: "
                                        + adUnitId);
                    }

                    @Override
                    public void onAppEvent(@NonNull String s, @Nullable String s1) {
                        // Optional method called for app events.
                        LogUtil.i(TAG, "doShowBannerAd onAppEvent: " + adUnitId);
                    }
                });
    }

    /**
     * Makes the AdView and the container visible, empties the container, detaches the AdView from
     * any other parent, reports the show call, and adds the AdView centered at full width with
     * wrapped height.
     */
    @Override
    public void doShowBannerAd(String adUnitId, AdView mAdView, ViewGroup container) {
        LogUtil.i(TAG, "doShowBannerAd: " + adUnitId);
        mAdView.setVisibility(View.VISIBLE);
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // If the AdView was already inside this container, removeAllViews detaches it too, and the
        // parent check below then finds no parent; other earlier children are always cleared.
        container.removeAllViews();
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
        // A View can have only one parent, so addView would throw if the AdView were still
        // attached elsewhere. Only the AdView leaves the old parent; its other children stay.
        if (mAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        // The show call is reported after the AdView is free of any old parent and just before it
        // is attached, so an addView failure cannot happen before the notification.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId),
                false);
        container.addView(mAdView, params);
    }

    /**
     * Follows the same flow as doLoadInterstitialAd: the request id is looked up by unit at each
     * step, and the loaded RewardedAd is passed to notifyLoadSuccess for a later doShowRewardAd.
     */
    @Override
    public void doLoadRewardAd(String adUnitId) {
        LogUtil.i(TAG, "doLoadRewardAd: " + adUnitId);
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        AdRequest adRequest = new AdRequest.Builder(adUnitId).build();
        RewardedAd.load(
                adRequest,
                new AdLoadCallback<RewardedAd>() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        LogUtil.i(
                                TAG,
                                "doLoadReward loaded success: ");
                        Bundle exInfoBundle = new Bundle();
                        ResponseInfo responseInfo = rewardedAd.getResponseInfo();
                        String responseId = null;
                        if (responseInfo != null) {
                            responseId = responseInfo.getResponseId();
                        }
                        if (!TextUtils.isEmpty(responseId)) {
                            exInfoBundle.putString("creative_id", responseId);
                        }
                        notifyLoadSuccess(rewardedAd, adUnitId,
                                getAdRequestId(adUnitId),
                                exInfoBundle);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        LogUtil.i(
                                TAG,
                                "doLoadReward onAdFailedToLoad adUnitId: "
                                        + adUnitId
                                        + ",errorCode: "
                                        + loadAdError.getCode().name()
                                        + ",errorMessage: "
                                        + loadAdError.getMessage());
                        notifyLoadError(adUnitId, getAdRequestId(adUnitId),
                                Utils.getAdLoadError(loadAdError));
                    }
                });
    }

    /**
     * Uses the same null-activity guard and callback installation as the interstitial show, and
     * also passes a reward listener to show(). The reward and the dismissal arrive through
     * separate callbacks, so completion and close are reported as independent notifications.
     */
    @Override
    public void doShowRewardAd(Activity activity, String adUnitId, RewardedAd mRewardedAd) {
        // Show the ad.
        LogUtil.i(TAG, "doShowRewardAd: " + adUnitId);
        if (activity == null) {
            AdError error = com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail;
            notifyShowError(adUnitId, error.createExtraMsgError("activity is null"));
            return;
        }

        mRewardedAd.setAdEventCallback(
                new RewardedAdEventCallback() {
                    @Override
                    public void onAdClicked() {
                        // Optional method called when the ad click is recorded.
                        LogUtil.i(TAG, "doShowRewardAd onAdClicked: " + adUnitId);
                        notifyAdClick(
                                adUnitId, getAdRequestId(adUnitId), new Bundle());
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Optional method called when the user closes the ad.
                        LogUtil.i(
                                TAG,
                                "doShowRewardAd onAdDismissedFullScreenContent: "
                                        + adUnitId);
                        notifyAdClose(
                                adUnitId, getAdRequestId(adUnitId), new Bundle());
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(
                            @NonNull FullScreenContentError fullScreenContentError) {
                        // Optional method called when the ad fails to show.
                        LogUtil.i(
                                TAG,
                                "doShowRewardAd onAdFailedToShowFullScreenContent: "
                                        + adUnitId
                                        + ",errorCode: "
                                        + fullScreenContentError.getCode().name()
                                        + ",errorMessage: "
                                        + fullScreenContentError.getMessage());
                        AdError error = com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail;
                        notifyShowError(
                                adUnitId,
                                getAdRequestId(adUnitId),
                                error,
                                Utils.getShowErrorBundle(fullScreenContentError));
                    }

                    @Override
                    public void onAdImpression() {
                        // Optional method called when the impression is recorded.
                        LogUtil.i(TAG, "doShowRewardAd onAdImpression: " + adUnitId);
                        notifyAdShowReceived(
                                adUnitId,
                                getAdRequestId(adUnitId),
                                true,
                                new Bundle());
                    }

                    // Metadata changes are only logged; nothing is forwarded to the mediation
                    // layer.
                    @Override
                    public void onAdMetadataChanged() {
                        // Optional method called when ad metadata changes.
                        LogUtil.i(
                                TAG,
                                "doShowRewardAd onAdMetadataChanged: "
                                        + adUnitId);
                    }

                    @Override
                    public void onAdPaid(@NonNull AdValue adValue) {
                        // Optional method called when the ad reports a paid value.
                        LogUtil.i(
                                TAG,
                                "doShowRewardAd onAdPaid: "
                                        + adUnitId
                                        + ",value: "
                                        + adValue.toString());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Optional method called when the ad fills the screen.
                        LogUtil.i(
                                TAG,
                                "doShowRewardAd onAdShowedFullScreenContent: "
                                        + adUnitId);
                    }
                });
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        // The reward lambda goes through the static notifyRewardCompleted helper to
        // onRewardEarned, which reports notifyRewardedVideoCompleted.
        mRewardedAd.show(
                activity,
            userEarnedReward -> notifyRewardCompleted(AdMobAdapter.this, adUnitId, userEarnedReward));
    }

    private static void notifyRewardCompleted(
            AdMobAdapter adapter, String adUnitId, RewardItem userEarnedReward) {
        adapter.onRewardEarned(adUnitId, userEarnedReward);
    }

    /**
     * The request id is looked up when the reward arrives, not when show was called, and the
     * completion is reported with an empty Bundle.
     */
    private void onRewardEarned(String adUnitId, RewardItem userEarnedReward) {
        notifyRewardedVideoCompleted(adUnitId, getAdRequestId(adUnitId),
                new Bundle());
    }

    /**
     * Only AdView and NativeAd instances are destroyed. Interstitial and rewarded objects passed
     * here are ignored, and so is null.
     */
    @Override
    public void doDestroyAd(Object ad) {
        LogUtil.i(TAG, "doDestroyAd");
        // Banners reach this method as the AdView that doLoadBannerAd reported as loaded, so the
        // AdView check is what releases them.
        if (ad instanceof AdView) {
            ((AdView) ad).destroy();
        } else if (ad instanceof NativeAd) {
            ((NativeAd) ad).destroy();
        }
    }
}
