/*
 * Static helpers that turn BidMachine NetworkError values into AdError objects carrying extra
 * bundles, build revenue bundles from auction results, and map the SDK's banner sizes to
 * BidMachine sizes.
 */
package com.minovex.adsdk.inhouse.mediation.bidmachine;

import android.os.Bundle;

import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;

import banner.BannerAd2;

import io.bidmachine.AdRequest;
import io.bidmachine.BannerAdSize;
import io.bidmachine.BidMachineAd;
import io.bidmachine.p0_2;

import error.NetworkError;

public class Utils {

    private final static String VOID_STR = "void";

    public static AdError getAdBiddingError(NetworkError networkError) {
        if (null == networkError) {
            // A null error gives the plain bidding failure with no extra bundle.
            return AdError.AdLoadBiddingRequestFail;
        }
        Bundle bundle = new Bundle();
        // The code is stored as a string. The message key here is network_error_message, while
        // getAdError uses network_error_msg.
        bundle.putString("network_error_code", String.valueOf(networkError.code));
        bundle.putString("network_error_message", networkError.message);

        return AdError.AdLoadBiddingRequestFail.createExtraBundleError(bundle);
    }


    public static AdError getAdError(NetworkError error) {
        // No fill is detected by comparing codes, not object identity, and returns AdError.NoFill
        // without any bundle.
        if (error.code == NetworkError.NO_FILL.code) {
            return AdError.NoFill;
        }
        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", String.valueOf(error.code));
        bundle.putString("network_error_msg", error.message);
        // The secondary error fields are always filled with the fixed string "void".
        bundle.putString("secondary_error_code", VOID_STR);
        bundle.putString("secondary_error_message", VOID_STR);
        return AdError.AdLoadFail.createExtraBundleError(bundle);
    }

    public static AdError getAdShowError(NetworkError error) {
        Bundle bundle = new Bundle();
        bundle.putString("error_code", String.valueOf(error.code));
        bundle.putString("error_message", error.message);
        return AdError.AdShowFail.createExtraBundleError(bundle);
    }


    public static Bundle getAdUnitBundle(Object ad) {
        Bundle mBundle = new Bundle();
        try {
            if (ad instanceof BidMachineAd) {
                final BidMachineAd ad1 = (BidMachineAd) ad;
                // The auction field is divided by 1000.0 to give ad_value, so a value of 2500
                // becomes 2.5. Any failure, such as a failed cast, is caught and sets ad_value to
                // 0.0.
                mBundle.putDouble("ad_value", ((p0_2) ad1.getAuctionResult()).c / 1000.0);
            }
            if (ad instanceof BannerAd2) {
                final BannerAd2 ad1 = (BannerAd2) ad;
                // An ad matching neither type gets no ad_value key at all, only the currency.
                mBundle.putDouble("ad_value", ((p0_2) ad1.getAuctionResult()).c / 1000.0);
            }

        } catch (Throwable throwable) {
            mBundle.putDouble("ad_value", 0.0d);
        }

        mBundle.putString("currency", "USD");
        return mBundle;
    }

    private static double getPriceFromAd(BidMachineAd ad) {
        try {
            // Unlike getAdUnitBundle, this returns the raw field without dividing by 1000. Any
            // throwable gives 0.0.
            return ((p0_2) ad.getAuctionResult()).c;
        } catch (Throwable throwable) {
            return 0.0d;
        }

    }

    public static Bundle getAdUnitBundle(AdRequest ad) {
        Bundle mBundle = new Bundle();
        try {
            if (ad != null) {
                if (ad.getAuctionResult() != null) {
                    // A non-null request with no auction result adds neither key. If a failure
                    // occurs after ad_value is written, the catch resets it to 0.0, and
                    // creative_id may be missing.
                    mBundle.putDouble("ad_value", ((p0_2) ad.getAuctionResult()).c / 1000.0);
                    mBundle.putString("creative_id", ((p0_2) ad.getAuctionResult()).e);
                }
            } else {
                mBundle.putDouble("ad_value", 0.0d);
            }

        } catch (Throwable throwable) {
            mBundle.putDouble("ad_value", 0.0d);
        }

        mBundle.putString("currency", "USD");
        return mBundle;
    }

    public static BannerAdSize getBannerSize(BannerSize bannerSize) {
        // Only HEIGHT_LARGE maps to MediumRectangle, and every other size falls back to the
        // standard banner.
        switch (bannerSize) {
            case HEIGHT_LARGE:
                return BannerAdSize.MediumRectangle;
            default:
                return BannerAdSize.Banner;
        }
    }


}
