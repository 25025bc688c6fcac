/*
 * Static front over TrackerFacade. initialize builds a GrtConfig from the kit's first-open time,
 * production id, log, debug and channel-rule settings, starts the tracker, and then reports
 * success to the optional listener. The remaining methods forward to TrackerFacade unchanged.
 */
package app.modules;

import android.app.Activity;
import android.content.Context;

import app.eventdispatch.AnalyticsApi;
import log.Logger2;
import app.tracking.AppInfo;
import app.tracking.TrackerFacade;
import kit.init.InitListener;
import kit.init.KitInitParams;

public class GrtModule {

    public static volatile boolean initialized;

    public static boolean isIsInitialized() {
        return initialized;
    }

    public static void initialize(KitInitParams params) {
        Context context = params.getContext();
        TrackerFacade.init(new AppInfo.GrtConfigBuilder(context)
                .setInstallTime(params.getFirstOpenTime())
                .setProductionId(params.getProductionId())
                .setShowLog(params.isShowLog())
                .setDebug(params.isDebug())
                .setChannelRule(params.isGRTChannelRule())
                .build());

        // Success is reported as soon as TrackerFacade.init returns, with no check of its outcome.
        InitListener listener = params.getInitListener();
        Logger2.info("GrtModule", "onGrtInitSuccess");
        if (listener != null) {
            listener.onGrtInitSuccess();
        }

    }

    /**
     * The LTV value comes back through the callback, not as a return value.
     */
    public static void getLTV(AnalyticsApi.LtvCallback callback) {
        TrackerFacade.getLTV(callback);
    }

    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... activities) {
        TrackerFacade.addDisObserveActivity(activities);
    }

    public static void openDebugView(Activity activity) {
        TrackerFacade.openDebugView(activity);
    }
}
