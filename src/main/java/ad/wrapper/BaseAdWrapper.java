/*
 * Implements AdController by holding one inner controller, created once per placement id through
 * the createLoadApi hook of the subclass. load, isReady, isValid and setAdListener forward to it
 * when it is non-null, and the two checks return null otherwise. Both show variants and pause,
 * resume and destroy do nothing here, so each subclass overrides only those its format supports.
 */
package ad.wrapper;

import android.view.ViewGroup;

import adsdk.AdListener2;
import ad.tracker.AdUnit2;
import app.ads.AdController;

public abstract class BaseAdWrapper implements AdController {
    /**
     * Assigned once in the constructor; may be null if the factory returns null, which each
     * forwarding method checks before use.
     */
    public final AdController loadApi;

    public abstract AdController createLoadApi(String placementId);

    public BaseAdWrapper(String placementId) {
        // Calls an overridable hook during construction, so fields declared in the subclass are
        // not yet initialized when createLoadApi runs.
        this.loadApi = createLoadApi(placementId);
    }

    public AdController getLoadApi() {
        return this.loadApi;
    }

    @Override // app.ads.AdController
    public void load() {
        AdController adController = this.loadApi;
        if (adController != null) {
            adController.load();
        }
    }

    @Override // app.ads.AdController
    public AdUnit2 isReady() {
        AdController adController = this.loadApi;
        if (adController != null) {
            return adController.isReady();
        }
        return null;
    }

    @Override // app.ads.AdController
    public AdUnit2 isValid() {
        AdController adController = this.loadApi;
        if (adController != null) {
            return adController.isValid();
        }
        return null;
    }

    // Showing and lifecycle calls are forwarded only by the subclasses that support them
    @Override // app.ads.AdController
    public AdUnit2 show() {
        return null;
    }

    @Override // app.ads.AdController
    public AdUnit2 show(ViewGroup viewGroup) {
        return null;
    }

    @Override // app.ads.AdController
    public void pause() {
    }

    @Override // app.ads.AdController
    public void resume() {
    }

    @Override // app.ads.AdController
    public void destroy() {
    }

    @Override // app.ads.AdController
    public void setAdListener(AdListener2 adListener2) {
        AdController adController = this.loadApi;
        if (adController != null) {
            adController.setAdListener(adListener2);
        }
    }
}
