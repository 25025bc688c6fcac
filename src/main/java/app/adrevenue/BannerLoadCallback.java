/*
 * Holds the arguments of a banner request so that, when a preliminary step reports back through
 * run, the MAX adapter either performs the banner load with them or receives the step's error for
 * the same ad unit and placement.
 */
package app.adrevenue;

import com.minovex.adsdk.mediation.applovinmax.MaxMediationAdapter;

import java.util.Map;

import adsdk.BannerHeight;
import adsdk.ResultCallback;
import app.ads4.AdError2;

public final class BannerLoadCallback implements ResultCallback {
    public final MaxMediationAdapter adapter;
    public final String adUnitId;
    public final String placementId;
    public final BannerHeight bannerSize;
    public final Map extras;

    public BannerLoadCallback(MaxMediationAdapter adapter, String adUnitId, String placementId, BannerHeight bannerSize, Map extras) {
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.bannerSize = bannerSize;
        this.extras = extras;
    }

    @Override
    public final void run(boolean success, AdError2 error) {
        MaxMediationAdapter adapter = this.adapter;
        String adUnitId = this.adUnitId;
        String placementId = this.placementId;
        if (success) {
            // Unlike the native and full-screen paths, nothing is put in adCache here; the
            // adapter's banner load call handles the result itself.
            adapter.doLoadBannerAd(adUnitId, placementId, bannerSize, extras);
            return;
        }
        adapter.notifyLoadError(adUnitId, placementId, error);
    }
}
