package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for Google's User Messaging Platform (Google Maven only): the consent form, shown as a
 * plain dialog with a consent and a do-not-consent button. Either choice is kept and sets the consent
 * status to obtained.
 */
public class ConsentForm {
    private final ConsentInformation consentInformation;

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Can we use your data to tailor ads for you?")
                .setPositiveButton("Consent", (dialog, which) -> consentInformation.recordChoice(true))
                .setNegativeButton("Do not consent", (dialog, which) -> consentInformation.recordChoice(false))
                .setCancelable(false)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onConsentFormDismissed(null);
                    }
                })
                .show();
    }
}
