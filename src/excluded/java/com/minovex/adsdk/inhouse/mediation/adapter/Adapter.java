/*
 * Base class for ad-network adapters. It stores the options from init, offers overridable flags
 * that say whether init, load, show, destroy and bid work should run on the main thread, and
 * declares one load and one show method per ad format. Most of these methods have empty bodies, so
 * a subclass overrides only the formats it supports. Waterfall loads report through
 * IAdLoadListener, bidding requests through IBiddingListener, and shows through IAdShowListener,
 * with ads identified by a pid string.
 */
package com.minovex.adsdk.inhouse.mediation.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.LiteAdSDK;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.ResponseBidResult;
import com.minovex.adsdk.inhouse.mediation.listener.IAdLoadListener;
import com.minovex.adsdk.inhouse.mediation.listener.IAdShowListener;
import com.minovex.adsdk.inhouse.mediation.listener.IBiddingListener;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;

import java.util.Map;

public abstract class Adapter {
    /**
     * Null until init runs; subclasses that override init must call super to set it.
     */
    protected AdOptions adOptions;

    /**
     * Only the options are kept here; the JSON value, the map and the listener are ignored, and
     * the listener is never called.
     */
    public void init(Application app, AdOptions options, String jsonMapValue, Map<String, Object> map, IInitListener l) {
        this.adOptions = options;
    }

    /**
     * These run*OnMainThread flags default to true; MediationAdapter reads runLoadOnMainThread to
     * pick the thread for loads that were queued before init.
     */
    public boolean runInitOnMainThread() {
        return true;
    }

    public boolean runLoadOnMainThread() {
        return true;
    }

    public boolean runShowOnMainThread() {
        return true;
    }

    public boolean runDestroyOnMainThread() {
        return true;
    }

    public boolean runBidOnMainThread() {
        return true;
    }

    /**
     * True only when the calling thread's looper is the main looper; a thread with no looper gets
     * null and so returns false.
     */
    public boolean mainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public abstract String getPlatformVersion();

    public abstract String getPlatform();

    /**
     * The default accepts every pid.
     */
    public boolean canLoad(String pid) {
        return true;
    }

    public abstract boolean isValid(String pid);

    // region banner interface
    public void loadBannerAd(RequestAd requestId, BannerSize size, IAdLoadListener l) {

    }

    /**
     * Bidding counterpart of loadBannerAd: the result goes to an IBiddingListener. Like the other
     * format methods here, the empty body never calls its listener unless a subclass overrides it.
     */
    public void loadBannerBiddingRequest(RequestAd requestId, BannerSize size, IBiddingListener biddingListener) {

    }

    public void showBannerAd(String pid, ViewGroup container, IAdShowListener l) {

    }

    /**
     * Shows a banner obtained through the bidding path, taking the same arguments as showBannerAd.
     */
    public void showBannerBiddingAd(String pid, ViewGroup container, IAdShowListener l) {

    }



    public void pauseBanner(String pid) {

    }

    public void resumeBanner(String pid) {

    }


    // endregion banner interface



    public void loadAppOpenAd(RequestAd requestAd, IAdLoadListener l) {

    }

    public void loadAppOpenBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {

    }

    public void showAppOpenAd(Activity act, String pid, IAdShowListener l) {

    }

    public void showAppOpenBiddingAd(Activity act, String pid, IAdShowListener l) {

    }

    public void loadInterstitialAd(RequestAd requestAd, IAdLoadListener l) {

    }

    public void loadInterBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {

    }

    public void showInterstitialAd(Activity act, String pid, IAdShowListener l) {

    }

    public void showInterstitialBiddingAd(Activity act, String pid, IAdShowListener l) {

    }

    public void loadNativeAd(RequestAd pid, IAdLoadListener l) {

    }

    /**
     * The int p is passed through to subclasses; the base does nothing with it.
     */
    public void showNativeAd(String pid, ViewGroup view, int p, IAdShowListener l) {

    }

    public void loadRewardedVideoAd(RequestAd requestAd, IAdLoadListener l) {

    }

    public void loadRewardBiddingRequest(RequestAd requestAd, IBiddingListener biddingListener) {

    }

    public void showRewardedVideoAd(Activity act, String pid, IAdShowListener l) {

    }

    public void showRewardedVideoBiddingAd(Activity act, String pid, IAdShowListener l) {
    }

    /**
     * Reads the global SDK options instead of adOptions, so it does not depend on init having run.
     */
    public boolean isMute() {
        return LiteAdSDK.getOptions().isMute();
    }

    public void setConsent(boolean consent) {

    }

    public void loadBannerBiddingAd(RequestAd pid, IAdLoadListener l) {

    }

    public void loadInterBiddingAd(String pid, IAdLoadListener l) {

    }

    public void loadAppOpenBiddingAd(String pid, IAdLoadListener l) {

    }

    public void loadRewardBiddingAd(String pid, IAdLoadListener l) {

    }

    /**
     * Both cleanup hooks take a unit id, a request id and a bidding flag, and do nothing in the
     * base.
     */
    public void destroyCacheAd(String upId, String requestId, boolean isBidding) {

    }

    public void clearData(String upId, String requestId, boolean isBidding) {

    }

    /**
     * Hook for the outcome of a bid for a request id; a no-op here.
     */
    public void setBiddingResult(String requestId, boolean isSuccess, ResponseBidResult bidResult) {
    }
}
