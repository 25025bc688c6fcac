/*
 * Reward-ad base that adds reloading and listener forwarding on top of the in-house ad callbacks.
 * After a close, a show error or a retryable load error, it requests a fresh ad for the same unit,
 * and it passes video completion on to the listener when one is set. show picks a valid ad unit,
 * looks up the loading adapter for its platform and hands both to the subclass. Any throwable from
 * that step is turned into a show error, which then triggers a reload.
 */
package app.reward2;

import android.os.Bundle;

import com.minovex.adsdk.common.Adapter;

import ads.loader.AdEvent;

import ad.tracker.AdUnit2;

import app.ads2.BaseInHouseAd;

import app.ads4.AdError2;

import ads.adapter.AdapterRepository;

public abstract class BaseRewardAd extends BaseInHouseAd {


    public BaseRewardAd(String logTag) {
        super(logTag);
    }




    @Override
    public void onADClose(String adUnitId, String sessionId, Bundle b) {
        super.onADClose(adUnitId, sessionId, b);
        reloadAd(adUnitId, AdEvent.AD_CLOSE);
    }

    @Override
    public void onLoadError(String adUnitId, String sessionId, AdError2 adError) {
        super.onLoadError(adUnitId, sessionId, adError);
        // Load errors that do not support retry cause no reload.
        if (adError.supportRetry()) {
            reloadAd(adUnitId, AdEvent.LOAD_ERROR);
        }
    }

    @Override
    public void onRewardedVideoCompleted(String adUnitId, String sessionId, Bundle bundle) {
        super.onRewardedVideoCompleted(adUnitId, sessionId, bundle);
        if (adListener != null) {
            adListener.onRewardedVideoCompleted(adUnitId);
        }
    }

    @Override
    public void onShowError(String adUnitId, AdError2 adError) {
        super.onShowError(adUnitId, adError);
        reloadAd(adUnitId, AdEvent.SHOW_ERROR);
    }

    @Override
    public AdUnit2 show() {
        AdUnit2 adUnit = getValidShowAdUnit();
        if (adUnit == null) {
            return null;
        }
        Adapter loadAdapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        try {
            return showWithAdapter(loadAdapter, adUnit);
        } catch (Throwable ex) {
            ex.printStackTrace();
            onShowError(adUnit.getAdUnitId(), AdError2.SHOW_EXCEPTION.createExtraMsgError(ex.getMessage()));
        }
        // Null means nothing was shown, either because there was no valid unit or because showing
        // threw.
        return null;
    }

    public abstract AdUnit2 showWithAdapter(Adapter loadAdapter, AdUnit2 adUnit);
}
