/*
 * Holds one process-wide instance that stores the SDK config and an AbCenterHelper, and starts ad
 * config loading. init must run before either load path, because AdConfigTask reads adSdkConfig
 * and abCenterHelper from this object. getRemoteAdConfig runs an AdConfigTask in mode 0 on the
 * single worker thread, while getAdConfig hands an AnimEndAction to the TaskQueue under the
 * app-enter-front key. applyConfigResult is the shared success step: it records the version code
 * and flow domain tag, then passes the result on.
 */
package app.adconfig;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import ad.util.AdVersion;

import ads.mixer.AdSdkConfig;

import app.ads4.LogUtil;

import app.ads4.MainThread2;

import app.config3.AppConfig;

import adsdk.TaskQueue;

import app.threading.AnimEndAction;

public final class AdConfigManager2 {

    /**
     * Set last in init, so a thread that sees true through this volatile read also sees
     * adSdkConfig and abCenterHelper.
     */
    public volatile boolean initialized;

    public AbCenterHelper abCenterHelper;

    public AdSdkConfig adSdkConfig;

    /**
     * The JVM initializes Holder on the first call to get(), so the instance is created lazily and
     * only once.
     */
    public static final class Holder {
        public static final AdConfigManager2 INSTANCE = new AdConfigManager2();
    }

    public static AdConfigManager2 get() {
        return Holder.INSTANCE;
    }

    /**
     * Written by AdConfigTask's non-zero mode from the first element of the algorithm pair; it
     * stays 0 until then.
     */
    public int configType;
    public void init(AdSdkConfig adSdkConfig) {
        this.adSdkConfig = adSdkConfig;
        abCenterHelper = new AbCenterHelper(adSdkConfig.getContext(), AbCenterHelper.From.AD_SDK)
                .setShowLog(adSdkConfig.isShowLog());
        initialized = true;
    }

    public boolean isInit() {
        return initialized;
    }

    public int getConfigType() {
        return configType;
    }

    public void getAdConfig(final AdConfigCallback listener) {

        TaskQueue queue = TaskQueue.getInstance();
        int callbackType = 7;
        AdConfigManager2 host = this;
        queue.dealTask("task_key_app_enter_front", new AnimEndAction(callbackType, host, listener));
    }
    public void getRemoteAdConfig(final AdConfigCallback listener) {
        final String TAG = "ADSDK_AdConfigManager";
        // Returns with no callback at all, so in test-config mode the listener hears neither
        // success nor failure.
        if (AppConfig.get().isTestAdConfig()) {
            LogUtil.logInfo(TAG, "forceLocal not update adConfig");
            return;
        }
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();
        MainThread2.runOnSingleThread(new AdConfigTask(this, abUserTagData, listener, 0));
    }

    public static void applyConfigResult(AdConfigResult result, AdConfigCallback callback) {
        final String TAG = "ADSDK_AdConfigManager";
        AdVersion.setAdVersionCode(result.getVersionCode());
        AbUserTagManager.get().setMoFlowDomainTag(result.getFlowDomainData());
        if (LogUtil.isShowLog()) {
            LogUtil.logInfo(TAG, "final config flowDomain :" + result.getFlowDomainData());
        }

        // A null callback is allowed; the version code and flow domain tag are still applied.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public interface AdConfigCallback {
        void onSuccess(AdConfigResult config);

        void onFail(Throwable e);
    }
}
