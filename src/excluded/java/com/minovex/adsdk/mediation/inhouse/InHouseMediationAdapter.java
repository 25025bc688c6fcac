/*
 * Holds the load and show bookkeeping that the in-house subclass fills with SDK calls. Each load
 * entry point registers the request, then calls the subclass loader at once if initialized, or
 * otherwise hands a runnable to putPendingAd under the placement id. Subclasses deliver loaded ads
 * through cacheAd, which stores them in loadedAds only while the placement is in
 * requestingPlacements. Each show entry point removes the entry before passing its ad to the
 * subclass, so a stored ad reaches a show method at most once. isReady evicts expired entries, and
 * banners stay in shownBanners after display.
 */
package com.minovex.adsdk.mediation.inhouse;

import android.os.Bundle;
import android.view.ViewGroup;

import com.minovex.adsdk.common.CosmosMediationAdapter;
import com.minovex.adsdk.inhouse.ads.BannerAd;
import com.minovex.adsdk.inhouse.ads.InterstitialAd;
import com.minovex.adsdk.inhouse.ads.LiteAd;
import com.minovex.adsdk.inhouse.ads.RewardedAd;

import java.util.HashMap;
import java.util.Map;

import bb.ViewAdListener;
import db.AppOpenAdListener;
import gb.RewardedAdListener;
import jb.AdInfo;
import adsdk.AdRequest2;

import kb.AdError2;

import kc.AdUtils;
import kc.BannerLoadRunnable;
import kc.InHouseAdEntry;
import kc.InterstitialLoadRunnable;
import kc.RewardedLoadRunnable;

/**
 * Base for in-house adapters. loadedAds holds at most one ad per placement, and an entry leaves it
 * when shown, cancelled or found invalid. shownBanners keeps the last banner shown per placement.
 */
public abstract class InHouseMediationAdapter extends CosmosMediationAdapter {
    // 已加载、待展示的广告
    public final HashMap<String, InHouseAdEntry> loadedAds = new HashMap<>();
    // 已展示的横幅广告
    public final HashMap<String, InHouseAdEntry> shownBanners = new HashMap<>();

    /**
     * True only when the placement has no stored entry and no request in flight. A key mapped to
     * null still counts as stored, because containsKey is used.
     */
    @Override
    public final boolean canPreload(String placementId) {
        return !loadedAds.containsKey(placementId) && !requestingPlacements.contains(placementId);
    }

    /**
     * Validity is checked on every call. An entry that expires between load and show is removed
     * and released here, after which canPreload can return true again unless a request is in
     * flight.
     */
    @Override
    public final boolean isReady(String placementId) {
        InHouseAdEntry cachedAd = loadedAds.get(placementId);
        if (cachedAd == null) {
            return false;
        }
        //验证广告是否过期
        if (!cachedAd.isValid()) {
            //广告过期后移除
            loadedAds.remove(placementId);
            cachedAd.release();
            return false;
        }
        return true;
    }

    /**
     * registerLoad runs before the initialized check, so the immediate and the pending path carry
     * the same AdInfo. The banner path forwards request.extras; the interstitial and rewarded
     * paths forward the request id or the whole request.
     */
    @Override
    public final void loadBannerAd(AdRequest2 request, ViewAdListener listener) {
        AdInfo info = registerLoad(request, listener);
        String id = request.placementId;
        HashMap extras = request.extras;
        if (initialized) {
            loadBanner(id, info, extras);
        } else {
            putPendingAd(id, new BannerLoadRunnable(this, id, info, extras));
        }
    }

    public abstract void loadBanner(String placementId, AdInfo info, Map extras);

    @Override
    public final void loadInterstitialAd(AdRequest2 request, AppOpenAdListener listener) {
        AdInfo info = registerLoad(request, listener);
        String id = request.placementId;
        if (initialized) {
            loadInterstitial(id, info, request.adRequestId);
        } else {
            putPendingAd(id, new InterstitialLoadRunnable(this, id, info, request));
        }
    }

    public abstract void loadInterstitial(String placementId, AdInfo info, String adRequestId);

    @Override
    public final void loadRewardedAd(AdRequest2 request, RewardedAdListener listener) {
        AdInfo info = registerLoad(request, listener);
        String id = request.placementId;
        if (initialized) {
            loadRewarded(id, info, request.adRequestId);
        } else {
            putPendingAd(id, new RewardedLoadRunnable(this, id, info, request));
        }
    }

    public abstract void loadRewarded(String placementId, AdInfo info, String adRequestId);

    @Override
    public final void showBannerAd(String placementId, ViewGroup viewGroup, ViewAdListener listener) {
        // The listener is stored before the lookup, so it is registered even when the show fails.
        // The entry is removed first. A missing entry and an entry of another ad type therefore
        // both end in the same "ad is null" failure, and neither stays in loadedAds.
        showCallbacks.put(placementId, listener);
        InHouseAdEntry entry = loadedAds.remove(placementId);
        // 执行显示
        if (entry != null && entry.ad instanceof BannerAd) {
            showBanner(placementId, entry.info, viewGroup, (BannerAd) entry.ad);
            // 已展示横幅广告管理
            InHouseAdEntry old = shownBanners.get(placementId);
            if (old != null) {
                LiteAd oldAd = AdUtils.asLiteAd(old.ad);
                LiteAd newAd = AdUtils.asLiteAd(entry.ad);
                if (oldAd != null && newAd != null) {
                    if (oldAd.getCachedSystemClockTime() != newAd.getCachedSystemClockTime()) {
                        // 不相同说明不是在同一次加载中，则丢弃
                        InHouseAdEntry removed = shownBanners.remove(placementId);
                        if (removed != null) {
                            removed.release();
                        }
                    }
                }
            }
            shownBanners.put(placementId, entry);
        } else {
            AdError2 adError2 = new AdError2(2110, "show_fail:ad is null");
            notifyShowFailed(placementId, null, adError2, null);
        }
    }

    public abstract void showBanner(String placementId, AdInfo info, ViewGroup viewGroup, BannerAd ad);

    @Override
    public final void showInterstitialAd(String placementId, AppOpenAdListener listener) {
        // Same remove-then-check order as showBannerAd. A stored entry of the wrong type is
        // removed and reported as "ad is null".
        showCallbacks.put(placementId, listener);
        InHouseAdEntry entry = loadedAds.remove(placementId);
        if (entry != null && entry.ad instanceof InterstitialAd) {
            //执行显示
            showInterstitial(placementId, entry.info, (InterstitialAd) entry.ad);
        } else {
            AdError2 adError2 = new AdError2(2110, "show_fail:ad is null");
            notifyShowFailed(placementId, null, adError2, null);
        }
    }

    public abstract void showInterstitial(String placementId, AdInfo info, InterstitialAd ad);

    @Override
    public final void showRewardedAd(String placementId, RewardedAdListener listener) {
        // The rewarded listener is stored in showCallbacks before the lookup, as in the other show
        // paths.
        showCallbacks.put(placementId, listener);
        InHouseAdEntry entry = loadedAds.remove(placementId);
        if (entry != null && entry.ad instanceof RewardedAd) {
            //执行显示
            showRewarded(placementId, entry.info, (RewardedAd) entry.ad);
        } else {
            AdError2 adError2 = new AdError2(2110, "show_fail:ad is null");
            notifyShowFailed(placementId, null, adError2, null);
        }
    }

    public abstract void showRewarded(String placementId, AdInfo info, RewardedAd ad);

    /**
     * Clears only loadedAds; shownBanners and requestingPlacements are left unchanged. A placement
     * with no entry makes this a no-op.
     */
    @Override
    public final void cancelPlacement(String placementId) {
        InHouseAdEntry cachedAd = loadedAds.remove(placementId);
        if (cachedAd != null) {
            cachedAd.release();
        }
    }

    public final void cacheAd(InHouseAdEntry adEntry, String placementId, Bundle extras, boolean isBiddingAd) {
        // Results for placements no longer being requested are dropped without notifyLoaded. Any
        // earlier entry for the placement is replaced without release().
        if (!requestingPlacements.contains(placementId)) {
            adEntry.release();
            return;
        }
        // The ad is stored before notifyLoaded, so a listener that calls isReady or a show method
        // during the notification already finds it.
        loadedAds.put(placementId, adEntry);
        notifyLoaded(placementId, adEntry.info, extras, isBiddingAd);
    }
}
