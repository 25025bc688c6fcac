/*
 * Base for in-house ads that reloads the unit after a close, a retryable load error or a show
 * error, each tagged with the matching AdEvent. show() takes a valid unit, looks up the loading
 * adapter for its platform and hands both to the subclass's showAd. Anything thrown there becomes
 * a show error, which in turn triggers the reload.
 */
package ads.show;

import android.os.Bundle;

import ads.adapter.AdapterRepository;
import ads.loader.AdEvent;
import ad.tracker.AdUnit2;
import app.ads2.BaseInHouseAd;
import app.ads4.AdError2;

import com.minovex.adsdk.common.Adapter;

public abstract class AdShowBase extends BaseInHouseAd {

    public AdShowBase(String inUnitName) {
        super(inUnitName);
    }

    @Override
    public void onADClose(String adUnitId, String rid, Bundle params) {
        super.onADClose(adUnitId, rid, params);
        reloadAd(adUnitId, AdEvent.AD_CLOSE);
    }

    @Override
    public void onLoadError(String adUnitId, String rid, AdError2 error) {
        super.onLoadError(adUnitId, rid, error);
        // Errors that do not support retry stop here, with no reload.
        if (error.supportRetry()) {
            reloadAd(adUnitId, AdEvent.LOAD_ERROR);
        }
    }

    @Override
    public void onShowError(String adUnitId, AdError2 error) {
        super.onShowError(adUnitId, error);
        reloadAd(adUnitId, AdEvent.SHOW_ERROR);
    }

    @Override
    public AdUnit2 show() {
        AdUnit2 adUnit = getValidShowAdUnit();
        // With no valid unit, nothing is shown and no error or reload fires.
        if (adUnit == null) {
            return null;
        }
        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        try {
            return showAd(adapter, adUnit);
        } catch (Throwable e) {
            e.printStackTrace();
            onShowError(adUnit.getAdUnitId(), AdError2.AD_SHOW_EXCEPTION.createExtraMsgError(e.getMessage()));
            return null;
        }
    }

    public abstract AdUnit2 showAd(Adapter adapter, AdUnit2 adUnit);
}
