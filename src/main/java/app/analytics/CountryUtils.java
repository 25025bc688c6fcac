/*
 * Decides whether a country code falls in a fixed set of European codes and finds the device's
 * country, preferring the SIM and falling back to the locale. Any doubt, whether an empty code or
 * an error, is answered as a match.
 */
package app.analytics;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;

public class CountryUtils {

    public static final HashSet<String> eeaCountries = new HashSet<>();

    static {
        eeaCountries.add("AT");
        eeaCountries.add("BE");
        eeaCountries.add("BG");
        eeaCountries.add("HR");
        eeaCountries.add("CY");
        eeaCountries.add("CZ");
        eeaCountries.add("DK");
        eeaCountries.add("EE");
        eeaCountries.add("FI");
        eeaCountries.add("FR");
        eeaCountries.add("DE");
        eeaCountries.add("EL");
        eeaCountries.add("GR");
        eeaCountries.add("HU");
        eeaCountries.add("IE");
        eeaCountries.add("IT");
        eeaCountries.add("LV");
        eeaCountries.add("LT");
        eeaCountries.add("LU");
        eeaCountries.add("MT");
        eeaCountries.add("NL");
        eeaCountries.add("PL");
        eeaCountries.add("PT");
        eeaCountries.add("RO");
        eeaCountries.add("SK");
        eeaCountries.add("SI");
        eeaCountries.add("ES");
        eeaCountries.add("SE");
        eeaCountries.add("UK");
        eeaCountries.add("CH");
    }

    public static boolean isEEACountry(String countryCode) {
        try {
            // TextUtils.isEmpty also covers null, so a missing code counts as a match, as does any
            // exception.
            if (TextUtils.isEmpty(countryCode)) {
                return true;
            }
            // Locale.ROOT keeps upper-casing independent of the device language: "de" becomes "DE"
            // and matches, "us" becomes "US" and does not.
            return eeaCountries.contains(countryCode.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static String getSimCountry(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // An empty SIM country, a missing service or any throwable falls back to the
                // default locale's country, which can itself be empty and then counts as a match
                // in isEEACountry.
                String mcc = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(mcc)) {
                    return mcc;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return Locale.getDefault().getCountry();
    }
}
