/*
 * Forwards events, the account id as user id, and user properties to the Firebase Analytics
 * singleton for the given context.
 */
package app.attribution;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.BaseAnalyticsService;
import app.analytics.event.AnalyticsEvent;

/**
 * Hands the events, ids and user properties to Firebase Analytics.
 */
public class FirebaseSource extends BaseAnalyticsService {
    public final Context context;

    public FirebaseSource(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String getPlatformName() {
        return MediaSource2.FIREBASE.getName();
    }

    @Override
    public void sendEvent(@NonNull AnalyticsEvent event) {
        if (!enqueueIfNotInit(event)) {
            return;
        }
        Bundle bundle = event.getBundle();
        // Firebase gets an empty Bundle when the event has none, so an event with no parameters is
        // still logged by name.
        FirebaseAnalytics.getInstance(context).logEvent(event.getName(), bundle == null ? new Bundle() : bundle);
    }

    @Override
    public void setAccountId(@NonNull String accountId) {
        FirebaseAnalytics.getInstance(context).setUserId(accountId);
    }

    @Override
    public void setUserProperty(String key, String value) {
        FirebaseAnalytics.getInstance(context).setUserProperty(key, value);
    }
}
