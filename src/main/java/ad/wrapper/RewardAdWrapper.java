/*
 * Wraps the reward controller from AdLoadApiFactory and forwards the no-argument show to it; the
 * view-based show and lifecycle calls keep the base no-ops.
 */
package ad.wrapper;

import ad.loadapi.factory.AdLoadApiFactory;
import ad.tracker.AdUnit2;
import app.ads.AdController;

public class RewardAdWrapper extends BaseAdWrapper {
    public RewardAdWrapper(String placementId) {
        super(placementId);
    }

    @Override // ad.wrapper.BaseAdWrapper
    public AdController createLoadApi(String placementId) {
        return new AdLoadApiFactory().createRewardLoadApi(placementId);
    }

    @Override // ad.wrapper.BaseAdWrapper, app.ads.AdController
    public AdUnit2 show() {
        AdController loadApi = getLoadApi();
        if (loadApi != null) {
            return loadApi.show();
        }
        // With no controller, the base fallback returns null.
        return super.show();
    }
}
