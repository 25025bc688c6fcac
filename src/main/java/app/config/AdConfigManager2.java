package app.config;

import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;

import adsdk.SharedPrefsProxy;

import app.ads4.FirstSessionState;
import app.ads4.LogUtil;
import app.ads4.MainThread2;

import app.eventdispatch.EventTask;

import ads.config.DefaultConfigProcessor;

import ads.mixer.AdSdkConfig;

/**
 * local/remote configuration load/storage/update
 */
 
public final class AdConfigManager2 {

    /**
     * Holder idiom: INSTANCE is built on the first get call, made thread-safe by class
     * initialization.
     */
    public static final class ConfigHolder {
        public static final AdConfigManager2 INSTANCE = new AdConfigManager2();
    }

    public static AdConfigManager2 get() {
        return ConfigHolder.INSTANCE;
    }

    public volatile boolean initialized;
    /**
     * Stays null when init returns early or the processor constructor throws.
     */
    public DefaultConfigProcessor store;


    /**
     * Decides whether the current launch is the first session.
     *
     * @param config sdk configuration
     * @param algorithmConfig whether the algorithm configuration is used
     */
    public void init(AdSdkConfig config, boolean algorithmConfig) {
        // not support remote switch
        if (!config.isSwitchConfig()) {
            // Both early returns mark not-first-session without reading the local file or
            // preferences.
            FirstSessionState.setNotFirstSession(true);
            LogUtil.logInfo("ADSDK_MergeManager", "not support switch config, mark notFirstSession=true, just return");
            return;
        }
        // if algorithmConfig is true, just return
        if (algorithmConfig) {
            FirstSessionState.setNotFirstSession(true);
            LogUtil.logInfo("ADSDK_MergeManager", "use algorithmConfig, isNotFirstSession: " + FirstSessionState.isNotFirstSession());
            return;
        }

        try {
            AbCenterHelper abCenterHelper = new AbCenterHelper(config.getContext(), AbCenterHelper.From.AD_SDK).setShowLog(config.isShowLog());
            store = new DefaultConfigProcessor(config, abCenterHelper);
            if (store.getLocalFile().exists()) {
                // if there is local file, isNotFirstSession = true
                FirstSessionState.setNotFirstSession(true);
            } else {
                // otherwise decide from the shared preferences flag
                SharedPrefsProxy proxy = SharedPrefsProxy.getAdSdkSharedProxy(config.getContext());
                // An empty value means the flag was never written; the first run writes "1" so
                // every later run sees it set.
                String val = proxy.getString("sp_key_is_first_session", "");
                if (TextUtils.isEmpty(val)) {
                    FirstSessionState.setNotFirstSession(false);
                    // insert a tag to sharefile
                    proxy.setString("sp_key_is_first_session", "1");
                } else {
                    FirstSessionState.setNotFirstSession(true);
                }
            }
        } catch (Throwable e) {
            // Any failure falls back to not-first-session, so an error never counts as a first
            // launch.
            FirstSessionState.setNotFirstSession(true);
        }
        if (LogUtil.isShowLog()) {
            LogUtil.logInfo("ADSDK_MergeManager", "init isNotFirstSession: " + FirstSessionState.isNotFirstSession());
        }
    }

    public void updateAdConfig() {
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();
        // run the update on the single worker thread
        MainThread2.runOnSingleThread(new EventTask(6, this, abUserTagData));
    }

}
