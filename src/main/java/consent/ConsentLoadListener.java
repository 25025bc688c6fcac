/*
 * Receives both stages of the consent flow: the consent info update result and the consent form
 * load result. On a successful update with status REQUIRED, it loads the form with new instances
 * of itself. It then shows the form on the resumed activity, or defers it through
 * AppResumeConsentForm until one resumes. Every other outcome, failures included, goes to
 * notifyConsentResult with isFinish true, so the waiting finish listener is released.
 */
package consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.analytics.event.AnalyticsEvent;
import app.learnings.LearningsLogger;
import app.adconfig.AppContext;

public final class ConsentLoadListener
        implements
        ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final UmpManager umpManager;
    public final UmpManager.OnConsentGrantedListener callback;

    public ConsentLoadListener(UmpManager umpManager, UmpManager.OnConsentGrantedListener callback) {
        this.umpManager = umpManager;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        LearningsLogger.i("UMPManager",
                (formError != null)
                        ? ("loadCPMConsentForm onConsentFormLoadFailure, errorCode=" + formError.getErrorCode() + " ,errorMsg=" + formError.getMessage())
                        : "loadCPMConsentForm onConsentFormLoadFailure");

        // A form that fails to load is not retried; the consent already stored decides whether the
        // granted callback fires.
        umpManager.notifyConsentResult(true, callback);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        LearningsLogger.i("UMPManager", "loadCPMConsentForm onConsentFormLoadSuccess");

        Activity activity = AppContext.get().getResumedActivity();
        // An activity that is finishing or destroyed cannot host the form, so it is treated the
        // same as having no resumed activity.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            umpManager.showConsentForm(activity, consentForm, callback);
        } else {
            AppContext.get()
                    .addAppStatusListener(new AppResumeConsentForm(umpManager, consentForm, callback));
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        LearningsLogger.i("UMPManager",
                (formError != null)
                        ? ("checkCMP onConsentInfoUpdateFailure, errorCode=" + formError.getErrorCode() + " ,errorMsg=" + formError.getMessage())
                        : "checkCMP onConsentInfoUpdateFailure");

        umpManager.notifyConsentResult(true, callback);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        LearningsLogger.i("UMPManager", "checkCMP onConsentInfoUpdateSuccess");
        //加载表单
        if (umpManager.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            LearningsLogger.i("UMPManager", "loadCPMConsentForm");
            new AnalyticsEvent.Builder("ump_consent_form_load_start").build().send();
            // Two separate instances serve as success and failure listeners; both carry the same
            // manager and callback.
            UserMessagingPlatform.loadConsentForm(umpManager.context,
                    new ConsentLoadListener(umpManager, callback),
                    new ConsentLoadListener(umpManager, callback));
        } else {
            umpManager.notifyConsentResult(true, callback);
        }
    }
}
