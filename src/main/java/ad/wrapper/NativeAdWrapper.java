/*
 * Wraps the native controller from AdLoadApiFactory: the view-based show and the pause, resume and
 * destroy calls go to it when it exists, and load, readiness checks and listener setup are
 * forwarded by BaseAdWrapper. The no-argument show keeps the base behaviour and returns null.
 */
package ad.wrapper;

import android.view.ViewGroup;

import ad.loadapi.factory.AdLoadApiFactory;
import ad.tracker.AdUnit2;
import app.ads.AdController;

public class NativeAdWrapper extends BaseAdWrapper {
    public NativeAdWrapper(String placementId) {
        super(placementId);
    }

    @Override // ad.wrapper.BaseAdWrapper
    public AdController createLoadApi(String placementId) {
        // Runs inside the base constructor; a null result turns each forwarded call into a no-op
        // or a null return.
        return new AdLoadApiFactory().createNativeLoadApi(placementId);
    }

    @Override // ad.wrapper.BaseAdWrapper, app.ads.AdController
    public void destroy() {
        AdController loadApi = getLoadApi();
        if (loadApi != null) {
            loadApi.destroy();
        }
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
    public AdUnit2 show(ViewGroup viewGroup) {
        AdController loadApi = getLoadApi();
        if (loadApi != null) {
            return loadApi.show(viewGroup);
        }
        // With no controller, the base fallback returns null.
        return super.show(viewGroup);
    }
}
