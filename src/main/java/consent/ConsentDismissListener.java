/*
 * Handles the closing of the privacy options form. It logs any form error along with the current
 * canRequestAds and privacy-options status from the UmpManager singleton, then either records a
 * success analytics event or reports failure through the error callback.
 */
package consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.learnings.LearningsLogger;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final UmpManager.OnConsentErrorListener callback;

    public ConsentDismissListener(UmpManager umpManager,
                                  Activity activity,
                                  UmpManager.OnConsentErrorListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        LearningsLogger.i("UMPManager",
                (formError != null) ?
                        ("showCMPUi onConsentFormDismissed, errorCode=" + formError.getErrorCode() + " ,errorMsg=" + formError.getMessage())
                        : "showCMPUi onConsentFormDismissed");

        // consentInfo is dereferenced directly on the singleton, so UmpManager.get().init must
        // already have run.
        LearningsLogger.i("UMPManager", "showCMPUi canRequestAds: " + UmpManager.get().consentInfo.canRequestAds());
        LearningsLogger.i("UMPManager", "showCMPUi isPrivacyOptionsRequired: " + UmpManager.get().checkCMPUiRequired());

        // A null FormError means the form closed normally, and the success event carries the
        // stored purpose consent string via logConsentEvent. Any error goes only to
        // callback.onError, and no event is sent.
        if (formError == null) {
            UmpManager.logConsentEvent(activity, "ump_privacy_form_show_success");
        } else {
            callback.onError();
        }
    }
}
