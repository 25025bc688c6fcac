/*
 * Base for MSP mediation adapters. It keeps at most one loaded ad per placement in cacheAds and
 * the last shown ad in shownAds, and leaves the SDK calls to the four abstract do* methods. Loads
 * go straight to a do* method once sdkInitialized is set; before that they are queued as pending
 * tasks. Load results pass through notifyLoadSuccess, which caches the ad only while the placement
 * is still loading. Showing removes the ad from the cache, hands it to a do* method, then keeps it
 * as the shown ad and destroys the one shown before.
 */
package com.minovex.adsdk.mediation.msp;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.MediationAdapter;
import com.almevia.msp.api.InterstitialAd;
import com.almevia.msp.api.MSPAd;

import java.util.HashMap;
import java.util.Map;

import adsdk.AdRequest2;

import app.ads4.AdError2;
import app.ads4.LogUtil;

import app.adrevenue.TypedLoadCallback;

import app.msp.InterstitialLoadCallback;

public abstract class MspMediationAdapter extends MediationAdapter {

    /**
     * Keyed by placement id. An entry leaves this map when its ad is shown, destroyed or found
     * invalid.
     */
    public final HashMap<String, MSPAd> cacheAds = new HashMap<>();
    /**
     * Holds the last shown ad for each placement; it stays here until the next show for that
     * placement replaces and destroys it.
     */
    public final HashMap<String, MSPAd> shownAds = new HashMap<>();

    public static void destroyAd(@Nullable MSPAd ad) {
        if (ad == null) {
            return;
        }
        LogUtil.i("ADSDK_MspMediationAdapter", "destroyAd : " + ad.getClass().getName());
        ad.destroy();
    }

    @Override
    public boolean canLoad(String adUnitId) {
        // A placement can load only when it has neither a load in progress nor a cached ad, which
        // keeps at most one ad per placement.
        return !loadingUnitIds.contains(adUnitId) && !cacheAds.containsKey(adUnitId);
    }

    @Override
    public void destroyCacheAd(String adUnitId) {
        destroyAd(cacheAds.remove(adUnitId));
    }

    /**
     * An invalid ad is removed from the cache and destroyed here.
     */
    @Override
    public boolean isValid(String adUnitId) {
        MSPAd ad = cacheAds.get(adUnitId);
        if (ad == null || ad.isInvalid()) {
            // A missing ad also returns false. Removing an absent key gives null, which destroyAd
            // ignores.
            destroyAd(cacheAds.remove(adUnitId));
            return false;
        }
        return true;
    }

    @Override
    public void loadInterstitialAd(@NonNull AdRequest2 request, @NonNull Adapter.LoadCallback loadCallback) {
        // The request is saved before the load is either started or queued.
        saveLoadRequest(request, loadCallback);
        String pid = request.getUnitId();
        if (sdkInitialized) {
            doLoadInterstitialAd(pid);
        } else {
            addPendingLoadTask(pid, new InterstitialLoadCallback(this, pid));
        }
    }

    @Override
    public void loadNativeAd(@NonNull AdRequest2 request, @NonNull Adapter.LoadCallback loadCallback) {
        saveLoadRequest(request, loadCallback);
        String pid = request.getUnitId();
        if (sdkInitialized) {
            doLoadNativeAd(pid, request.getAdRequestId(), request.getExtras());
        } else {
            addPendingLoadTask(pid, new TypedLoadCallback(this, pid, request, 3));
        }
    }

    public abstract void doLoadInterstitialAd(@NonNull String pid);

    public abstract void doLoadNativeAd(@NonNull String pid, @NonNull String requestId, Map<String, Object> extras);

    public abstract void doShowInterstitialAd(@NonNull String pid, @NonNull InterstitialAd ad);

    public abstract void doShowNativeAd(@NonNull String pid, @NonNull MSPAd ad, @NonNull ViewGroup viewGroup, int templateId);

    public void notifyLoadSuccess(@NonNull MSPAd ad, @NonNull String pid, @NonNull String requestId, @NonNull Bundle bundle) {
        // A result for a placement that is not in loadingUnitIds is ignored, and its ad is
        // destroyed instead of cached.
        if (!loadingUnitIds.contains(pid)) {
            destroyAd(ad);
            return;
        }
        cacheAds.put(pid, ad);
        super.notifyLoadSuccess(pid, requestId, bundle);
    }

    @Override
    public void showInterstitialAd(@NonNull String pid, @NonNull Adapter.ShowCallback showCallback) {
        super.showInterstitialAd(pid, showCallback);
        showCallbacks.put(pid, showCallback);

        // The ad is removed before it is shown, so a second show for the same placement finds no
        // ad and reports "ad is null".
        MSPAd ad = cacheAds.remove(pid);
        if (ad == null) {
            notifyShowError(pid, AdError2.SHOW_ERROR.createExtraMsgError("ad is null"));
            return;
        }

        // A cached ad that is not an InterstitialAd makes this cast throw ClassCastException.
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        // doShowInterstitialAd may report a show error itself, but the ad still moves to shownAds
        // below.
        doShowInterstitialAd(pid, interstitialAd);

        // Keep the shown ad and destroy the one shown before it
        MSPAd prevAd = shownAds.remove(pid);
        shownAds.put(pid, ad);
        destroyAd(prevAd);
    }

    @Override
    public void showNativeAd(
            String pid,
            @NonNull ViewGroup container,
            @LayoutRes int templateId,
            @NonNull Adapter.ShowCallback showCallback) {
        super.showNativeAd(pid, container, templateId, showCallback);
        showCallbacks.put(pid, showCallback);

        // As with interstitials, the ad leaves the cache before doShowNativeAd runs, and it moves
        // to shownAds even if that method reports a show error.
        MSPAd ad = cacheAds.remove(pid);
        if (ad == null) {
            notifyShowError(pid, AdError2.SHOW_ERROR.createExtraMsgError("ad is null"));
            return;
        }

        doShowNativeAd(pid, ad, container, templateId);

        // Keep the shown ad and destroy the one shown before it
        MSPAd prevAd = shownAds.remove(pid);
        shownAds.put(pid, ad);
        destroyAd(prevAd);
    }
}
