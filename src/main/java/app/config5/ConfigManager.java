/*
 * Singleton entry point for loading the tracking event config. getConfig picks the path: under the
 * channel rule on a Samsung channel it builds Samsung events at once and calls the listener; with
 * the test config setting it posts a test task; otherwise it posts a DispatchRunnable and passes a
 * ConfigFetchTask to TaskDispatcher under the key "task_key_app_enter_front". startObserve
 * installs the listener that marks that key on the first cold start to foreground. The cached
 * config file and the version in shared preferences are shared with ConfigFetchTask.
 */
package app.config5;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.grt.event.Event;
import app.tasks.DispatchRunnable;
import app.tracking.AppInfo;
import app.adconfig.AppContext;
import adsdk.SharedPrefsProxy;
import app.helpers.TaskDispatcher;
import app.util2.LogUtils;
import analytics.events.AdEventModel;
import analytics.events.AdRevenueModel;
import analytics.events.ApplovinEventModel;
import analytics.events.BannerEventModel;
import analytics.events.ChannelModel;
import analytics.events.CoreEventModel;
import analytics.events.IaaRevenueSamsungModel;
import analytics.events.InterstitialEventModel;
import analytics.events.LtvRepeatModel;
import analytics.events.LtvThresholdModel;
import analytics.events.PangleVboModel;
import analytics.events.PurchaseModel;
import analytics.events.PurchaseRevenueModel;
import analytics.events.ScreenEventModel;
import analytics.events.SessionEventModel;
import ads.revenue.ChannelUtils;
import debugmenu.ConfigSettings;

public final class ConfigManager {
    /**
     * Called from the worker thread by ConfigFetchTask, but directly on the caller's thread in the
     * Samsung path of getConfig.
     */
    public interface ConfigListener {
        void onSuccess(List<Event> list);
    }

    public static final class ForegroundStartListener extends AppContext.AppStatusListener {
        @Override // app.adconfig.AppContext.AppStatusListener
        public void onColdStartToForeground() {
            super.onColdStartToForeground();
            TaskDispatcher.getInstance().markTaskCanDeal("task_key_app_enter_front");
            // Removing itself means only the first cold start to foreground marks the task key.
            AppContext.get().removeAppStatusListener(this);
        }
    }

    /**
     * Carries the string code ("0", "1" or "2") and message that ConfigFetchTask builds before
     * reporting a failed fetch.
     */
    public static class ConfigError {
        public String errorCode;
        public String errorMessage;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Each model adds its events from the same parsed JSON, in this fixed order. If any step
     * throws, the rest are skipped but events already added are kept; invalid JSON gives an empty
     * list, never null.
     */
    public static ArrayList<Event> parseEvents(
            String configJson) {
        ArrayList<Event> eventList = new ArrayList();
        try {
            JSONObject configObj = new JSONObject(configJson);
            ScreenEventModel.generateEvent(eventList, configObj);
            PurchaseRevenueModel.generateEvent(eventList, configObj);
            PurchaseModel.generateEvent(eventList, configObj);
            ChannelModel.generateEvent(eventList, configObj);
            AdRevenueModel.generateEvent(eventList, configObj);
            BannerEventModel.generateEvent(eventList, configObj);
            AdEventModel.generateEvent(eventList, configObj);
            InterstitialEventModel.generateEvent(eventList, configObj);
            LtvRepeatModel.generateEvent(eventList, configObj);
            ApplovinEventModel.generateEvent(eventList, configObj);
            SessionEventModel.generateEvent(eventList, configObj);
            PangleVboModel.generateEvent(eventList, configObj);
            LtvThresholdModel.generateEvent(eventList, configObj);
            CoreEventModel.generateEvent(eventList, configObj);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The raw JSON and every parsed model are logged only when logging is enabled.
        if (LogUtils.isShowLog()) {
            LogUtils.log("GRT_ConfigManager", configJson);
            Iterator iterator = eventList.iterator();
            while (iterator.hasNext()) {
                LogUtils.log("GRT_ConfigManager", ((Event) iterator.next()).getGrtModel().toString());
            }
        }
        return eventList;
    }

    /**
     * The file sits in the app's internal files directory; ConfigFetchTask checks whether it
     * exists to decide whether to send the stored version.
     */
    public static File getConfigFile(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir());
        sb.append("/learnings_grt_config_v2.json");
        return new File(sb.toString());
    }

    public static ConfigManager get() {
        return ConfigHolder.INSTANCE;
    }

    public void getConfig(AppInfo appInfo, ConfigListener listener) {
        // The request is skipped only when both the channel rule is on and the channel is Samsung;
        // either one alone still fetches.
        if (!appInfo.isChannelRule() || !ChannelUtils.isSamsungChannel()) {
            if (ConfigSettings.get().isTestConfig()) {
                // In test config mode neither the DispatchRunnable nor the ConfigFetchTask is
                // queued.
                ConfigWorker.run(new app.background.TaskDispatcher(this, listener));
                return;
            }
            ConfigWorker.run(new DispatchRunnable(this, appInfo, listener));
            // The fetch is handed over under the same key that ForegroundStartListener marks, in
            // mode 0 so it re-posts itself onto the worker.
            TaskDispatcher.getInstance().dealTask("task_key_app_enter_front", new ConfigFetchTask(this, appInfo, listener, 0));
            return;
        }
        LogUtils.log("GRT_ConfigManager", "is samsung channel, not request config");
        ArrayList arrayList = new ArrayList();
        IaaRevenueSamsungModel.generateSamsungEvent(arrayList);
        listener.onSuccess(arrayList);
    }

    public String getConfigVersion() {
        // Returns "" until ConfigFetchTask has stored a changed version.
        return SharedPrefsProxy.getDefaultSharedProxy(AppContext.get().getApplication())
            .getString("sp_key_config_version_v2", "");
    }

    public void startObserve() {
        AppContext.get().addAppStatusListener(new ForegroundStartListener());
    }

    /**
     * Holder idiom: INSTANCE is created on the first get() call, and JVM class initialization
     * makes that creation thread-safe.
     */
    public static final class ConfigHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();
    }
}
