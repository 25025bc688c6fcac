/*
 * Defines the base contract for an ad-network adapter. Subclasses must report a network name,
 * whether a placement has a ready ad, and that ad's info; every other hook has a default body. The
 * load and show methods for banner, interstitial, app-open, native and rewarded ads are empty
 * here, so a subclass that does not override one never calls its listener. Each adapter is also an
 * AdSdkManager.LifecycleListener, and onStart, onStop and onActivityCreated are final and empty,
 * so subclasses cannot react to those three events.
 */
package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Map;

import viewad.ViewAdListener;
import appopen.AppOpenAdListener;
import rewarded.RewardedAdListener;
import adcore.AdInfo;
import adsdk.AdRequest2;
import aderror.AdError2;
import adinit.AdapterInit.InitListener;

/**
 * 网络适配基类
 */
public abstract class CosmosAdapter implements AdSdkManager.LifecycleListener {

    /**
     * Load-phase events for one placement; CosmosMediationAdapter keeps one listener per placement
     * and relays its notifyLoad* calls to it.
     */
    public interface LoadListener {

        void onAdLoadStart(String placement, AdInfo adInfo);

        void onAdLoadTimeout(String placement, AdInfo adInfo, long timeout);

        void onAdLoadFailed(String placement, AdInfo adInfo, AdError2 error2);

        /**
         * isRequestStart receives, unchanged, the sameRequest flag that
         * CosmosMediationAdapter.notifyLoaded is given.
         */
        void onAdLoaded(String placement, AdInfo adInfo, Bundle extra, boolean isRequestStart);
    }

    /**
     * Show-phase events for one placement, relayed by CosmosMediationAdapter's notifyAd* and
     * notifyShowFailed methods from its showCallbacks map.
     */
    public interface ShowListener {

        void onAdImpression(String placement, AdInfo adInfo, Bundle extra);

        void onAdShown(String placement, AdInfo adInfo, Bundle extra);

        void onAdClicked(String placement, AdInfo adInfo, Bundle extra);

        void onAdRewarded(String placement, AdInfo adInfo, Bundle extra);

        void onAdClosed(String placement, AdInfo adInfo, Bundle extra);

        void onAdShowFailed(String placement, AdInfo adInfo, AdError2 error2, Bundle extra);
    }

    // 网络SDK初始化
    public void initialize(Application application, String platformId, Map config, InitListener initListener) {

    }

    // 当前网络名字
    public abstract String getNetworkName();

    // 当前是否有Ready Ad
    public abstract boolean isReady(String placement);

    // 当前Ready Ad的信息
    public abstract Bundle getAdInfo(String placement);

    // placement是否正在Loading
    public boolean isLoading(String placement) {
        // By default every placement counts as loading; CosmosMediationAdapter replaces this with
        // a lookup in its requestingPlacements set.
        return true;
    }

    // placement是否能被展示
    public boolean canShow(String placement) {
        // By default no placement may be shown until a subclass overrides this.
        return false;
    }

    // 透传自定义网络参数
    public void setExtras(Map<String, Object> extras) {

    }

    // placement是否能预加载
    public boolean canPreload(String placement) {
        // By default every placement may be preloaded.
        return true;
    }

    /**
     * Empty by default, and CosmosMediationAdapter does not override it, so a cancel there leaves
     * the placement's requesting state and listener in place.
     */
    public void cancelPlacement(String placement) {

    }

    // 有收益发生的回调
    public void onRevenuePaid(String placement, double precision, String currency) {

    }

    public Bundle getExtras(String placement) {
        // Callers must allow for a null Bundle when a subclass does not override this.
        return null;
    }

    // 加载Banner广告
    public void loadBannerAd(final AdRequest2 adRequest2, final ViewAdListener listener) {

    }

    // 展示Banner广告
    public void showBannerAd(final String placement, final ViewGroup container,
                             final ViewAdListener listener) {

    }

    // 加载Interstitial广告
    public void loadInterstitialAd(final AdRequest2 adRequest2, final AppOpenAdListener listener) {

    }

    // 展示Interstitial广告
    public void showInterstitialAd(final String placement, final AppOpenAdListener listener) {

    }

    // 加载AppOpen广告
    public void loadAppOpenAd(final AdRequest2 adRequest2, final AppOpenAdListener listener) {

    }

    // 展示AppOpen广告
    public void showAppOpenAd(final String placement, final AppOpenAdListener listener) {

    }

    // 加载Native广告
    public void loadNativeAd(final AdRequest2 adRequest2, final ViewAdListener listener) {

    }

    // 展示Native广告
    public void showNativeAd(final String placement, final ViewGroup container,
                             int templateId, final ViewAdListener listener) {

    }

    // 加载激励广告
    public void loadRewardedAd(final AdRequest2 adRequest2, final RewardedAdListener listener) {

    }

    // 展示激励广告
    public void showRewardedAd(final String placement, final RewardedAdListener listener) {

    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }
}
