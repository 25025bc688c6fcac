package app.tracking;

import android.app.Activity;
import android.app.Application;

import app.adconfig.AppContext;
import app.config5.ConfigManager;
import app.eventdispatch.AnalyticsApi;
import app.eventdispatch.BackgroundRunner;
import app.eventdispatch.EventManager;
import app.eventdispatch.EventTask;
import app.util2.LogUtils;

import java.util.Map;

/**
 * The GRT tracker: started by GRTInnerProvider before Application.onCreate (startObserve), then
 * initialised by GrtModule through TrackerFacade. Events come from the GRT config and are fed by
 * EventManager.
 */
public final class TrackerProvider {
    public static TrackerProvider get() {
        return Holder.INSTANCE;
    }

    public void startObserve(Application application) {
        AppContext.get().init(application);
        EventManager.get().startObserve();
        ConfigManager.get().startObserve();
    }

    public void init(AppInfo appInfo) {
        LogUtils.setShowLog(appInfo.isShowLog());
        EventManager.get().init(appInfo);
        ConfigManager.get().getConfig(appInfo, events -> EventManager.get().updateEvents(events));
    }

    /**
     * The LTV is read on the event worker; the callback runs on the main thread.
     */
    public void getLTV(AnalyticsApi.LtvCallback callback) {
        BackgroundRunner.run(new EventTask(5, AnalyticsApi.get(), callback));
    }

    @SafeVarargs
    public final void addDisObserveActivity(Class<? extends Activity>... classes) {
        AppContext.get().addDisableUpdateAdConfigActivity(classes);
    }

    public void setAfData(Map<String, String> params) {
        EventManager.get().setAfData(params);
    }

    public void openDebugView(Activity activity) {
        LogUtils.log("GRT_TrackerProvider", "openDebugView: " + activity);
    }

    public static final class Holder {
        public static final TrackerProvider INSTANCE = new TrackerProvider();
    }
}
