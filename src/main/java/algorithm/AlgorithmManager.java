/*
 * Connects ad lifecycle callbacks to AdShowManager and AlgorithmConfig, and requests ad config
 * refreshes. Fill, show and click callbacks look up the ad unit by id and keep only rewarded,
 * interstitial and banner units. They are skipped when DeviceUtils reports a RAM value below 2048.
 * A refresh is requested after enough shows, after a long enough stay in the background, and once
 * when the user tag's media source changes. Each refresh runs a DispatchRunnable on the IO thread
 * with freshly built user tag data. getAdConfigResult chooses between the algorithm config and the
 * operational config, and reports the outcome as a numeric code.
 */
package algorithm;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import ad.config.AdConfigClient;
import ad.config.AdConfigClient.AdRequestType;
import ad.tracker.AdDataRepository;
import ad.tracker.AdUnit2;

import ads.config.AlgorithmConfigProcessor;
import ads.mixer.AdSdkConfig;

import adsdk.AdType;

import app.adconfig.AppContext;
import app.ads4.LogUtil;
import app.ads4.MainThread2;
import app.reward.DispatchRunnable;


import ad.util.DeviceUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.bridge.AbUserTagManager;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import java.io.IOException;

import org.json.JSONException;

public final class AlgorithmManager {
    /**
     * Replaced on every getAdConfigResult call.
     */
    public AlgorithmConfigProcessor algorithmConfig;
    public volatile boolean initialized = false;
    /**
     * Ensures the media-source change triggers only one refresh.
     */
    public boolean mediaSourceUpdated;
    /**
     * Null until isLowRamDevice first computes it. After that, the cached value is used for the
     * rest of the process.
     */
    public Boolean lowRamDevice = null;
    public boolean ready = false;

    /**
     * Records when the app goes to the background. On return it passes the elapsed milliseconds to
     * shouldUpdateOnFg, and a true result triggers a refresh of all request types.
     */
    public static final class ForegroundListener extends AppContext.AppStatusListener {
        public long backgroundTime;

        @Override
        public void onBackground() {
            super.onBackground();
            this.backgroundTime = System.currentTimeMillis();
        }

        @Override
        public void onBackToForeground() {
            super.onBackToForeground();
            if (AlgorithmConfig.get().shouldUpdateOnFg(System.currentTimeMillis() - this.backgroundTime)) {
                AlgorithmManager.get().updateAdConfig(AdRequestType.CONFIG_TYPE_ALL);
            }
        }
    }

    public static final class InstanceHolder {
        public static final AlgorithmManager INSTANCE = new AlgorithmManager();
    }

    /**
     * Returns null for unknown ids and for other ad types, and every caller skips null.
     */
    public static AdUnit2 findAdUnit(String adUnitId) {
        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
        if (adUnit != null) {
            AdType adType = adUnit.getPlacementAdType();
            if (adType == AdType.REWARDED || adType == AdType.INTERSTITIAL || adType == AdType.BANNER) {
                return adUnit;
            }
        }
        return null;
    }

    public static AlgorithmManager get() {
        return InstanceHolder.INSTANCE;
    }

    public void addFilled(String adUnitId) {
        if (!isLowRamDevice()) {
            AdUnit2 adUnit2 = findAdUnit(adUnitId);
            if (adUnit2 != null) {
                AdShowManager.get().addFilled(adUnit2);
            }
        }
    }

    /**
     * The show is recorded first and then counted toward the request threshold. Reaching the
     * threshold refreshes only the request category of that unit's type.
     */
    public void addShownAndUpdateCfg(String adUnitId) {
        if (!isLowRamDevice()) {
            AdUnit2 adUnit2 = findAdUnit(adUnitId);
            if (adUnit2 != null) {
                AdShowManager.get().addShown(adUnit2);
                AdType adType = adUnit2.getPlacementAdType();
                if (AlgorithmConfig.get().addShowToReqCondition(adType.getName())) {
                    updateAdConfig(AdRequestType.getRequestAdType(adType));
                }
            }
        }
    }

    public final boolean isLowRamDevice() {
        if (this.lowRamDevice == null) {
            this.lowRamDevice = Boolean.valueOf(((double) DeviceUtils.getDeviceRAM(AppContext.get().getApplication())) < 2048.0d);
        }
        return this.lowRamDevice.booleanValue();
    }

    /**
     * Result codes: 2000 means the algorithm config was obtained and 1000 means the user is not in
     * the algorithm domain. On an exception, 1001 is returned when AdConfigClient reports no
     * algorithm config, whatever the exception type. Otherwise 1002 is returned for IOException,
     * 1003 for JSONException or IllegalArgumentException, and 1004 for anything else. Only code
     * 2000 carries a config.
     */
    public Pair<Integer, AdConfigResult> getAdConfigResult(AdSdkConfig config, AbCenterHelper abCenterHelper, AbUserTagData abUserTagData) {
        this.algorithmConfig = new AlgorithmConfigProcessor(config, abCenterHelper);
        try {
            if (this.algorithmConfig.isAlgorithmDomain(abUserTagData)) {
                LogUtil.logInfo("ADSDK_AlgorithmManager", "flowDomain is algorithm");
                AdConfigResult configResult = this.algorithmConfig.getAdConfigResult(abUserTagData);
                LogUtil.logInfo("ADSDK_AlgorithmManager", "get algorithm config success, use it to init");
                return new Pair(Integer.valueOf(2000), configResult);
            }
            LogUtil.logInfo("ADSDK_AlgorithmManager", "flowDomain is not algorithm, use operational config to init");
            return new Pair(Integer.valueOf(1000), null);
        } catch (Throwable e) {
            Log.d("ADSDK_AlgorithmManager", "getConfigResult:", e);
            LogUtil.logInfo("ADSDK_AlgorithmManager", "flowDomain is algorithm, but get algorithm config error, use operational config to init");
            if (AdConfigClient.isNoAlgorithmConfig()) {
                return new Pair(Integer.valueOf(1001), null);
            }
            if (e instanceof IOException) {
                return new Pair(Integer.valueOf(1002), null);
            }
            if ((e instanceof JSONException) || (e instanceof IllegalArgumentException)) {
                return new Pair(Integer.valueOf(1003), null);
            }
            return new Pair(Integer.valueOf(1004), null);
        }
    }

    /**
     * Only the first call has any effect. If it passes false, later calls with true do not
     * register the listener or the observer.
     */
    public void init(boolean isAlgorithmDomain) {
        if (!this.initialized) {
            this.initialized = true;
            if (isAlgorithmDomain) {
                app.ads4.AlgorithmConfig.setConfigType("algorithm");
                AppContext tracker = AppContext.get();
                ForegroundListener listener = new ForegroundListener();
                // baseline until the first background event
                listener.backgroundTime = System.currentTimeMillis();
                tracker.addAppStatusListener(listener);
                // The media-source observer is registered only when no media source is known at
                // init time.
                if (TextUtils.isEmpty(ad.util.AdSdkConfig.getMediaSource())) {
                    AbUserTagManager.get().observeAbUserTagChange(userTagData -> {
                        // Reload the ad config once, when the media source first differs from the current one.
                        if (!mediaSourceUpdated && !TextUtils.isEmpty(userTagData.getMediaSource())
                                && !userTagData.getMediaSource().equals(ad.util.AdSdkConfig.getMediaSource())) {
                            mediaSourceUpdated = true;
                            AlgorithmManager.get().updateAdConfig(AdRequestType.CONFIG_TYPE_ALL);
                        }
                    });
                }
            }
        }
    }

    /**
     * Empty ids, unknown units and types other than rewarded and interstitial are always
     * permitted. For rewarded and interstitial, each call can advance that type's shield counter,
     * so calling twice for one show counts it twice.
     */
    public boolean isPermitShow(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return true;
        }
        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(placementId);
        if (adUnit == null) {
            return true;
        }
        AdType adType = adUnit.getPlacementAdType();
        if (adType != AdType.REWARDED && adType != AdType.INTERSTITIAL) {
            return true;
        }
        return AlgorithmConfig.get().calcShowTiming(adType.getName());
    }

    /**
     * The user tag data is captured on the calling thread before the work moves to the IO thread.
     */
    public void updateAdConfig(AdRequestType adType) {
        AbUserTagData abUserTagData = AbUserTagManager.get().generaAbUserTagData();
        MainThread2.runOnIOThread(new DispatchRunnable(this, 25, abUserTagData, adType));
    }

    /**
     * Uses the same low-RAM gate and unit lookup as the fill and show paths.
     */
    public void updateClickInfo(String adUnitId) {
        if (!isLowRamDevice()) {
            AdUnit2 adUnit2 = findAdUnit(adUnitId);
            if (adUnit2 != null) {
                AdShowManager.get().updateClickInfo(adUnit2);
            }
        }
    }
}
