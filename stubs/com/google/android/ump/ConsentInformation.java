package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for Google's User Messaging Platform (Google Maven only). With no consent server, the
 * requirement follows the region: consent is required in the EEA, the UK and Switzerland (the
 * device's country, or the debug geography when one is set), until the user made a choice in the
 * form, which is kept.
 */
public class ConsentInformation {
    private static final Set<String> CONSENT_REGIONS = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"));

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences prefs;
    private volatile int consentStatus = ConsentStatus.UNKNOWN;
    private volatile PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        int geography = parameters != null && parameters.consentDebugSettings != null
                ? parameters.consentDebugSettings.debugGeography : ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
        boolean inRegion;
        if (geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA) {
            inRegion = true;
        } else if (geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA) {
            inRegion = false;
        } else {
            // With no debug geography, the region comes from the device locale's country, while
            // the UMP SDK asks its consent server.
            inRegion = CONSENT_REGIONS.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
        }
        privacyOptionsRequirementStatus = inRegion ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        if (!inRegion) {
            consentStatus = ConsentStatus.NOT_REQUIRED;
        } else {
            consentStatus = prefs.contains("choice") ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        }
        // Every update succeeds and the failure listener is never called, while the UMP SDK
        // reports a failed request, such as one made without a network.
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean canRequestAds() {
        return consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequirementStatus;
    }

    /** The user's choice in the form; true is consent. */
    public Boolean getChoice() {
        // getChoice has no counterpart in the UMP SDK's ConsentInformation; here it reads the kept
        // choice, or gives null before any choice is made.
        return prefs.contains("choice") ? prefs.getBoolean("choice", false) : null;
    }

    void recordChoice(boolean consent) {
        prefs.edit().putBoolean("choice", consent).apply();
        consentStatus = ConsentStatus.OBTAINED;
    }
}
