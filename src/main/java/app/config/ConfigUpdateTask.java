package app.config;

import com.minovex.adsdk.core.config.model.AdConfigResult;

import ad.tracker.AdDataRepository;
import ad.tracker.AdStats;

import ads.mixer.AdMixer;

import app.ads4.LogUtil;

/**
 * remote configuration update task
 */
 
public final class ConfigUpdateTask implements Runnable {

    public final AdConfigResult config;
    /**
     * 0 runs the merge path; any other value runs the algorithm path.
     */
    public final int mode;

    public ConfigUpdateTask(AdConfigResult config, int mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // Skip the refresh when the configuration did not change
                    boolean updateConfig = AdDataRepository.get().updateConfig(config, false);
                    if (!updateConfig) {
                        LogUtil.logInfo("ADSDK_MergeManager", "config not change, just return");
                        return;
                    }
                    // Refresh ABTestTag
                    AdMixer.get().setABTestTag();
                    // Update the core status
                    AdStats.statsCoreUpdate();
                    // After the update is complete, initiate a new round of loading
                    AdMixer.get().loadByUpdateConfig();
                    // Only the mode 0 path requests the remote price, after the new loading round
                    // starts.
                    AdMixer.get().getRemotePrice();
                    LogUtil.logInfo("ADSDK_MergeManager", "update newAdConfig success");
                } catch (Throwable e) {
                    LogUtil.logInfo("ADSDK_MergeManager", "update newAdConfig failed: " + e.getMessage());
                }
                break;
            default:
                try {
                    // The return value is ignored here, so the steps below run whether or not the
                    // config changed.
                    AdDataRepository.get().updateConfig(config, true);
                    AdMixer.get().setABTestTag();
                    // Update the core status
                    AdStats.statsCoreUpdate();
                    // After the update is complete, initiate a new round of loading
                    AdMixer.get().loadByUpdateConfig();
                    LogUtil.logInfo("ADSDK_AlgorithmManager", "update newAdConfig success");
                } catch (Throwable e) {
                    LogUtil.logInfo("ADSDK_AlgorithmManager", "update newAdConfig failed: " + e.getMessage());
                }
                return;
        }
    }

}
