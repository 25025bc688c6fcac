/*
 * One-shot app status listener that holds a loaded consent form until an activity resumes.
 * ConsentLoadListener registers it when no usable activity exists at load time.
 */
package consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

import app.adconfig.AppContext;

public final class AppResumeConsentForm extends UmpManager.ActivityCallbacksAdapter {

    public final UmpManager umpManager;
    public final ConsentForm consentForm;

    public final UmpManager.OnConsentGrantedListener callback;

    public AppResumeConsentForm(UmpManager umpManager, ConsentForm consentForm, UmpManager.OnConsentGrantedListener callback) {
        super();
        this.umpManager = umpManager;
        this.consentForm = consentForm;
        this.callback = callback;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Shows the form on the first resumed activity, then unregisters itself so that later
        // resumes do not show it again.
        umpManager.showConsentForm(activity, consentForm, callback);
        AppContext.get().removeAppStatusListener(this);
    }
}
