/*
 * Converts Google Mobile Ads SDK load and full-screen errors into this SDK's AdError or a Bundle
 * with fixed keys, filling the secondary fields with "void", and derives a test device id by
 * hashing the device's ANDROID_ID.
 */
package com.minovex.adsdk.inhouse.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.minovex.adsdk.inhouse.mediation.AdError;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class Utils {
    private static final String VOID_STR = "void";

    public static AdError getAdLoadError(LoadAdError loadAdError) {
        // NO_FILL maps to the shared AdError.NoFill with no bundle, and every other code becomes
        // AdLoadFail carrying the code's numeric value as a string.
        if (loadAdError.getCode() == LoadAdError.ErrorCode.NO_FILL) {
            return AdError.NoFill;
        }
        Bundle bundle = new Bundle();
        bundle.putString("network_error_code", loadAdError.getCode().getValue() + "");
        bundle.putString("network_error_msg", loadAdError.getMessage());
        bundle.putString("secondary_error_code", VOID_STR);
        bundle.putString("secondary_error_message", VOID_STR);
        return AdError.AdLoadFail.createExtraBundleError(bundle);
    }

    public static Bundle getShowErrorBundle(FullScreenContentError fullScreenContentError) {
        Bundle bundle = new Bundle();
        bundle.putString("error_code", String.valueOf(fullScreenContentError.getCode().getValue()));
        bundle.putString("error_message", fullScreenContentError.getMessage());
        bundle.putString("secondary_error_code", VOID_STR);
        bundle.putString("secondary_error_message", VOID_STR);
        return bundle;
    }

    private static String getDefaultString(String str) {
        return !TextUtils.isEmpty(str) ? str : VOID_STR;
    }

    public static String getAdMobTestDeviceID(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID yields an empty id rather than a hash.
        if (TextUtils.isEmpty(android_id)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(android_id.getBytes());
            byte[] digest = md.digest();
            // Signum 1 reads the 16-byte digest as a non-negative number, and %032X pads it to 32
            // uppercase hex digits, so leading zero bytes are kept.
            BigInteger bigInt = new BigInteger(1, digest);
            String hashtext = String.format(Locale.US, "%032X", bigInt);

            return hashtext;
        } catch (Exception e) {
            return "";
        }
    }

}
