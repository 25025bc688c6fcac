/*
 * Adapter for networks with their own SDK start-up. init wraps the caller's listener, and when
 * initSdk reports back, the adapter marks itself initialised and replays any loads that cacheLoad
 * parked while start-up was in progress. Per-unit-id maps route network events from the notify*
 * methods to the registered load, bidding or show listener. Load and bidding listeners are removed
 * after their final callback, while show listeners stay registered. The base answers every format
 * load with a NotSupport error until a subclass overrides it.
 */
package com.minovex.adsdk.inhouse.mediation.adapter;

import logging.AdLogger;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.LiteAdSDK;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.core.tasks.TaskDispatcher;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.listener.IAdLoadListener;
import com.minovex.adsdk.inhouse.mediation.listener.IAdShowListener;
import com.minovex.adsdk.inhouse.mediation.listener.IBiddingListener;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class MediationAdapter extends Adapter {

    private static final String TAG = "MediationAdapter";
    /**
     * Insertion order makes parked loads replay in the order they were cached; there is at most
     * one task per unit id.
     */
    private final LinkedHashMap<String, AdLoadCacheTask> mAdLoadCacheTaskMap = new LinkedHashMap<>();

    /**
     * Each map holds one entry per unit id, so a new setup for the same id replaces the earlier
     * listener.
     */
    protected final Map<String, IBiddingListener> mBiddingListenerMap = new HashMap<>();
    protected final Map<String, IAdLoadListener> mAdLoadListenerMap = new HashMap<>();
    protected final Map<String, IAdShowListener> mAdShowListenerMap = new HashMap<>();
    /**
     * Last request id seen per unit id, read back by getAdRequestId(String).
     */
    protected final Map<String, String> mAdRequestIdMap = new HashMap<>();
    /**
     * Unit ids with a load or bid in flight; added by the setup and *Request methods, removed by
     * notifyLoadSuccess, notifyLoadError and notifyBiddingFail.
     */
    protected final Set<String> mRunningSet = new HashSet<>();

    /**
     * Set in onInitCallback on both success and failure, so it marks that start-up finished, not
     * that it succeeded.
     */
    public boolean isInit;

    // 如果Mediation适配器完成初始化时，有缓存的任务，则全部分发执行
    public static void dispatchInitCallback(MediationAdapter adapter, boolean isInitSuccess, AdError adError) {
        // Gives the anonymous listener in init a path to the private onInitCallback.
        adapter.onInitCallback(isInitSuccess, adError);
    }

    @Override
    public String getPlatform() {
        return "";
    }

    @Override
    public String getPlatformVersion() {
        return "";
    }

    public abstract HashSet<String> getAdShowActivitySet();

    /**
     * The subclass starts its SDK and reports on l; if l is never called, isInit stays false and
     * parked loads never run.
     */
    public abstract void initSdk(Application app, AdOptions options, String jsonMapValue, Map<String, Object> gdpr, IInitListener l);

    @Override
    public void init(Application app, AdOptions options, String jsonMapValue, Map<String, Object> gdpr, IInitListener l) {
        // super stores adOptions before initSdk runs, so initSdk can already read it.
        super.init(app, options, jsonMapValue, gdpr, l);
        final IInitListener l2 = l;
        initSdk(app, options, jsonMapValue, gdpr, new IInitListener() {
            @Override
            public void onSuccess() {
                // The caller's listener hears first, then parked loads are dispatched; a null l
                // throws before dispatch.
                l2.onSuccess();
                dispatchInitCallback(MediationAdapter.this, true, null);
            }

            @Override
            public void onError(AdError error) {
                l2.onError(error);
                // On failure the parked tasks still run, receiving false and the error.
                dispatchInitCallback(MediationAdapter.this, false, error);
            }
        });
    }

    /**
     * The base reports that no unit id has a ready ad.
     */
    public boolean isValid(String upId) {
        return false;
    }

    private void onInitCallback(boolean isInitSuccess, AdError adError) {
        // Set before the empty check, so it holds even when nothing was queued.
        isInit = true;
        if (mAdLoadCacheTaskMap.isEmpty()) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Runs tasks in insertion order and removes each one after it runs, leaving the
                // map empty once the loop ends.
                Iterator<Map.Entry<String, AdLoadCacheTask>> iterator = MediationAdapter.this.mAdLoadCacheTaskMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, AdLoadCacheTask> entry = iterator.next();
                    entry.getValue().run(isInitSuccess, adError);
                    iterator.remove();
                }
            }
        };
        // Queued loads run on the thread that runLoadOnMainThread chooses.
        if (runLoadOnMainThread()) {
            TaskDispatcher.get().runTaskOnMainThread(run);
        } else {
            TaskDispatcher.get().runTaskOnCoreThread(run);
        }
    }

    //region 对应广告瀑布流场景的状态回调
    public void notifyLoadSuccess(String pid, String reqId, Bundle b) {
        // Clears the running mark and drops the listener, so only the first final result for a pid
        // reaches it; later ones are ignored.
        mRunningSet.remove(pid);
        if (mAdLoadListenerMap.containsKey(pid)) {
            mAdLoadListenerMap.remove(pid).onLoadSuccess(pid, reqId, b);
        }
    }

    public void notifyLoadError(String pid, String reqId, AdError error) {
        mRunningSet.remove(pid);
        if (mAdLoadListenerMap.containsKey(pid)) {
            mAdLoadListenerMap.remove(pid).onLoadError(pid, reqId, error);
        }
    }

    /**
     * The listener is kept because a final success or error still follows.
     */
    public void notifyNetworkRequest(String pid, String reqId) {
        mRunningSet.add(pid);
        if (mAdLoadListenerMap.containsKey(pid)) {
            mAdLoadListenerMap.get(pid).onNetworkRequest(pid, reqId);
        }
    }

    /**
     * Show events look the listener up without removing it, so one listener gets show, click and
     * close for a unit; unknown pids are ignored.
     */
    public void notifyAdShowReceived(String pid, String reqId, boolean fromCache, Bundle b) {
        if (mAdShowListenerMap.containsKey(pid)) {
            mAdShowListenerMap.get(pid).onADShowReceived(pid, reqId, fromCache, b);
        }
    }

    public void notifyCallAdShow(String pid, String reqId, boolean fromCache) {
        if (mAdShowListenerMap.containsKey(pid)) {
            mAdShowListenerMap.get(pid).onADShow(pid, reqId, fromCache);
        }
    }

    public void notifyAdClick(String pid, String reqId, Bundle b) {
        if (mAdShowListenerMap.containsKey(pid)) {
            mAdShowListenerMap.get(pid).onADClick(pid, reqId, b);
        }
    }

    public void notifyAdClose(String pid, String reqId, Bundle b) {
        if (mAdShowListenerMap.containsKey(pid)) {
            mAdShowListenerMap.get(pid).onADClose(pid, reqId, b);
        }
    }

    public void notifyShowError(String pid, AdError adError) {
        // The short form passes null for the request id and the bundle.
        notifyShowError(pid, null, adError, null);
    }

    public void notifyShowError(String pid, String reqId, AdError adError, Bundle bundle) {
        if (mAdShowListenerMap.containsKey(pid)) {
            mAdShowListenerMap.get(pid).onShowError(pid, reqId, adError, bundle);
        }
    }
    //endregion 对应广告瀑布流场景的状态回调

    //region 对应广告bidding场景的状态回调
    //可理解为bidding场景下的onLoadSuccess
    public void notifyBiddingSuccess(String pid, String reqId, Bundle b) {
        // Removes the bidding listener so that only one result reaches it.
        if (mBiddingListenerMap.containsKey(pid)) {
            mBiddingListenerMap.remove(pid).onLoadBiddingSuccess(pid, reqId, b);
        }
    }

    //可理解为bidding场景下的onLoadError
    public void notifyBiddingFail(String pid, String reqId, AdError error) {
        mRunningSet.remove(pid);
        if (mBiddingListenerMap.containsKey(pid)) {
            mBiddingListenerMap.remove(pid).onLoadBiddingFail(pid, reqId, error);
        }
    }

    /**
     * Bidding counterpart of notifyNetworkRequest: it marks the unit as running and keeps the
     * listener.
     */
    public void notifyBiddingRequest(String pid, String reqId) {
        mRunningSet.add(pid);
        if (mBiddingListenerMap.containsKey(pid)) {
            mBiddingListenerMap.get(pid).onBiddingRequest(pid, reqId);
        }
    }

    /**
     * Reward completion goes to the show listener, not to a bidding listener.
     */
    public void notifyRewardedVideoCompleted(String pid, String reqId, Bundle b) {
        if (mAdShowListenerMap.containsKey(pid)) {
            mAdShowListenerMap.get(pid).onRewardedVideoCompleted(pid, reqId, b);
        }
    }

    //endregion 对应广告bidding场景的状态回调

    public void setupLoadParameters(RequestAd requestAd, IAdLoadListener l) {
        // Run this before starting a network load so that the notify* callbacks find the listener;
        // it also records the request id for later lookups.
        mRunningSet.add(requestAd.getUnitId());
        mAdLoadListenerMap.put(requestAd.getUnitId(), l);
        updateAdRequestId(requestAd.getUnitId(), requestAd.getAdRequestId());
    }

    public void setupBiddingLoadParameters(RequestAd requestAd, IBiddingListener l) {
        mRunningSet.add(requestAd.getUnitId());
        mBiddingListenerMap.put(requestAd.getUnitId(), l);

        updateAdRequestId(requestAd.getUnitId(), requestAd.getAdRequestId());
    }

    public String getAdRequestId(RequestAd requestAd) {
        // A null request yields "1", the same default that getAdRequestId(String) uses for an
        // unknown unit.
        return requestAd == null ? "1" : requestAd.getAdRequestId();
    }



    public void updateAdRequestId(String upId, String requestId) {
        mAdRequestIdMap.put(upId, requestId);
    }

    public String getAdRequestId(String upId) {
        // Example: after updateAdRequestId("u1","r9"), "u1" gives "r9" and an unseen "u2" gives
        // "1"; a stored null is returned as null.
        return mAdRequestIdMap.containsKey(upId) ? mAdRequestIdMap.get(upId) : "1";
    }

    public Context getApplicationCtx() {
        // Taken from the global options, not from adOptions.
        return LiteAdSDK.getOptions().getApplication();
    }

    public void cacheLoad(String upId, AdLoadCacheTask run) {
        // The first task for a unit id wins; a second cacheLoad for the same id is only logged and
        // dropped, and its listener is never called.
        if (mAdLoadCacheTaskMap.containsKey(upId)) {
            AdLogger.log(TAG, "has cached adLoadTask，adUnitId = " + upId + " , just return");
            return;
        }
        AdLogger.log(TAG, "sdk not init,add adLoadTask cache，adUnitId = " + upId);
        mAdLoadCacheTaskMap.put(upId, run);
    }

    @Override
    public void loadRewardedVideoAd(RequestAd ad, IAdLoadListener l) {
        // Each default load reports NotSupport with "waterfall" at once on the calling thread,
        // without touching the running set or the maps.
        l.onLoadError(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("waterfall"));
    }

    @Override
    public void loadRewardBiddingRequest(RequestAd ad, IBiddingListener biddingListener) {
        // Default bidding requests fail at once with NotSupport and "bidding"; the same holds for
        // the interstitial, app-open and banner variants below.
        biddingListener.onLoadBiddingFail(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("bidding"));
    }

    @Override
    public void loadNativeAd(RequestAd ad, IAdLoadListener l) {
        l.onLoadError(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("waterfall"));
    }

    @Override
    public void loadInterstitialAd(RequestAd ad, IAdLoadListener l) {
        l.onLoadError(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("waterfall"));
    }

    @Override
    public void loadInterBiddingRequest(RequestAd ad, IBiddingListener biddingListener) {
        biddingListener.onLoadBiddingFail(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("bidding"));
    }

    @Override
    public void loadAppOpenAd(RequestAd ad, IAdLoadListener l) {
        l.onLoadError(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("waterfall"));
    }

    @Override
    public void loadAppOpenBiddingRequest(RequestAd ad, IBiddingListener biddingListener) {
        biddingListener.onLoadBiddingFail(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("bidding"));
    }

    @Override
    public void loadBannerAd(RequestAd ad, BannerSize size, IAdLoadListener l) {
        l.onLoadError(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("waterfall"));
    }

    @Override
    public void loadBannerBiddingRequest(RequestAd ad, BannerSize size, IBiddingListener biddingListener) {
        biddingListener.onLoadBiddingFail(ad.getUnitId(), ad.getAdRequestId(), AdError.NotSupport.createExtraMsgError("bidding"));
    }
}
