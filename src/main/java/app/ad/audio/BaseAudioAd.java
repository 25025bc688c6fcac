/*
 * Base for audio ads. show picks a ready unit, remembers it, and delegates playback to doShow on
 * the adapter for that unit's platform. destroy, pause and resume then act on the remembered unit
 * through the same adapter lookup. Each does nothing until show has set one.
 */
package app.ad.audio;

import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import app.ads2.BaseInHouseAd;
import app.ads4.AdError2;
import ad.tracker.AdUnit2;
import ads.adapter.AdapterRepository;

public abstract class BaseAudioAd extends BaseInHouseAd {
    /**
     * Overwritten by every show call, to null when no valid unit exists. This disables the later
     * lifecycle calls.
     */
    public AdUnit2 adUnit;

    public BaseAudioAd(String placement) {
        super(placement);
    }

    @Override
    public AdUnit2 show(ViewGroup container) {
        adUnit = this.getValidShowAdUnit();
        if (adUnit == null) {
            return null;
        }
        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        try {
            // Any Throwable from doShow, including errors, is turned into a SHOW_FAILED error
            // carrying its message, and show returns null.
            return doShow(container, adapter, adUnit);
        } catch (Throwable e) {
            e.printStackTrace();
            onShowError(adUnit.getAdUnitId(), AdError2.SHOW_FAILED.createExtraMsgError(e.getMessage()));
            return null;
        }
    }

    public abstract AdUnit2 doShow(ViewGroup container, Adapter adapter, AdUnit2 adUnit);


    @Override
    public void destroy() {
        if (adUnit == null) {
            return;
        }
        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        adapter.removeAudio(adUnit.getAdUnitId());
    }

    @Override
    public void pause() {
        if (adUnit == null) {
            return;
        }
        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        adapter.pauseAudio(adUnit.getAdUnitId());
    }

    @Override
    public void resume() {
        if (adUnit == null) {
            return;
        }
        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        adapter.resumeAudio(adUnit.getAdUnitId());
    }

}
