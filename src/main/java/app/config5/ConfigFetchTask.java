/*
 * Fetches the remote event config and caches it, in two stages chosen by mode. Mode 0 only
 * re-posts a mode 1 copy of itself onto the ConfigWorker thread. Mode 1 requests the config with
 * the stored version, then stores the new version in shared preferences, writes the JSON to the
 * config file and hands the parsed events to the listener. Failures are not passed to the
 * listener; they are reported through StatsReporter with a coarse error code.
 */
package app.config5;

import android.text.TextUtils;

import app.tracking.AppInfo;
import app.adconfig.AppContext;
import adsdk.SharedPrefsProxy;
import app.util2.FileUtils2;
import app.util2.LogUtils;
import app.util2.StatsReporter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFetchTask implements Runnable {
    public final AppInfo appInfo;
    public final ConfigManager.ConfigListener listener;
    public final ConfigManager manager;
    public final int mode;

    public ConfigFetchTask(ConfigManager configManager, AppInfo appInfo, ConfigManager.ConfigListener configListener, int mode) {
        this.mode = mode;
        this.manager = configManager;
        this.appInfo = appInfo;
        this.listener = configListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
        case 0:
            // The mode 1 copy does the network and file work, so it runs on the worker thread
            // rather than on the thread that ran mode 0.
            ConfigWorker.run(new ConfigFetchTask(this.manager, this.appInfo, this.listener, 1));
            return;
        default:
            AppInfo appInfo = this.appInfo;
            String productionId = appInfo.getProductionId();
            String configVersion = this.manager.getConfigVersion();
            try {
                // With no cached file, the stored version is dropped, so the request carries no
                // version and the equality check below cannot skip rewriting the missing file.
                if (!ConfigManager.getConfigFile(appInfo.getContext()).exists()) {
                    configVersion = "";
                }
                JSONObject configData = new ConfigRequester(appInfo).request(productionId, configVersion);
                String version = configData.getString("version");
                // A missing "version" key already throws JSONException from getString; this check
                // also rejects an empty value, and both cases map to error code "1".
                if (TextUtils.isEmpty(version)) {
                    throw new IllegalArgumentException("version is null");
                }
                // An unchanged version saves nothing and never calls the listener.
                if (TextUtils.equals(version, configVersion)) {
                    LogUtils.log("GRT_ConfigManager", "config version not change, just return");
                } else {
                    SharedPrefsProxy.getDefaultSharedProxy(AppContext.get().getApplication()).setString("sp_key_config_version_v2", version);
                    String configJson = configData.toString();
                    FileUtils2.saveFile(ConfigManager.getConfigFile(appInfo.getContext()), configJson);
                    listener.onSuccess(ConfigManager.parseEvents(configJson));
                }
            } catch (Throwable th) {
                th.printStackTrace();
                ConfigManager.ConfigError configError = new ConfigManager.ConfigError();
                // Error mapping: IOException, including non-2xx responses and a non-zero status
                // code from ConfigRequester, gives "0"; JSON or version problems give "1";
                // anything else gives "2".
                if (th instanceof IOException) {
                    configError.setErrorCode("0");
                } else if ((th instanceof JSONException) || (th instanceof IllegalArgumentException)) {
                    configError.setErrorCode("1");
                } else {
                    configError.setErrorCode("2");
                }
                configError.setErrorMessage(th.getMessage());
                StatsReporter.statsConfigError(configError.getErrorCode(), configError.getErrorMessage());
            }
        }
    }
}
