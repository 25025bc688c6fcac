/*
 * Base adapter that keeps Fyber ad objects per unit id and passes load and show requests to
 * subclasses. Each load call first registers the request. It then loads at once when isInit is
 * set, or defers through cacheLoad until that reports success or failure. A successful result is
 * stored twice: in mCacheAdMap by unit id, which blocks further loads and feeds the show calls,
 * and in mExtraCacheMaps by a random cacheId given to listeners in the bundle. Show calls take the
 * ad out of the unit map and hand it to a subclass, while destroyCacheAd frees it later through
 * its cacheId.
 */
package com.minovex.adsdk.inhouse.mediation.fyber;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.core.tasks.TaskDispatcher;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.adapter.MediationAdapter;
import com.minovex.adsdk.inhouse.mediation.listener.IAdLoadListener;
import com.minovex.adsdk.inhouse.mediation.listener.IAdShowListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class FyberMediationAdapter extends MediationAdapter {



    /**
     * Holds at most one ad object per unit id. A present entry makes canLoad false, and a
     * successful show call removes the entry.
     */
    protected final Map<String, Object> mCacheAdMap = new HashMap<>();
    /**
     * Holds the same ad objects keyed by a per-load UUID, so an ad stays reachable for
     * destroyCacheAd after a show or clearData has dropped its unit entry.
     */
    protected final Map<String, Object> mExtraCacheMaps = new HashMap<>();

    /**
     * 判断unitId对应是否可以继续请求广告
     *
     * @param adUnitId 广告ID
     * @return 是否能加载
     */
    @Override
    public boolean canLoad(String adUnitId) {
        LogUtil.i("FyberMediationAdapter", "canLoad: " + adUnitId + ",running:" + mRunningSet.contains(adUnitId) + ",cache:" + mCacheAdMap.containsKey(adUnitId));
        // A unit may load only when no request is running and no ad is cached. For example, after
        // a success for unit A, canLoad(A) stays false until clearData takes A off the running set
        // and the cached entry is gone, either by a show or by clearData with hasShown false.
        return !mRunningSet.contains(adUnitId) && !mCacheAdMap.containsKey(adUnitId);
    }

    /**
     * 清理相关数据，运行、缓存中数据，避免无效广告数据占用内存。
     *
     * @param adUnitId 广告ID
     * @param hasShown 是否已经显示
     */
    @Override
    public void clearData(String adUnitId, String cacheId, boolean hasShown) {
        LogUtil.i("FyberMediationAdapter", "clearData adUnitId:" + adUnitId + " cacheId:" + cacheId + " hasShown:" + hasShown);
        mRunningSet.remove(adUnitId);
        // Only the unit-id entry is dropped and doDestroyAd is not called, so the object is still
        // held under its cacheId. With hasShown true the unit entry is left as it is.
        if (!hasShown) {
            mCacheAdMap.remove(adUnitId);
        }
    }

    /**
     * 销毁广告缓存数据
     *
     * @param adUnitId 广告ID
     * @param hasShown 是否已显示
     */
    @Override
    public void destroyCacheAd(String adUnitId, String cacheId, boolean hasShown) {
        if (!hasShown && mCacheAdMap.get(adUnitId) == mExtraCacheMaps.get(cacheId)) {
            // doDestroyAd gets null when the key is absent. The unit entry is removed only when
            // it is the ad under cacheId, so an ad removed here is passed twice.
            doDestroyAd(mCacheAdMap.remove(adUnitId));
        }
        // Runs whether or not the ad was shown, so the cacheId entry is always removed and passed
        // to doDestroyAd.
        doDestroyAd(mExtraCacheMaps.remove(cacheId));
    }

    /**
     * 判断unitId对应的ad是否有效
     *
     * @param adUnitId 广告ID
     * @return 广告是否有效
     */
    @Override
    public boolean isValid(String adUnitId) {
        // Checking presence first means a unit with no cached ad reports invalid without calling
        // the subclass check.
        if (mCacheAdMap.containsKey(adUnitId)) {
            return isValid(mCacheAdMap.get(adUnitId));
        }
        return false;
    }


    /**
     * 根据广告ID和广告额外参数加载广告
     *
     * @param requestAd      广告ID和请求ID对象
     * @param bannerSize     横幅广告尺寸
     * @param iAdLoadListener 加载回调监听
     */
    @Override
    public void loadBannerAd(RequestAd requestAd, BannerSize bannerSize, IAdLoadListener iAdLoadListener) {
        String adUnitId = requestAd.getUnitId();
        String adRequestId = requestAd.getAdRequestId();
        setupLoadParameters(requestAd, iAdLoadListener);
        if (isInit) {
            doLoadBannerAd(adUnitId, adRequestId, bannerSize, requestAd.getExtras());
        } else {
            // When isInit is false the load is deferred. The callback either performs the same
            // banner load or reports the error with the request id captured above.
            cacheLoad(adUnitId, (success, e) -> {
                if (success) {
                    doLoadBannerAd(adUnitId, adRequestId, bannerSize, requestAd.getExtras());
                } else {
                    notifyLoadError(adUnitId, adRequestId, e);
                }
            });
        }
    }

    /**
     * 加载插屏广告
     *
     * @param requestAd
     * @param iAdLoadListener
     */
    @Override
    public void loadInterstitialAd(RequestAd requestAd, IAdLoadListener iAdLoadListener) {
        String adUnitId = requestAd.getUnitId();
        String adRequestId = requestAd.getAdRequestId();
        setupLoadParameters(requestAd, iAdLoadListener);
        if (isInit) {
            doLoadInterstitialAd(adUnitId, adRequestId);
        } else {
            cacheLoad(adUnitId, (success, e) -> {
                if (success) {
                    doLoadInterstitialAd(adUnitId, adRequestId);
                } else {
                    // Unlike the banner path, this failure reports the request id looked up by
                    // unit id when the callback runs, not the one taken from requestAd.
                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), e);
                }
            });
        }
    }

    /**
     * 加载激励广告
     *
     * @param requestAd
     * @param iAdLoadListener
     */
    @Override
    public void loadRewardedVideoAd(RequestAd requestAd, IAdLoadListener iAdLoadListener) {
        String adUnitId = requestAd.getUnitId();
        String adRequestId = requestAd.getAdRequestId();
        setupLoadParameters(requestAd, iAdLoadListener);
        if (isInit) {
            doLoadRewardAd(adUnitId, adRequestId);
        } else {
            cacheLoad(adUnitId, (success, e) -> {
                if (success) {
                    doLoadRewardAd(adUnitId, adRequestId);
                } else {
                    // This failure also uses the request id looked up by unit id at callback time.
                    notifyLoadError(adUnitId, getAdRequestId(adUnitId), e);
                }
            });
        }
    }


    /**
     * 加载请求成功的统一处理调用方法，内部做了缓存相关处理
     * {@link #notifyLoadSuccess(String, String, Bundle)}
     *
     * @param adUnitId  Ad id
     * @param adRequestId 广告请求id
     */
    public void notifyLoadSuccess(Object ad, String adUnitId, String adRequestId, Bundle bundle) {
        // A result that arrives after clearData has removed the unit from the running set is
        // destroyed and not cached.
        if (!mRunningSet.contains(adUnitId)) {
            doDestroyAd(ad);
            return;
        }
        // 保存缓存中，防止重新加载
        mCacheAdMap.put(adUnitId, ad);
        // 保存另一个map中，防止正常加载，但是缓存的Ad被移除掉.
        String cacheId = UUID.randomUUID().toString();
        // A fresh UUID for each success gives every load its own entry, which survives even when
        // the unit-map entry is later overwritten or removed.
        mExtraCacheMaps.put(cacheId, ad);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The id is sent to listeners under the key "cacheId". It is the value that destroyCacheAd
        // and clearData accept as cacheId.
        bundle.putString("cacheId", cacheId);
        super.notifyLoadSuccess(adUnitId, adRequestId, bundle);
    }


    /**
     * These subclass hooks are called by the load methods, either directly or from the cacheLoad
     * callback after it reports success.
     */
    public abstract void doLoadBannerAd(String adUnitId, String adRequestId, BannerSize bannerSize, Map<String, Object> localExtras);

    public abstract void doLoadInterstitialAd(String adUnitId, String adRequestId);

    public abstract void doLoadRewardAd(String adUnitId, String adRequestId);

    /**
     * Called by isValid(String) with whatever object notifyLoadSuccess cached for the unit.
     */
    public abstract boolean isValid(Object ad);

    /**
     * Can receive null from destroyCacheAd when a map has no entry. It also receives results that
     * arrive after the unit has left the running set.
     */
    public abstract void doDestroyAd(Object ad);

    @Override
    public void showBannerAd(String adUnitId, ViewGroup container, IAdShowListener iAdShowListener) {
        // The listener is stored even when no ad is cached and the show fails.
        mAdShowListenerMap.put(adUnitId, iAdShowListener);
        Object o = mCacheAdMap.get(adUnitId);
        // Only an InneractiveAdSpot counts as showable. Null or any other cached type gives a show
        // error and is left in the map.
        if (o instanceof InneractiveAdSpot) {
            LogUtil.i("FyberMediationAdapter", "showBannerAd: " + adUnitId);
            InneractiveAdSpot remove = (InneractiveAdSpot) mCacheAdMap.remove(adUnitId);
            // The spot is removed on the calling thread, so canLoad no longer sees a cached ad,
            // while the subclass display is posted to the main thread because it works with the
            // container view.
            TaskDispatcher.get().runTaskOnMainThread(() -> doShowBannerAd(adUnitId, remove, container));
        }else {
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showInterstitialAd(Activity activity, String adUnitId, IAdShowListener iAdShowListener) {
        mAdShowListenerMap.put(adUnitId, iAdShowListener);
        Object o = mCacheAdMap.get(adUnitId);
        if (o instanceof InneractiveAdSpot) {
            // The subclass is called directly on the current thread. The spot leaves the unit map
            // but stays in mExtraCacheMaps until destroyCacheAd.
            doShowInterstitialAd(activity, adUnitId, (InneractiveAdSpot) mCacheAdMap.remove(adUnitId));
        } else {
            //没有广告则返回错误
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void showRewardedVideoAd(Activity activity, String adUnitId, IAdShowListener iAdShowListener) {
        mAdShowListenerMap.put(adUnitId, iAdShowListener);
        Object o = mCacheAdMap.get(adUnitId);
        if (o instanceof InneractiveAdSpot) {
            // Same path as the interstitial show: the spot leaves the unit map and is handed over
            // on the calling thread.
            doShowRewardAd(activity, adUnitId, (InneractiveAdSpot) mCacheAdMap.remove(adUnitId));
        } else {
            //没有广告则返回错误
            notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("ad is null"));
        }
    }

    /**
     * Each hook receives a spot that has already been removed from mCacheAdMap, together with the
     * listener stored earlier under the unit id.
     */
    public abstract void doShowBannerAd(String adUnitId, InneractiveAdSpot spot, ViewGroup container);

    public abstract void doShowInterstitialAd(Activity activity, String adUnitId, InneractiveAdSpot spot);

    public abstract void doShowRewardAd(Activity activity, String adUnitId, InneractiveAdSpot spot);
}
