/*
 * Wraps the audio controller that AdLoadApiFactory builds for a placement id, forwarding the
 * view-based show and the pause, resume and destroy calls to it when it exists. load, isReady,
 * isValid and setAdListener are forwarded by BaseAdWrapper; the no-argument show is not
 * overridden, so it returns null.
 */
package ad.wrapper;

import android.view.ViewGroup;

import adsdk.AdListener2;
import ad.loadapi.factory.AdLoadApiFactory;
import ad.tracker.AdUnit2;
import app.ads.AdController;

public class AudioAdWrapper extends BaseAdWrapper {
    public AudioAdWrapper(String placementId) {
        super(placementId);
    }

    @Override // ad.wrapper.BaseAdWrapper
    public AdController createLoadApi(String placementId) {
        // Called from the BaseAdWrapper constructor before this class's constructor body runs, so
        // it must not rely on subclass fields.
        return new AdLoadApiFactory().createAudioLoadApi(placementId);
    }

    @Override // ad.wrapper.BaseAdWrapper, app.ads.AdController
    public void destroy() {
        AdController loadApi = getLoadApi();
        if (loadApi != null) {
            loadApi.destroy();
        }
    }

    @Override // ad.wrapper.BaseAdWrapper, app.ads.AdController
    public AdUnit2 isValid() {
        // Defers to the base, which returns the controller's answer or null when there is no
        // controller.
        return super.isValid();
    }

    @Override // ad.wrapper.BaseAdWrapper, app.ads.AdController
    public void pause() {
        AdController loadApi = getLoadApi();
        if (loadApi != null) {
            loadApi.pause();
        }
    }

    @Override // ad.wrapper.BaseAdWrapper, app.ads.AdController
    public void resume() {
        AdController loadApi = getLoadApi();
        if (loadApi != null) {
            loadApi.resume();
        }
    }

    @Override // ad.wrapper.BaseAdWrapper, app.ads.AdController
    public void setAdListener(AdListener2 adListener2) {
        super.setAdListener(adListener2);
    }

    @Override // ad.wrapper.BaseAdWrapper, app.ads.AdController
    public AdUnit2 show(ViewGroup viewGroup) {
        AdController loadApi = getLoadApi();
        if (loadApi != null) {
            return loadApi.show(viewGroup);
        }
        // With no controller, the base fallback returns null.
        return super.show(viewGroup);
    }
}
