package app.ads5;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import mediation.MediationCallbacks;

import com.five_corp.ad.internal.cache.r_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.minovex.game.mobile.utils.ViewExtKt;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedRequestError;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;

import media.MediaUpdate;

import io.bidmachine.media3.exoplayer.source.m_2;
import io.bidmachine.protobuf.Waterfall;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Set;

import game.plugin.UiShowExtra;

import ads2.AdInstance;
import ads2.ListFileUtils;

import common.AdError2;

import creative.CreativeMonitor;

import tracking.BrokenCreativeEvent;

import mraid.MraidBridge;
import mraid.MraidController;
import mraid.RequestQueue;

import metrics.ScreenMetrics;

import log.Logger2;

import usertag.UserTagConfigLoader;
import usertag.ConfigResult;
import usertag.ConfigCallbackTask;

import app.util3.EventReporter;
import app.util3.MainThreadUtil;

import mraidui.HintClickListener;

/**
 * Runs one deferred callback, chosen by the opcode, with the given target and payload.
 */
public final class AdCallbackTask implements Runnable {

    /**
     * The opcode picks the branch in run(); target and payload are cast to the types that branch
     * expects, so a mismatched pair fails with ClassCastException only when the task runs.
     */
    public final int opcode;
    public final Object target;
    public final Object payload;

    public AdCallbackTask(int opcode, Object target, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Opcodes 0 to 28 are matched explicitly; every other value, including 29 posted by branch
        // 28, falls to the config success callback at the end.
        switch (this.opcode) {
            case 0:
                BannerAdapter.PaidEventListener bannerPaidListener = (BannerAdapter.PaidEventListener) this.target;
                AdValue adValue = (AdValue) this.payload;
                // Paid events are converted to an estimated price with the value still in micros.
                bannerPaidListener.callback.onPaidEvent(AdUtils.toEstimatedPrice(adValue));
                return;
            case 1:
                InterstitialAdapter.LoadCallback interstitialLoadCallback = (InterstitialAdapter.LoadCallback) this.target;
                AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) this.payload;
                AdInstance adInstance = interstitialLoadCallback.ad;
                ListFileUtils loadedInfo;
                if (adManagerInterstitialAd != null) {
                    // The field path is specific to the ad's class, so interstitial and rewarded
                    // ads use different paths; a failed lookup yields a null price, not an error.
                    Waterfall.Result.EstimatedPrice estimatedPrice = AdUtils.findEstimatedPrice(adManagerInterstitialAd, new String[]{"zzc", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = adManagerInterstitialAd.getResponseInfo();
                    loadedInfo = new ListFileUtils(estimatedPrice, responseInfo.toString());
                } else {
                    loadedInfo = null;
                }
                // The ad instance records the load info before the listener hears of it; a null ad
                // passes null to both.
                adInstance.onAdLoaded(loadedInfo);
                interstitialLoadCallback.listener.onAdLoaded(adInstance, loadedInfo);
                return;
            case 2:
                InterstitialAdapter.LoadCallback interstitialLoadCallback2 = (InterstitialAdapter.LoadCallback) this.target;
                LoadAdError loadAdError = (LoadAdError) this.payload;
                // Load failures are wrapped as INTERNAL errors, keeping the SDK's code and
                // message.
                interstitialLoadCallback2.listener.onAdLoadFailed(interstitialLoadCallback2.ad, new AdError2(AdError2.INTERNAL,
                        loadAdError.getCode(), loadAdError.getMessage()));
                return;
            case 3:
                InterstitialAdapter.PaidEventListener interstitialPaidListener = (InterstitialAdapter.PaidEventListener) this.target;
                AdValue adValue2 = (AdValue) this.payload;
                interstitialPaidListener.callback.onPaidEvent(AdUtils.toEstimatedPrice(adValue2));
                return;
            case 4:
                LoadingHelper.LoadCallback rewardedLoadCallback = (LoadingHelper.LoadCallback) this.target;
                LoadAdError loadAdError2 = (LoadAdError) this.payload;
                rewardedLoadCallback.listener.onAdLoadFailed(rewardedLoadCallback.ad, new AdError2(AdError2.INTERNAL,
                        loadAdError2.getCode(), loadAdError2.getMessage()));
                return;
            case 5:
                LoadingHelper.LoadCallback rewardedLoadCallback2 = (LoadingHelper.LoadCallback) this.target;
                RewardedAd rewardedAd = (RewardedAd) this.payload;
                AdInstance adInstance3 = rewardedLoadCallback2.ad;
                ListFileUtils loadedInfo2;
                if (rewardedAd != null) {
                    // Rewarded ads read the price along their own path; the null handling matches
                    // the interstitial branch above.
                    Waterfall.Result.EstimatedPrice estimatedPrice2 = AdUtils.findEstimatedPrice(rewardedAd, new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo responseInfo2 = rewardedAd.getResponseInfo();
                    loadedInfo2 = new ListFileUtils(estimatedPrice2, responseInfo2.toString());
                } else {
                    loadedInfo2 = null;
                }
                adInstance3.onAdLoaded(loadedInfo2);
                rewardedLoadCallback2.listener.onAdLoaded(adInstance3, loadedInfo2);
                return;
            case 6:
                LoadingHelper.PaidEventListener rewardedPaidListener = (LoadingHelper.PaidEventListener) this.target;
                AdValue adValue3 = (AdValue) this.payload;
                rewardedPaidListener.callback.onPaidEvent(AdUtils.toEstimatedPrice(adValue3));
                return;
            case 7:
                HintClickListener hintClickListener = (HintClickListener) this.target;
                String str = (String) this.payload;
                hintClickListener.listener.openMraidExternalLink(str);
                return;
            case 8:
                View view = (View) this.target;
                UiShowExtra uiShowExtra = (UiShowExtra) this.payload;
                ViewExtKt.removeSelf(view);
                // Both the extra and its effect set may be null; the view is removed in either
                // case.
                if (uiShowExtra != null) {
                    Set<String> effectShowSet = uiShowExtra.getEffectShowSet();
                    if (effectShowSet != null) {
                        effectShowSet.remove("quick_sort_guide_bubble");
                    }
                }
                return;
            case 9:
                RewardedAdEventListenerNotifications.j((EventListener) this.target, (RewardedRequestError) this.payload);
                return;
            case 10:
                RewardedAdEventListenerNotifications.i((RewardedAdEventListenerNotifications) this.target, (Consumer) this.payload);
                return;
            case 11:
                com.vallania.sdk.flow.components.helper.c.a(this.target, (com.vallania.sdk.flow.context.a_2) this.payload);
                return;
            case 12:
                gamadapter.BannerLoader.LoadCallback bannerLoadCallback = (gamadapter.BannerLoader.LoadCallback) this.target;
                LoadAdError loadAdError3 = (LoadAdError) this.payload;
                bannerLoadCallback.listener.onAdLoadFailed(bannerLoadCallback.ad, new AdError2(AdError2.INTERNAL,
                        loadAdError3.getCode(), loadAdError3.getMessage()));
                return;
            case 13:
                gamadapter.BannerLoader.PaidEventListener bannerPaidListener2 = (gamadapter.BannerLoader.PaidEventListener) this.target;
                AdValue adValue4 = (AdValue) this.payload;
                bannerPaidListener2.callback.onPaidEvent(gamadapter.PriceUtils.toEstimatedPrice(adValue4));
                return;
            case 14:
                gamadapter.InterstitialLoader.LoadCallback interstitialLoadCallback3 = (gamadapter.InterstitialLoader.LoadCallback) this.target;
                LoadAdError loadAdError4 = (LoadAdError) this.payload;
                interstitialLoadCallback3.listener.onAdLoadFailed(interstitialLoadCallback3.ad, new AdError2(AdError2.INTERNAL,
                        loadAdError4.getCode(), loadAdError4.getMessage()));
                return;
            case 15:
                gamadapter.InterstitialLoader.LoadCallback interstitialLoadCallback4 = (gamadapter.InterstitialLoader.LoadCallback) this.target;
                AdManagerInterstitialAd adManagerInterstitialAd2 = (AdManagerInterstitialAd) this.payload;
                AdInstance adInstance4 = interstitialLoadCallback4.ad;
                ListFileUtils loadedInfo3;
                if (adManagerInterstitialAd2 != null) {
                    Waterfall.Result.EstimatedPrice estimatedPrice3 = gamadapter.PriceUtils.findEstimatedPrice(adManagerInterstitialAd2, new String[]{"zzc", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo3 = adManagerInterstitialAd2.getResponseInfo();
                    loadedInfo3 = new ListFileUtils(estimatedPrice3, responseInfo3.toString());
                } else {
                    loadedInfo3 = null;
                }
                adInstance4.onAdLoaded(loadedInfo3);
                interstitialLoadCallback4.listener.onAdLoaded(adInstance4, loadedInfo3);
                return;
            case 16:
                gamadapter.InterstitialLoader.PaidEventListener interstitialPaidListener2 = (gamadapter.InterstitialLoader.PaidEventListener) this.target;
                AdValue adValue5 = (AdValue) this.payload;
                interstitialPaidListener2.callback.onPaidEvent(gamadapter.PriceUtils.toEstimatedPrice(adValue5));
                return;
            case 17:
                gamadapter.RewardedLoader.LoadCallback rewardedLoadCallback3 = (gamadapter.RewardedLoader.LoadCallback) this.target;
                RewardedAd rewardedAd2 = (RewardedAd) this.payload;
                AdInstance adInstance5 = rewardedLoadCallback3.ad;
                ListFileUtils loadedInfo4;
                if (rewardedAd2 != null) {
                    Waterfall.Result.EstimatedPrice estimatedPrice4 = gamadapter.PriceUtils.findEstimatedPrice(rewardedAd2, new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo responseInfo4 = rewardedAd2.getResponseInfo();
                    loadedInfo4 = new ListFileUtils(estimatedPrice4, responseInfo4.toString());
                } else {
                    loadedInfo4 = null;
                }
                adInstance5.onAdLoaded(loadedInfo4);
                rewardedLoadCallback3.listener.onAdLoaded(adInstance5, loadedInfo4);
                return;
            case 18:
                gamadapter.RewardedLoader.LoadCallback rewardedLoadCallback4 = (gamadapter.RewardedLoader.LoadCallback) this.target;
                LoadAdError loadAdError5 = (LoadAdError) this.payload;
                rewardedLoadCallback4.listener.onAdLoadFailed(rewardedLoadCallback4.ad, new AdError2(AdError2.INTERNAL,
                        loadAdError5.getCode(), loadAdError5.getMessage()));
                return;
            case 19:
                gamadapter.RewardedLoader.PaidEventListener rewardedPaidListener2 = (gamadapter.RewardedLoader.PaidEventListener) this.target;
                AdValue adValue6 = (AdValue) this.payload;
                rewardedPaidListener2.callback.onPaidEvent(gamadapter.PriceUtils.toEstimatedPrice(adValue6));
                return;
            case 20:
                ((MediationCallbacks) this.target).accept((m_2) this.payload);
                return;
            case 21:
                io.bidmachine.media3.exoplayer.source.q_2 mediaPeriod = (io.bidmachine.media3.exoplayer.source.q_2) this.target;
                mediaPeriod.i((MediaUpdate) this.payload);
                return;
            case 22:
                CreativeMonitor creativeMonitor = (CreativeMonitor) this.target;
                BrokenCreativeEvent brokenCreativeEvent = (BrokenCreativeEvent) this.payload;
                CreativeMonitor.Listener monitorListener = creativeMonitor.listener;
                // With no listener attached the broken creative event is dropped.
                if (monitorListener != null) {
                    monitorListener.onEvent(brokenCreativeEvent);
                    return;
                }
                return;
            case 23:
                MraidController mraidController = (MraidController) this.target;
                mraidController.bridge.executeStateChange((String) this.payload);
                return;
            case 24:
                MraidController mraidController2 = (MraidController) this.target;
                // The payload Rect is filled in place for the caller to read; the visibility
                // result is not kept.
                mraidController2.adView.getGlobalVisibleRect((Rect) this.payload);
                return;
            case 25:
                MraidController mraidController3 = (MraidController) this.target;
                Runnable runnable = (Runnable) this.payload;
                View adView = mraidController3.adView;
                ScreenMetrics screenMetrics = mraidController3.screenMetrics;
                Context context = mraidController3.context;
                // Without a context the screen size keeps whatever value screenMetrics already
                // held.
                if (context != null) {
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    screenMetrics.setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
                // One two-element array is reused; each getLocationOnScreen call overwrites both
                // entries before they are read.
                int[] location = new int[2];
                View rootView = mraidController3.getRootView();
                // Without a root view the root position and size are not refreshed, yet the root
                // rect is still used as the max size below.
                if (rootView != null) {
                    rootView.getLocationOnScreen(location);
                    screenMetrics.setRootViewPosition(location[0], location[1], rootView.getWidth(), rootView.getHeight());
                }
                adView.getLocationOnScreen(location);
                screenMetrics.setCurrentAdPosition(location[0], location[1], adView.getWidth(), adView.getHeight());
                mraidController3.defaultPositionView.getLocationOnScreen(location);
                screenMetrics.setDefaultAdPosition(location[0], location[1], mraidController3.defaultPositionView.getWidth(), mraidController3.defaultPositionView.getHeight());
                Rect rootViewRectDips = screenMetrics.getRootViewRectDips();
                screenMetrics.setCurrentMaxSizeRect(rootViewRectDips);
                // Rectangles go to the bridge in dips, except the size change, which gets the
                // current ad rect as stored.
                MraidBridge bridge = mraidController3.bridge;
                bridge.executeSetScreenSize(screenMetrics.getScreenRectDips());
                bridge.executeSetMaxSize(rootViewRectDips);
                bridge.executeSetCurrentPosition(screenMetrics.getCurrentAdRectDips());
                bridge.executeSetDefaultPosition(screenMetrics.getDefaultAdRectDips());
                bridge.executeOnSizeChange(screenMetrics.getCurrentAdRect());
                // The caller's runnable runs only after every metric has been pushed to the
                // bridge, and before the queue advances.
                if (runnable != null) {
                    runnable.run();
                }
                // The finished request is dropped and the next queued one, if any, is started
                LinkedList requests = mraidController3.requestQueue.requests;
                // The head of the queue must be the request that just finished; removeFirst throws
                // NoSuchElementException on an empty list.
                requests.removeFirst();
                RequestQueue.Request nextRequest = (RequestQueue.Request) requests.peekFirst();
                Logger2.debug("i", "Request finished. Queue size: " + requests.size());
                if (nextRequest != null) {
                    // The next request's counter is reset to the number of its values before its
                    // runnable is posted to its own handler.
                    nextRequest.remaining = nextRequest.values.length;
                    nextRequest.handler.post(nextRequest.runnable);
                    return;
                }
                return;
            case 26:
                ((com.five_corp.ad.internal.context.r_2) this.target).b((r_2) this.payload);
                return;
            case 27:
                ((com.five_corp.ad.internal.context.r_2) this.target).b((com.five_corp.ad.internal.tracking_data.d) this.payload);
                return;
            case 28:
                UserTagConfigLoader userTagConfigLoader = (UserTagConfigLoader) this.target;
                UserTagConfigLoader.ConfigCallback configCallback = (UserTagConfigLoader.ConfigCallback) this.payload;
                // The fetch runs synchronously on this thread; only the callbacks are posted to
                // the UI thread.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Reported result: 0 = success, 1 = I/O failure, 2 = any other failure
                int requestResult = 1;
                int failureResult = 2;
                try {
                    ConfigResult configResult = userTagConfigLoader.fetchConfig();
                    failureResult = 0;
                    // Opcode 29 has no case of its own and reaches the default branch, which calls
                    // onSuccess on the UI thread.
                    MainThreadUtil.runOnUiThread(new AdCallbackTask(29, configCallback, configResult));
                    requestResult = 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Failures are handed to the callback on the UI thread as well, then still
                    // counted in the event below.
                    MainThreadUtil.runOnUiThread(new ConfigCallbackTask(0, configCallback, e));
                    // When fetchConfig throws, an IOException keeps result 1 and any other
                    // throwable reports 2.
                    if (!(e instanceof IOException)) {
                        requestResult = failureResult;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("request_result", requestResult);
                // Cost is elapsed milliseconds on the monotonic clock, so a fetch from 1000 to
                // 1250 reports 250.0.
                bundle.putDouble("request_cost", SystemClock.elapsedRealtime() - elapsedRealtime);
                EventReporter.sendEvent("server_tags_get", bundle);
                return;
            default:
                ((UserTagConfigLoader.ConfigCallback) this.target).onSuccess((ConfigResult) this.payload);
                return;
        }
    }
}
