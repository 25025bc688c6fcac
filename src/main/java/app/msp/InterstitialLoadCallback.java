package app.msp;

import adsdk.ResultCallback;
import app.ads4.AdError2;
import com.minovex.adsdk.mediation.msp.MspMediationAdapter;

/**
 * Continues an interstitial load once the preceding step reports back, keeping the placement id
 * bound at creation.
 */
public final class InterstitialLoadCallback implements ResultCallback {
    public final MspMediationAdapter adapter;
    public final String placementId;
    public InterstitialLoadCallback(MspMediationAdapter adapter, String placementId) {
        this.adapter = adapter;
        this.placementId = placementId;
    }
    @Override
    public final void run(boolean success, AdError2 error) {
        MspMediationAdapter adapter = this.adapter;
        String placementId = this.placementId;
        if (success) {
            adapter.doLoadInterstitialAd(placementId);
            return;
        }
        // On failure the load is not attempted; the error is reported against the same placement
        // and its request tag.
        adapter.notifyLoadError(placementId, adapter.getAdTag(placementId), error);
    }

}
