/*
 * Builds Android Bundles about a mediated ad from its ad-info map, adds test parameters to a
 * request builder in test mode, and checks a placement's ad type. getMediationCallbackBundle
 * starts from getMspAdUnitBundle and then adds the revenue fields.
 */
package app.msp;

import android.os.Bundle;

import com.almevia.msp.api.AdRequest;
import com.almevia.msp.api.MSPAd;

import adsdk.AdType;
import adsdk.DebugSettings;

import java.util.HashMap;
import java.util.Map;

public class MediationBundles {
    /**
     * Outside test mode the builder is left untouched.
     */
    public static void generateTestAd(AdRequest.Builder b) {
        boolean isTestMode = DebugSettings.isTestMode();

        if (!isTestMode) {
            return;
        }
        Map<String, String> customParams = new HashMap<>();

        Map<String, String> testParams = new HashMap<>();
        testParams.put("ad_network", "msp_nova");

        b.setTestParams(testParams).setCustomParams(customParams);
    }


    public static Bundle getMediationCallbackBundle(MSPAd ad) {
        Bundle bundle = new Bundle();
        try {
            // With a null ad this call throws, so the outer catch leaves an empty bundle with
            // ad_value 0.
            bundle = getMspAdUnitBundle(ad);

            double d;
            try {
                // The cast unboxes only a Double; a price of any other type lands in the catch and
                // becomes 0.
                d = ad != null ? (double) ad.getAdInfo().get("price") : 0;

            } catch (Throwable ignore) {
                d = 0;
            }
            // For example, a price of 2500 gives an ad_value of 2.5.
            bundle.putDouble("ad_value", d / 1000);
        } catch (Throwable t) {
            bundle.putDouble("ad_value", 0);
        }

        bundle.putString("currency", "USD");
        bundle.putInt("precision", 0);
        return bundle;
    }


    public static Bundle getMspAdUnitBundle(MSPAd mspAd) {

        Bundle bundle = new Bundle();

        Object networkCreativeId = mspAd.getAdInfo().get("networkCreativeId");

        // Absent keys are stored as the string "void" instead of being left out.
        bundle.putString("creative_id", networkCreativeId == null ? "void" : String.valueOf(networkCreativeId));

        Object networkName = mspAd.getAdInfo().get("networkName");

        bundle.putString("secondary_network", networkName == null ? "void" : String.valueOf(networkName));

        Object networkAdUnitId = mspAd.getAdInfo().get("networkAdUnitId");

        bundle.putString("secondary_ad_unit_id", networkAdUnitId == null ? "void" : String.valueOf(networkAdUnitId));

        bundle.putString("waterfall_name", "void");

        return bundle;
    }

    /**
     * A null map, or a value that is not an AdType, raises an error that is caught here, so the
     * method returns false.
     */
    public static boolean isPlacementBanner(Map<String, Object> localExtras) {
        try {
            AdType adType = (AdType) localExtras.get("placementAdType");
            if (adType == AdType.BANNER) {
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }
}
