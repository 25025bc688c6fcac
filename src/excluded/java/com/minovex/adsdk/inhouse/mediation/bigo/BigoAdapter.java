/*
 * Connects the Bigo ads SDK to the mediation layer's hooks for loading, bidding, showing and
 * destroying banner, interstitial, rewarded and native ads. Banner, interstitial and rewarded
 * loads get a format-specific loader from BigoLoderFactory, while native loads build the SDK's
 * NativeAdLoader directly. SDK callbacks are turned into inherited notify calls, and an isBidding
 * flag chooses between bidding and plain-load notifications and whether event bundles carry the
 * ad's unit data. Bidding takes two calls: a *BiddingRequest method fetches an ad and reports it
 * as a bid, and the matching *BiddingAd method receives an already fetched Ad and reports it as
 * loaded without fetching again. setBiddingResult finds that ad in cache maps shared with the
 * superclass and reports a win or loss to the ad's bid object.
 */
package com.minovex.adsdk.inhouse.mediation.bigo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.DeviceUtil;
import com.minovex.adsdk.inhouse.mediation.LossReason;
import com.minovex.adsdk.inhouse.mediation.ResponseBidResult;
import com.minovex.adsdk.inhouse.mediation.bigo.loader.BigoBaseLoader;
import com.minovex.adsdk.inhouse.mediation.bigo.loader.BigoLoderFactory;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.ad.banner.BigoAdView;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.RewardVideoAd;

/**
 * Declares no fields of its own; the only state it touches is inherited, namely mBiddingCacheMaps,
 * mCacheMaps and mRunningSet, plus the request ids returned by getAdRequestId.
 */
public class BigoAdapter extends BigoMediationAdapter {

    private static final String TAG = "BigoAdapter";

    /**
     * Shared by the interstitial and rewarded load and bidding-request paths. The request id is
     * looked up with getAdRequestId(adUnitId) inside each callback, so it is whatever id is mapped
     * to the unit when the SDK answers, not when the load started.
     */
    private void innerLoad(BigoBaseLoader loader, final String adUnitId, final boolean isBidding) {
        loader.load(adUnitId, new LoaderCallBack.ILoadCallback() {
            @Override
            public void onLoadError(AdError adError) {
                // Bidding and plain loads use different error converters, getAdLoadBidingError and
                // getAdLoadError, and report through different notify methods.
                if (isBidding) {
                    LogUtil.i(TAG, "onBiddingRequest fail: "
                        + adUnitId + ", error : " + adError.getCode() + ", message: " + adError.getMessage());
                    notifyBiddingFail(adUnitId, getAdRequestId(adUnitId),
                        Utils.getAdLoadBidingError(adError));
                } else {
                    LogUtil.i(TAG, "onAdLoadFailed: " + adUnitId);
                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), Utils.getAdLoadError(adError));
                }
            }

            @Override
            public void onLoadSuccess(Ad ad) {
                // A bidding success attaches the ad's unit bundle from Utils.getAdUnitBundle,
                // while a plain load passes an empty Bundle.
                if (isBidding) {
                    LogUtil.i(TAG, "onBiddingRequest suc: " + adUnitId);
                    notifyBiddingSuccess(ad, adUnitId, getAdRequestId(adUnitId), Utils.getAdUnitBundle(ad));
                } else {
                    LogUtil.i(TAG, " onAdLoaded: " + adUnitId);
                    notifyLoadSuccess(ad, adUnitId, getAdRequestId(adUnitId), new Bundle());
                }
            }
        }
        );
    }

    /**
     * Makes the banner and its container visible, clears the container, moves the banner into it
     * and reports the show call.
     */
    private void innerShowBanner(String adUnitId, BigoAdView bannerView, ViewGroup adContainer, boolean isBidding) {
        bannerView.setVisibility(View.VISIBLE);
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        // Clearing the container leaves only this banner in it. If the banner was already a child
        // of adContainer, this also detaches it, and the parent check below then finds no parent.
        adContainer.removeAllViews();
        // The layout params fill the container's width, wrap the banner's height and centre it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // A View can have only one parent, so the banner is detached from any earlier container
        // first. Without this, addView throws IllegalStateException. Only the banner leaves that
        // old parent; its other children stay.
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // The show call is reported before addView, so it always comes before the banner is
        // attached.
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        adContainer.addView(bannerView, params);

    }

    /**
     * A null activity fails at once with an AdShowFail error that carries an extra message, and
     * returns before any loader is created or a show call is reported.
     */
    private void innerShowInterstitialAd(final Activity activity, final String adUnitId,
                                         final InterstitialAd interstitialAd, final boolean isBidding){
        if (activity == null) {
            notifyShowError(adUnitId,
                com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        // Each show creates a fresh INTER loader, and the display itself runs through loader.show.
        final BigoBaseLoader loader =
                BigoLoderFactory.createBigoLoader(BigoLoderFactory.LoadType.INTER);
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        loader.show(activity, interstitialAd, new LoaderCallBack.IShowCallback() {
            // The unit bundle is computed once, when the callback object is built at show time,
            // and reused for the bidding impression.
            final Bundle eventBundle = Utils.getAdUnitBundle(interstitialAd);

            @Override
            public void onAdImpression() {
                // Bidding impressions carry the ad's unit bundle and plain ones an empty Bundle.
                if (isBidding) {
                    notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId),
                            true, eventBundle);
                } else {
                    notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId),
                            true, new Bundle());
                }
            }

            @Override
            public void onAdClicked() {
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));
            }

            @Override
            public void onAdError(AdError adError) {
                // The SDK error is converted by Utils.getBigoShowError and reported under the
                // mediation AdShowFail error. Both error types are named AdError, so the mediation
                // one is written fully qualified.
                notifyShowError(adUnitId, getAdRequestId(adUnitId),
                        com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail,
                        Utils.getBigoShowError(adError));
            }

            @Override
            public void onAdClosed() {
                // A close is reported with an empty Bundle in both bidding and plain mode.
                notifyAdClose(adUnitId, getAdRequestId(adUnitId),
                        new Bundle());
            }
        });
    }

    /**
     * Works like innerShowInterstitialAd but uses a REWARD loader and a reward callback that adds
     * an onAdRewarded event.
     */
    private void innerShowRewardAd(final Activity activity, final String adUnitId,
                                         final RewardVideoAd rewardVideoAd, final boolean isBidding){
        if (activity == null) {
            notifyShowError(adUnitId,
                com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail.createExtraMsgError("activity is null"));
            return;
        }
        final BigoBaseLoader loader =
                BigoLoderFactory.createBigoLoader(BigoLoderFactory.LoadType.REWARD);
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        loader.show(activity, rewardVideoAd, new LoaderCallBack.IRewardCallbck() {
            final Bundle eventBundle = Utils.getAdUnitBundle(rewardVideoAd);

            @Override
            public void onAdRewarded() {
                // The reward is reported as its own event, separate from the close. Their relative
                // order depends only on the order of the SDK callbacks.
                notifyRewardedVideoCompleted(adUnitId, getAdRequestId(adUnitId),
                        new Bundle());
            }

            @Override
            public void onAdImpression() {
                if (isBidding) {
                    notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId),
                            true, eventBundle);
                } else {
                    notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId),
                            true, new Bundle());
                }
            }

            @Override
            public void onAdClicked() {
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));
            }

            @Override
            public void onAdError(AdError adError) {
                notifyShowError(adUnitId, getAdRequestId(adUnitId),
                        com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail,
                        Utils.getBigoShowError(adError));
            }

            @Override
            public void onAdClosed() {
                notifyAdClose(adUnitId, getAdRequestId(adUnitId),
                        new Bundle());
            }
        });
    }

    /**
     * Unlike innerLoad, this receives adRequestId from the caller and captures it at call time,
     * and it loads through the application context from getApplicationCtx().
     */
    private void loadBanner(BigoBaseLoader loader, final String adUnitId, final String adRequestId, BannerSize bannerSize,
        final boolean isBidding){
        loader.bannerLoad(getApplicationCtx(), adUnitId, bannerSize, new LoaderCallBack.ILoadCallback() {
            @Override
            public void onLoadError(AdError adError) {
                // Because of the isShowLog guard, the log string is not built when logging is off.
                if(LogUtil.isShowLog()) LogUtil.i(TAG, "BannerAd onAdLoadFailed: " + adUnitId);
                if (isBidding) {
                    notifyBiddingFail(adUnitId, adRequestId, Utils.getAdLoadBidingError(adError));
                } else {
                    notifyLoadError(adUnitId, adRequestId, Utils.getAdLoadError(adError));
                }
            }

            @Override
            public void onLoadSuccess(Ad ad) {
                if(LogUtil.isShowLog()) LogUtil.i(TAG, "BannerAd onAdLoaded: " + adUnitId);
                // A bidding success reports the bid without attaching an interaction listener.
                // doLoadBannerBiddingAd attaches one when that ad is later loaded.
                if (isBidding) {
                    notifyBiddingSuccess(ad, adUnitId, adRequestId, Utils.getAdUnitBundle(ad));
                }else {
                    // Plain success requires a BigoAdView, because the interaction listener can
                    // only be set on that type. Any other Ad type is reported as an "internal
                    // error" load failure instead of a success.
                    if (ad instanceof BigoAdView) {
                        // The listener is attached before success is reported, so impressions and
                        // clicks that follow the load are already routed.
                        setBannerAdInteractionListener((BigoAdView) ad, adUnitId, adRequestId, isBidding);
                        notifyLoadSuccess(ad, adUnitId, adRequestId, new Bundle());
                    }else {
                        notifyLoadError(adUnitId, adRequestId,
                            com.minovex.adsdk.inhouse.mediation.AdError.AdLoadFail.createExtraMsgError("internal error"));
                    }
                }
            }
        });
    }

    /**
     * Static entry point that forwards to the private listener setter. doLoadNativeAd calls it
     * with BigoAdapter.this.
     */
    public static void bindNativeAdListener(BigoAdapter adapter, NativeAd nativeAd,
                                          String adUnitId, String adRequestId) {
        adapter.setNativeAdInteractionListener(nativeAd, adUnitId, adRequestId);
    }

    /**
     * For native ads, impressions and clicks are forwarded with empty bundles and SDK errors are
     * forwarded as AdShowFail.
     */
    private void setNativeAdInteractionListener(NativeAd nativeAd,
                                                final String adUnitId, final String adRequestId) {
        nativeAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdImpression() {
                notifyAdShowReceived(adUnitId, adRequestId, true, new Bundle());
            }

            @Override
            public void onAdClicked() {
                notifyAdClick(adUnitId, adRequestId, new Bundle());
            }

            @Override
            public void onAdError(AdError adError) {
                notifyShowError(adUnitId, adRequestId,
                        com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail,
                        Utils.getBigoShowError(adError));
            }

            // Open and close events are not forwarded for native ads.
            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed() {}
        });
    }

    /**
     * Each SDK type is checked in a separate if, so null is ignored and an object that matches
     * none of the four types is left untouched.
     */
    @Override
    public void destroyAd(Object cacheAd) {
        if (cacheAd != null) {
            if (cacheAd instanceof BigoAdView) {
                ((BigoAdView) cacheAd).destroy();
            }
            if (cacheAd instanceof InterstitialAd) {
                ((InterstitialAd) cacheAd).destroy();
            }

            if (cacheAd instanceof RewardVideoAd) {
                ((RewardVideoAd) cacheAd).destroy();
            }

            if (cacheAd instanceof NativeAd) {
                ((NativeAd) cacheAd).destroy();
            }
        }
    }

    /**
     * Plain banner load: reports the network request, then loads with a BANNER loader using the
     * request id from requestAd and isBidding false.
     */
    @Override
    public void doLoadBannerAd(RequestAd requestAd, com.minovex.adsdk.inhouse.mediation.BannerSize bannerSize, Map<String,Object> extra) {
        final String adUnitId = requestAd.getUnitId();
        notifyNetworkRequest(adUnitId, requestAd.getAdRequestId());

        final BigoBaseLoader loader =
            BigoLoderFactory.createBigoLoader(BigoLoderFactory.LoadType.BANNER);
        loadBanner(loader, adUnitId, requestAd.getAdRequestId(), bannerSize, false);
    }

    /**
     * Does not fetch anything; it turns an already fetched ad into a load result.
     */
    @Override
    public void doLoadBannerBiddingAd(RequestAd requestAd, Ad cacheAd) {
        final String adUnitId = requestAd.getUnitId();
        final String adRequestId = requestAd.getAdRequestId();

        notifyNetworkRequest(adUnitId, adRequestId);

        // instanceof is false for null, so a null ad and an ad of the wrong type both take the
        // error branch. The listener is set with isBidding true so that impressions carry the unit
        // bundle.
        if (cacheAd instanceof BigoAdView) {
            setBannerAdInteractionListener((BigoAdView) cacheAd, adUnitId, adRequestId, true);
            notifyLoadSuccess(cacheAd, adUnitId, adRequestId, Utils.getAdUnitBundle(cacheAd));
        } else {
            notifyLoadError(adUnitId, adRequestId,
                com.minovex.adsdk.inhouse.mediation.AdError.AdLoadFail.createExtraMsgError("ad is null or type error"));
        }
    }

    /**
     * Reports a bidding request rather than a network request, then runs the same banner load in
     * bidding mode.
     */
    @Override
    public void doLoadBannerBiddingRequest(RequestAd requestAd, com.minovex.adsdk.inhouse.mediation.BannerSize adSize) {
        final BigoBaseLoader loader =
            BigoLoderFactory.createBigoLoader(BigoLoderFactory.LoadType.BANNER);
        notifyBiddingRequest(requestAd.getUnitId(), requestAd.getAdRequestId());
        loadBanner(loader, requestAd.getUnitId(), requestAd.getAdRequestId(), adSize, true);
    }

    /**
     * Plain interstitial load through a fresh INTER loader, with isBidding false.
     */
    @Override
    public void doLoadInterstitialAd(final String adUnitId) {
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        LogUtil.i(TAG, "doLoadInterstitialAd: " + adUnitId);
        final BigoBaseLoader loader =
                BigoLoderFactory.createBigoLoader(BigoLoderFactory.LoadType.INTER);
        innerLoad(loader, adUnitId, false);
    }

    /**
     * Only checks for null, with no type check. A non-null ad is reported as loaded together with
     * its unit bundle, and nothing is fetched.
     */
    @Override
    public void doLoadInterstitialBiddingAd(String adUnitId, Ad myCacheAd){
        LogUtil.i(TAG, "loadInterBiddingAd: " + adUnitId );
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        if (myCacheAd == null){
            notifyLoadError(adUnitId, getAdRequestId(adUnitId),
                com.minovex.adsdk.inhouse.mediation.AdError.AdLoadFail.createExtraMsgError("ad is null"));
        } else{
            notifyLoadSuccess(myCacheAd, adUnitId, getAdRequestId(adUnitId),
                    Utils.getAdUnitBundle(myCacheAd));
        }
    }

    /**
     * Fetches an interstitial for bidding; the result is reported through the bidding
     * notifications in innerLoad.
     */
    @Override
    public void doLoadInterstitialBiddingRequest(String adUnitId){
        LogUtil.i(TAG, "doLoadInterstitialBiddingRequest: " + adUnitId);
        final BigoBaseLoader loader =
                BigoLoderFactory.createBigoLoader(BigoLoderFactory.LoadType.INTER);
        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));
        innerLoad(loader, adUnitId, true);
    }

    /**
     * Native ads are only loaded in plain mode here, through a NativeAdLoader built for this one
     * request.
     */
    @Override
    public void doLoadNativeAd(RequestAd requestAd) {
        final String adUnitId = requestAd.getUnitId();
        final String adRequestId = requestAd.getAdRequestId();
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        // The ad unit id is used as the SDK's slot id.
        NativeAdRequest request = new NativeAdRequest.Builder().withSlotId(adUnitId).build();
        NativeAdLoader loader = new NativeAdLoader.Builder().withAdLoadListener(new AdLoadListener<NativeAd>() {
            @Override
            public void onError(AdError adError) {
                notifyLoadError(adUnitId, getAdRequestId(adUnitId), Utils.getAdLoadError(adError));
            }

            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                // The interaction listener is bound with the request id taken from requestAd
                // before success is reported, while the load notifications look the id up by unit.
                bindNativeAdListener(BigoAdapter.this, nativeAd, adUnitId, adRequestId);
                notifyLoadSuccess(nativeAd, adUnitId, getAdRequestId(adUnitId),
                        new Bundle());
            }
        }).build();
        // Starts the load; the result arrives only through the listener built above.
        loader.loadAd(request);
    }

    /**
     * Plain rewarded load through a fresh REWARD loader, with isBidding false.
     */
    @Override
    public void doLoadRewardAd(String adUnitId) {
        LogUtil.i(TAG, "doLoadReward: " + adUnitId);
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        final BigoBaseLoader loader =
                BigoLoderFactory.createBigoLoader(BigoLoderFactory.LoadType.REWARD);
        innerLoad(loader, adUnitId, false);
    }

    /**
     * Same as the interstitial version: a null check only, and a non-null ad is reported as loaded
     * with its unit bundle.
     */
    @Override
    public void doLoadRewardBiddingAd(String adUnitId, Ad myCacheAd){
        notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
        if (myCacheAd == null){
            notifyLoadError(adUnitId, getAdRequestId(adUnitId),
                com.minovex.adsdk.inhouse.mediation.AdError.AdLoadFail.createExtraMsgError("ad is null"));
        } else{
            notifyLoadSuccess(myCacheAd, adUnitId, getAdRequestId(adUnitId),
                    Utils.getAdUnitBundle(myCacheAd));
        }
    }

    /**
     * Fetches a rewarded ad for bidding through innerLoad in bidding mode.
     */
    @Override
    public void doLoadRewardBiddingRequest(String adUnitId){
        LogUtil.i(TAG, "doLoadReward bidding: " + adUnitId);
        final BigoBaseLoader loader =
                BigoLoderFactory.createBigoLoader(BigoLoderFactory.LoadType.REWARD);
        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));
        innerLoad(loader, adUnitId, true);
    }

    /**
     * Plain and bidding banner shows both delegate to innerShowBanner, passing different flags.
     */
    @Override
    public void doShowBannerAd(String adUnitId, BigoAdView bannerView, ViewGroup adContainer) {
        LogUtil.i(TAG, "showBanner: " + adUnitId);
        innerShowBanner(adUnitId, bannerView, adContainer, false);
    }

    @Override
    public void doShowBannerBiddingAd(String adUnitId, BigoAdView bannerView, ViewGroup adContainer) {
        LogUtil.i(TAG, "doShowBannerBiddingAd: " + adUnitId);
        innerShowBanner(adUnitId, bannerView, adContainer, true);
    }

    @Override
    public void doShowInterstitialAd(Activity activity, String adUnitId, InterstitialAd interstitialAd) {
        LogUtil.i(TAG, "doShowInterstitialAd: " + adUnitId);
        innerShowInterstitialAd(activity, adUnitId, interstitialAd, false);
    }

    @Override
    public void doShowInterstitialBiddingAd(Activity activity, String adUnitId, InterstitialAd interstitialAd) {
        LogUtil.i(TAG, "doShowInterstitialAd: " + adUnitId);
        innerShowInterstitialAd(activity, adUnitId, interstitialAd, true);
    }

    /**
     * The inflated layout's root must be a RelativeLayout, or the cast fails. It must also contain
     * the adMediaView, adIconImg, adChoicesContainer, adTitleTv, adDescTv and adBtn views, because
     * each lookup result is used without a null check.
     */
    @Override
    public void doShowNativeAd(String adUnitId, NativeAd nativeAd, ViewGroup adContainer, int layoutId) {
        // -100 selects the default native banner layout for the device type
        if (layoutId == -100){
            if (DeviceUtil.isTabletDevice(getApplicationCtx())){
                layoutId = R.layout.bigo_native_banner_90;
            }else {
                layoutId = R.layout.bigo_native_banner_50;
            }
        }
        // The inflater comes from the container's context, so the layout is inflated with that
        // context's theme.
        LayoutInflater layoutInflater = (LayoutInflater)adContainer.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing adContainer as the root with attachToRoot false resolves the root's layout
        // params against the container without attaching the layout yet.
        RelativeLayout layout = (RelativeLayout)layoutInflater.inflate(layoutId, adContainer,false);
        MediaView adBigoNativeView = layout.findViewById(R.id.adMediaView);
        ImageView adIconView = layout.findViewById(R.id.adIconImg);
        AdOptionsView adOptionsView = layout.findViewById(R.id.adChoicesContainer);
        adOptionsView.setVisibility(View.VISIBLE);

        TextView adTitleView = layout.findViewById(R.id.adTitleTv);
        adTitleView.setTag(Integer.valueOf(2));
        adTitleView.setText(nativeAd.getTitle());

        TextView adDescriptionView = layout.findViewById(R.id.adDescTv);
        adDescriptionView.setTag(Integer.valueOf(6));
        adDescriptionView.setText(nativeAd.getDescription());

        Button actionButton = layout.findViewById(R.id.adBtn);
        actionButton.setTag(Integer.valueOf(7));
        actionButton.setText(nativeAd.getCallToAction());
        // The whole layout is registered with the media, icon and options views and the three text
        // views, before the layout is placed in the container.
        nativeAd.registerViewForInteraction(layout, adBigoNativeView, adIconView,adOptionsView,
                Arrays.<View>asList(adTitleView, adDescriptionView, actionButton));
        // Same order as the banner show: clear the container, report the show call, then add the
        // view.
        adContainer.removeAllViews();
        notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
        adContainer.addView(layout);

    }

    @Override
    public void doShowRewardAd(Activity activity, String adUnitId, RewardVideoAd rewardVideoAd) {
        LogUtil.i(TAG, "doShowRewardAd: " + adUnitId);
        innerShowRewardAd(activity, adUnitId, rewardVideoAd, false);
    }

    @Override
    public void doShowRewardBiddingAd(Activity activity, String adUnitId, RewardVideoAd rewardVideoAd) {
        LogUtil.i(TAG, "doShowRewardBiddingAd: " + adUnitId);
        innerShowRewardAd(activity, adUnitId, rewardVideoAd, true);
    }

    /**
     * Returns a new set of fully qualified SDK activity class names on every call, so a caller
     * that changes its copy does not affect any other caller.
     */
    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> set = new HashSet<>();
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
        return set;
    }

    /**
     * The platform name comes from the shared Platform enum, not from the SDK.
     */
    @Override
    public String getPlatform() {
        return Platform.BIGO.getName();
    }

    @Override
    public String getPlatformVersion() {
        return "6.0.0.0-admobmediation-v1";
    }

    /**
     * All four consent flags are set before initialize is called, so they are already recorded
     * when initialization starts.
     */
    @Override
    public void initSdk(Application application, final AdOptions adOptions, String appId,
                        Map<String, Object> extra, final IInitListener iInitListener) {
        AdConfig adConfig = new AdConfig.Builder()
                .setAppId(appId)
                .setDebug(adOptions.isDebug())
                .build();

        LogUtil.i(TAG, "Bigo Init Start appId:" + appId + ", usPrivacyAgreed : "
                + adOptions.isUSPrivacyAgreed());
        BigoAdSdk.setUserConsent(application, ConsentOptions.GDPR, adOptions.isGDPRConsent());
        BigoAdSdk.setUserConsent(application, ConsentOptions.CCPA, adOptions.isUSPrivacyAgreed());
        // COPPA receives the inverse of isCoppa(), so isCoppa() true is sent as false and false is
        // sent as true.
        BigoAdSdk.setUserConsent(application, ConsentOptions.COPPA, !adOptions.isCoppa());
        BigoAdSdk.setUserConsent(application, ConsentOptions.LGPD, adOptions.isLGPDConsent());
        // The completion lambda calls onSuccess; nothing else in this method calls iInitListener.
        BigoAdSdk.initialize(
                application,
                adConfig,
                () -> {
                    LogUtil.i(TAG, "Bigo Init Successful");
                    iInitListener.onSuccess();
                });
    }

    /**
     * Only SDK Ad objects are tested, and they are valid until isExpired() is true. Any other
     * object, including null, for which instanceof is false, returns true.
     */
    @Override
    public boolean isValid(Object ad) {
        if(ad instanceof Ad) {
            return !((Ad) ad).isExpired();
        }
        return true;
    }

    /**
     * This flag, like the init and load flags below, returns false, telling the caller that these
     * steps need not run on the main thread.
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
     * Public so that both the plain banner load and the bidding banner load can attach it. For
     * bidding, the unit bundle is built from adView when each impression happens, not when the
     * listener is set.
     */
    public void setBannerAdInteractionListener(BigoAdView adView, final String adUnitId,
                                               final String adRequestId,
                                               final boolean isBidding) {
        adView.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdImpression() {
                LogUtil.i(TAG, "onAdImpression: " + adUnitId + ",isBidding:" + isBidding);
                if (isBidding) {
                    notifyAdShowReceived(adUnitId, adRequestId, true, Utils.getAdUnitBundle(adView));
                } else {
                    notifyAdShowReceived(adUnitId, adRequestId, true, new Bundle());
                }
            }

            @Override
            public void onAdError(AdError adError) {
                LogUtil.i(TAG, "onAdError: " + adUnitId);
                notifyShowError(adUnitId, adRequestId,
                        com.minovex.adsdk.inhouse.mediation.AdError.AdShowFail,
                        Utils.getBigoShowError(adError));
            }

            @Override
            public void onAdClicked() {
                LogUtil.i(TAG, "onAdClicked: " + adUnitId);
                notifyAdClick(adUnitId, adRequestId);
            }

            // Open and close events are not forwarded for banners.
            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed() {}
        });
    }

    /**
     * Reports a mediation outcome back to the SDK's bid object of a previously loaded ad, keyed by
     * mediation request id.
     */
    @Override
    public void setBiddingResult(String mediationRequestId, boolean isSuccess,
                                 ResponseBidResult responseBidResult){
        // The whole body runs inside a catch of Throwable, so any exception, such as a null
        // responseBidResult, is dropped silently and the final log is skipped.
        try {
            // The bidding cache is searched first, and the general cache only if the id is missing
            // there.
            Ad cacheAd = BigoMediationAdapter.mBiddingCacheMaps.get(mediationRequestId);
            if(cacheAd == null){
                cacheAd = BigoMediationAdapter.mCacheMaps.get(mediationRequestId);
            }
            // With no cached ad, or an ad without a bid object, there is nothing to report, so the
            // method returns before any win or loss call.
            if(cacheAd == null || cacheAd.getBid() == null){
                LogUtil.i(TAG, "setBiddingResult return ad or getBid is null. ad : " + cacheAd);
                return;
            }

            if(isSuccess){
                // A win passes the second-highest eCPM and platform from responseBidResult.
                cacheAd.getBid().notifyWin(responseBidResult.getSecondEcpm(),
                    responseBidResult.getSecondPlatform());
            } else{
                // The id is removed from mRunningSet only on a loss; after a win it stays in the
                // set.
                mRunningSet.remove(mediationRequestId);
                // A loss below the bid floor reports the floor value with the "bigo" name. Any
                // other loss reports the winner's eCPM and platform.
                if (responseBidResult.getLossReason() == LossReason.LOWER_THAN_BIDFLOOR) {
                    cacheAd.getBid().notifyLoss(
                        responseBidResult.getBidFloor(), "bigo", 100);
                } else {
                    String winPlatform = responseBidResult.getWinPlatform();
                    double winEcpm = responseBidResult.getWinEcpm();
                    // Known platform names are mapped to the SDK's bidder names, and unknown ones
                    // pass through unchanged. For example, a name that is not a key in the map is
                    // returned as it is.
                    winPlatform = Utils.BIGO_BIDDER_NAME_MAP.getOrDefault(winPlatform, winPlatform);
                    cacheAd.getBid().notifyLoss(winEcpm, winPlatform, 101);
                }
            }

            // Reached only when neither the early return nor an exception cut the method short.
            LogUtil.i(TAG, "setBiddingResult：adUnitId：" + mediationRequestId + " result：" + isSuccess
                + " WinPlatform：" + responseBidResult.getWinPlatform()
                + " WinEcpm：" + responseBidResult.getWinEcpm()
                + " SecondPlatform: " + responseBidResult.getSecondPlatform()
                + " SecondEcpm: " + responseBidResult.getSecondEcpm());

        } catch (Throwable ignored) {}
    }
}
