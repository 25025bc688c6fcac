/*
 * Wraps another MAX revenue listener and calls it first. Then, when ad revenue tracking is
 * enabled, it sends the same event to the Pangle SDK as a JSON object. The JSON carries the
 * revenue, the country code from the AppLovin configuration, the network, the ad unit, the format,
 * both placements and a fixed mediation-platform label.
 */
package app.adrevenue;

import android.app.Application;

import androidx.annotation.NonNull;

import app.ads4.AdRevenueTracker;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import app.adconfig.AppContext;

import org.json.JSONObject;

public final class MaxRevenueForwarder implements MaxAdRevenueListener {
    public final MaxAdRevenueListener delegate;

    public MaxRevenueForwarder(MaxAdRevenueListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd maxAd) {
        // A null delegate is skipped, so the forwarder can be used for reporting alone.
        if(delegate!=null)  delegate.onAdRevenuePaid(maxAd);

        if(AdRevenueTracker.isAdRevenue()) {
            // Any failure while reading the ad, or while building or sending the JSON, is printed
            // and dropped; it cannot affect the delegate, which has already run.
            try {
                double revenue = maxAd.getRevenue();
                Application application = AppContext.get().getApplication();
                String countryCode = AppLovinSdk.getInstance(application).getConfiguration().getCountryCode();
                String networkName = maxAd.getNetworkName();
                String adUnitId = maxAd.getAdUnitId();
                String format = maxAd.getFormat().toString();
                String placement = maxAd.getPlacement();
                String networkPlacement = maxAd.getNetworkPlacement();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("revenue", revenue);
                jsonObject.put("country_code", countryCode);
                jsonObject.put("network_name", networkName);
                jsonObject.put("ad_unit_id", adUnitId);
                jsonObject.put("ad_format", format);
                jsonObject.put("placement", placement);
                jsonObject.put("network_placement", networkPlacement);
                jsonObject.put("device_ad_mediation_platform","applovin_max_sdk");
                PAGSdk.setAdRevenue(jsonObject);
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
