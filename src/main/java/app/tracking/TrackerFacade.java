/*
 * Static facade: each method fetches the instance from TrackerProvider.get() and forwards its
 * arguments unchanged, so callers never hold a reference to the provider themselves.
 */
package app.tracking;

import app.eventdispatch.AnalyticsApi;

import android.app.Activity;

import java.util.Map;

public class TrackerFacade {

    public static void getLTV(AnalyticsApi.LtvCallback callback) {
        TrackerProvider.get().getLTV(callback);
    }

    public static void init(AppInfo appInfo) {
        TrackerProvider.get().init(appInfo);
    }

    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... classes) {
        TrackerProvider.get().addDisObserveActivity(classes);
    }

    public static void setAfData(Map<String, String> params) {
        TrackerProvider.get().setAfData(params);
    }

    public static void openDebugView(Activity activity) {
        TrackerProvider.get().openDebugView(activity);
    }
}
