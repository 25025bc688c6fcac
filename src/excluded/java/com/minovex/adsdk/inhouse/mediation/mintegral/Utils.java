/*
 * Static helpers that convert Mintegral results into the mediation layer's formats: error bundles
 * for bidding and show failures, a revenue bundle built from a bid price, and a mapping from the
 * mediation banner size to the Mintegral BannerSize.
 */
package com.minovex.adsdk.inhouse.mediation.mintegral;

import android.os.Bundle;

import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerSize;
import com.minovex.adsdk.inhouse.mediation.AdError;

public class Utils {
    /**
     * Fills the error-code field, because these helpers receive only a message.
     */
    private static final String VOID_STR = "void";

    public static AdError getAdBiddingError(String errorMsg){
        Bundle extra = new Bundle();
        extra.putString("network_error_code", VOID_STR);
        extra.putString("network_error_message", errorMsg);
        AdError mError = AdError.AdLoadBiddingRequestFail.createExtraBundleError(extra);
        return mError;
    }
    /**
     * Unlike getAdBiddingError, this returns the raw bundle and leaves it to the caller to build
     * the error.
     */
    public static Bundle getAdShowError(String errorMsg){
        Bundle extra = new Bundle();
        extra.putString("error_code", VOID_STR);
        extra.putString("error_message", errorMsg);
        return extra;
    }

    public static Bundle getAdUnitBundle(BidResponsed ad) {
        Bundle extras = new Bundle();
        double price = 0.0;
        try {
            price = getPriceFromAd(ad);
            // The price is divided by 1000; for example, a bid price string of "2.5" is stored as
            // ad_value 0.0025. If anything throws, ad_value is set to 0.
            extras.putDouble("ad_value", price / 1000.0);
        } catch (Throwable e) {
            extras.putDouble("ad_value", 0);
        }

        // USD as default
        extras.putString("currency", "USD");
        return extras;
    }

    private static double getPriceFromAd(BidResponsed ad) {
        // A null ad, a null price or text that is not a number all give 0.0, because parse
        // failures are swallowed.
        if (ad == null) {
            return 0.0;
        }
        double price = 0.0;
        try {
            price = Double.parseDouble(ad.getPrice());
        } catch (Throwable ignored) {

        }
        return price;
    }

    public static BannerSize getBannerSize(com.minovex.adsdk.inhouse.mediation.BannerSize size) {
        BannerSize mMtgBannerSize = null;
        // A null size and any size outside the three listed cases map to the same Mintegral size.
        // Only HEIGHT_SMALL_60 passes explicit dimensions, 468 and 60.
        if (size == null) {
            mMtgBannerSize = new BannerSize(4, 0, 0);
        } else {
            switch (size) {
                case HEIGHT_SMALL_60:
                    mMtgBannerSize = new BannerSize(5, 468, 60);
                    break;
                case HEIGHT_MEDIUM:
                    mMtgBannerSize = new BannerSize(1, 0, 0);
                    break;
                case HEIGHT_LARGE:
                    mMtgBannerSize = new BannerSize(2, 0, 0);
                    break;
                default:
                    mMtgBannerSize = new BannerSize(4, 0, 0);
                    break;
            }

        }
        return mMtgBannerSize;
    }
}
