/*
 * Builds the analytics Bundle for an ad event. It holds the ad's revenue under "ad_value" and a
 * fixed "USD" currency. Any failure while reading the revenue, including a null argument, stores
 * 0.0 instead.
 */
package ads.oblatec;

import android.os.Bundle;

import io.oblatec.sdk.callbackData.AdData;
import io.oblatec.sdk.callbackData.ImpressionData;

public class AdBundles {


    public static Bundle getAdUnitBundle(final ImpressionData impressionData) {
        Bundle bundle = new Bundle();
        try {
            // The impression's payable amount is stored as is, with no scaling.
            bundle.putDouble("ad_value", impressionData.getPayableAmount());
        } catch (Throwable error) {
            bundle.putDouble("ad_value", 0.0);
        }

        bundle.putString("currency", "USD");

        return bundle;
    }

    public static Bundle getAdUnitBundle(final AdData adData) {
        Bundle bundle = new Bundle();
        try {
            // eCPM is the price per thousand impressions, so one impression is worth eCPM / 1000;
            // for example, an eCPM of 2.5 gives an ad_value of 0.0025.
            bundle.putDouble("ad_value", adData.getECPM() / 1000.0);
        } catch (Throwable error) {
            bundle.putDouble("ad_value", 0.0);
        }

        bundle.putString("currency", "USD");

        return bundle;
    }
}
