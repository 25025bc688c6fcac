/*
 * Implements the audio ad steps that the base class drives. Bidding and normal loads build the
 * same AdRequest2, from the tracker's request id and the unit's retry type plus an optional APS
 * unit id. They pass it, with the placement's audio display config and this object as callback, to
 * the platform adapter. Only AUDIO_NORMAL and AUDIO_REWARD units reach the adapter.
 */
package app.ad.audio;

import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import adsdk.AdPlatform;
import adsdk.AudioAdConfig;
import adsdk.AdRequest2;
import adsdk.AdType;
import ad.tracker.AdDataRepository;
import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;
import ad.tracker.AttachNetworkInfo;

/**
 * @description 音频广告
 */
public class AudioAd extends BaseAudioAd {
    public AudioAd(String placement) {
        super(placement);
    }

    /**
     * Starts playback through the adapter with this object as the listener and returns the same
     * unit, which BaseAudioAd.show passes back.
     */
    @Override
    public final AdUnit2 doShow(ViewGroup container, Adapter adapter, AdUnit2 readyIntersAdUnit) {
        adapter.showAudioAd(readyIntersAdUnit.getAdUnitId(), container, this);
        return readyIntersAdUnit;
    }


    @Override
    public void doAdapterBiddingRequest(Adapter adapter, AdUnit2 bidAdUnit) {
        AdType adType = bidAdUnit.getAdType();
        String adUnitId = bidAdUnit.getAdUnitId();
        String requestId = AdTracker.get().getRequestId(adUnitId);
        AdRequest2 adRequest = new AdRequest2(adUnitId, requestId, adType);
        adRequest.putExtra("retryType", bidAdUnit.getRetryType());

        // 只有音频类型才发起请求
        if (bidAdUnit.getAdType() != AdType.AUDIO_NORMAL && bidAdUnit.getAdType() != AdType.AUDIO_REWARD) {
            return;
        }
        // An APS entry adds its unit id as apsInterId. Without one, the request carries only
        // retryType.
        AttachNetworkInfo attachNetWorkInfo = bidAdUnit.getRequestAttachNetWorkInfo(AdPlatform.APS);
        if (attachNetWorkInfo != null) {
            adRequest.putExtra("apsInterId", attachNetWorkInfo.getAdUnitId());
        }

        AdDataRepository instance = AdDataRepository.get();


        AudioAdConfig audioDisplay = instance.getAudioDisplay(bidAdUnit.getPlacementId());
        adapter.loadAudioAdBiddingRequest(adRequest, audioDisplay, this);
    }

    /**
     * Same request building as the bidding path, ending in loadAudioAd instead of
     * loadAudioAdBiddingRequest.
     */
    @Override
    public void doAdapterLoad(Adapter adapter, AdUnit2 loadingAdUnit) {
        AdType adType = loadingAdUnit.getAdType();
        String adUnitId = loadingAdUnit.getAdUnitId();
        String requestId = AdTracker.get().getRequestId(adUnitId);
        AdRequest2 adRequest = new AdRequest2(adUnitId, requestId, adType);
        adRequest.putExtra("retryType", loadingAdUnit.getRetryType());

        // 只有音频类型才发起请求
        if (loadingAdUnit.getAdType() != AdType.AUDIO_NORMAL && loadingAdUnit.getAdType() != AdType.AUDIO_REWARD) {
            return;
        }
        AttachNetworkInfo attachNetWorkInfo = loadingAdUnit.getRequestAttachNetWorkInfo(AdPlatform.APS);
        if (attachNetWorkInfo != null) {
            adRequest.putExtra("apsInterId", attachNetWorkInfo.getAdUnitId());
        }
        AudioAdConfig audioDisplay = AdDataRepository.get().getAudioDisplay(loadingAdUnit.getPlacementId());
        adapter.loadAudioAd(adRequest, audioDisplay, this);
    }
}
