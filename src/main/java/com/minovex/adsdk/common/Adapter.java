/*
 * Stands for one ad network, which a subclass describes through four abstract methods: platform,
 * version, init and isValid. For every format the default load, bid and show methods report
 * NOT_SUPPORTED through the listener they were given. A subclass therefore overrides only the
 * formats it serves, and callers still get a callback for the rest. Most formats have a direct
 * load, a two-step bidding path (a bid request, then a bidding load) and show methods. Audio adds
 * playback controls, and setBiddingResult and destroyCacheAd do nothing by default.
 */
package com.minovex.adsdk.common;

import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Map;

import adsdk.AdRequest2;
import adsdk.AudioAdConfig;
import adsdk.BannerHeight;
import app.ads4.AdError2;

/**
 * One ad network as the SDK's loaders see it: init once, then load and show by the network's unit
 * id, reporting through the listeners. A format the network does not serve answers
 * "not supported" through the same listener.
 */
public abstract class Adapter {

    /**
     * Events of a direct or bidding load, tagged with the unit id and the load id the request
     * carried.
     */
    public interface LoadCallback {
        void onNetworkRequest(String adUnitId, String loadId);

        void onLoadSuccess(String adUnitId, String loadId, Bundle bundle);

        void onLoadError(String adUnitId, String loadId, AdError2 adError);
    }

    /**
     * Events of the first bidding step; the ad itself is then fetched by the matching
     * load*BiddingAd method through a LoadCallback.
     */
    public interface BiddingListener {
        void onBiddingRequest(String adUnitId, String loadId);

        void onLoadBiddingSuccess(String adUnitId, String loadId, Bundle bundle);

        void onLoadBiddingFail(String adUnitId, String loadId, AdError2 adError);
    }

    /**
     * onADShowReceived comes in two overloads, with and without a Bundle, and an implementation
     * must provide both.
     */
    public interface ShowCallback {
        void onADShow(String adUnitId, String loadId, boolean isControlReward);

        void onADShowReceived(String adUnitId, String loadId, boolean isControlReward);

        void onADShowReceived(String adUnitId, String loadId, boolean isControlReward, Bundle bundle);

        void onADClick(String adUnitId, String loadId, Bundle extras);

        void onADClose(String adUnitId, String loadId, Bundle extras);

        void onADAction(int type, String adUnitId, String loadId, Bundle extras);

        void onRewardedVideoCompleted(String adUnitId, String loadId, Bundle bundle);

        void onShowError(String adUnitId, String loadId, AdError2 adError, Bundle bundle);
    }

    public abstract String getPlatform();

    public abstract String getPlatformVersion();

    /**
     * Starts the network with its app id and the config's settings; the callback tells the result.
     */
    public abstract void init(Application application, String appId, Map<String, Object> config, adsdk.LoadCallback callback);

    public abstract boolean isValid(String adUnitId);

    /**
     * Whether a new load may start for the unit now.
     */
    public boolean canLoad(String adUnitId) {
        // Returns true by default; a subclass overrides it to hold back new loads for a unit.
        return true;
    }

    /**
     * Public so a subclass serving only some formats can reuse it; the message joins platform and
     * format, so a platform "net" gives "net:banner".
     */
    public void notSupportedLoad(AdRequest2 request, LoadCallback listener, String format) {
        listener.onLoadError(request.getUnitId(), request.getAdRequestId(),
                AdError2.NOT_SUPPORTED.createExtraMsgError(getPlatform() + ":" + format));
    }

    public void notSupportedBid(AdRequest2 request, BiddingListener listener, String format) {
        listener.onLoadBiddingFail(request.getUnitId(), request.getAdRequestId(),
                AdError2.NOT_SUPPORTED.createExtraMsgError(getPlatform() + ":" + format));
    }

    public void notSupportedShow(String adUnitId, ShowCallback listener, String format) {
        // A show error knows only the unit id, so the load id and the extra bundle are passed as
        // null.
        listener.onShowError(adUnitId, null,
                AdError2.NOT_SUPPORTED.createExtraMsgError(getPlatform() + ":" + format), null);
    }

    // region banner
    public void loadBannerAd(AdRequest2 request, BannerHeight height, LoadCallback listener) {
        notSupportedLoad(request, listener, "banner");
    }

    public void loadBannerBiddingRequest(AdRequest2 request, BannerHeight height, BiddingListener listener) {
        // The default ignores the banner height; only a subclass that bids on banners uses it.
        notSupportedBid(request, listener, "banner");
    }

    public void loadBannerBiddingAd(AdRequest2 request, LoadCallback listener) {
        notSupportedLoad(request, listener, "banner");
    }

    public void showBannerAd(String adUnitId, ViewGroup container, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "banner");
    }

    public void showBannerBiddingAd(String adUnitId, ViewGroup container, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "banner");
    }
    // endregion

    // region interstitial
    public void loadInterstitialAd(AdRequest2 request, LoadCallback listener) {
        notSupportedLoad(request, listener, "interstitial");
    }

    public void loadInterBiddingRequest(AdRequest2 request, BiddingListener listener) {
        notSupportedBid(request, listener, "interstitial");
    }

    public void loadInterBiddingAd(String adUnitId, LoadCallback listener) {
        // These bidding loads receive only a unit id and no request, so they call onLoadError
        // directly with a null load id instead of using notSupportedLoad.
        listener.onLoadError(adUnitId, null, AdError2.NOT_SUPPORTED.createExtraMsgError(getPlatform() + ":interstitial"));
    }

    public void showInterstitialAd(String adUnitId, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "interstitial");
    }

    public void showInterstitialBiddingAd(String adUnitId, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "interstitial");
    }
    // endregion

    // region app open
    public void loadAppOpenAd(AdRequest2 request, LoadCallback listener) {
        notSupportedLoad(request, listener, "app_open");
    }

    public void loadAppOpenBiddingRequest(AdRequest2 request, BiddingListener listener) {
        notSupportedBid(request, listener, "app_open");
    }

    public void loadAppOpenBiddingAd(String adUnitId, LoadCallback listener) {
        listener.onLoadError(adUnitId, null, AdError2.NOT_SUPPORTED.createExtraMsgError(getPlatform() + ":app_open"));
    }

    public void showAppOpenAd(String adUnitId, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "app_open");
    }

    public void showAppOpenBiddingAd(String adUnitId, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "app_open");
    }
    // endregion

    // region rewarded
    public void loadRewardedVideoAd(AdRequest2 request, LoadCallback listener) {
        notSupportedLoad(request, listener, "rewarded");
    }

    public void loadRewardBiddingRequest(AdRequest2 request, BiddingListener listener) {
        notSupportedBid(request, listener, "rewarded");
    }

    public void loadRewardBiddingAd(String adUnitId, LoadCallback listener) {
        listener.onLoadError(adUnitId, null, AdError2.NOT_SUPPORTED.createExtraMsgError(getPlatform() + ":rewarded"));
    }

    public void showRewardedVideoAd(String adUnitId, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "rewarded");
    }

    public void showRewardedVideoBiddingAd(String adUnitId, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "rewarded");
    }
    // endregion

    // region native
    public void loadNativeAd(AdRequest2 request, LoadCallback listener) {
        notSupportedLoad(request, listener, "native");
    }

    public void showNativeAd(String adUnitId, ViewGroup container, int layoutId, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "native");
    }
    // endregion

    // region audio
    public void loadAudioAd(AdRequest2 request, AudioAdConfig display, LoadCallback listener) {
        notSupportedLoad(request, listener, "audio");
    }

    public void loadAudioAdBiddingRequest(AdRequest2 request, AudioAdConfig display, BiddingListener listener) {
        notSupportedBid(request, listener, "audio");
    }

    public void showAudioAd(String adUnitId, ViewGroup container, ShowCallback listener) {
        notSupportedShow(adUnitId, listener, "audio");
    }

    /**
     * The audio controls do nothing by default, so calling them on a network without audio is
     * harmless.
     */
    public void pauseAudio(String adUnitId) {
    }

    public void resumeAudio(String adUnitId) {
    }

    public void removeAudio(String adUnitId) {
    }
    // endregion

    /**
     * Tells the network whether its bid won; networks without bidding ignore it.
     */
    public void setBiddingResult(String adUnitId, boolean win, Object biddingSession) {
    }

    /**
     * Drops a loaded ad the SDK will not show.
     */
    public void destroyCacheAd(String adUnitId) {
    }
}
