/*
 * Resumes a native ad load once a preliminary step reports back. On success it asks the MAX
 * adapter to load the native ad and stores the returned loader in the adapter's adCache under the
 * ad unit id. On failure, or when no loader comes back, it reports through notifyLoadError with
 * the stored unit and placement ids.
 */
package app.adrevenue;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.minovex.adsdk.mediation.applovinmax.MaxMediationAdapter;

import java.util.Map;

import adsdk.ResultCallback;
import app.ads4.AdError2;

public final class NativeLoadCallback implements ResultCallback {
    public final MaxMediationAdapter adapter;
    public final String adUnitId;
    public final String placementId;
    public final Map extras;

    public NativeLoadCallback(MaxMediationAdapter adapter, String adUnitId, String placementId, Map extras) {
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.extras = extras;
    }

    @Override
    public final void run(boolean success, AdError2 error) {
        MaxMediationAdapter adapter = this.adapter;
        String adUnitId = this.adUnitId;
        String placementId = this.placementId;
        if (success) {
            MaxNativeAdLoader adResponse = adapter.doLoadNativeAd(adUnitId, placementId, extras);
            if (adResponse != null) {
                adapter.adCache.put(adUnitId, adResponse);
                return;
            }
            // A null loader is reported as an AD_LOAD_FAIL error, so the caller gets an error and
            // not silence.
            adapter.notifyLoadError(adUnitId, placementId, AdError2.AD_LOAD_FAIL.createExtraMsgError("MaxNativeAd is null"));
            return;
        }
        adapter.notifyLoadError(adUnitId, placementId, error);
    }
}
