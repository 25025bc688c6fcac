/*
 * Routes load and show requests for ad placements to per-placement wrappers, which are created by
 * ad type and cached by placement id. Before init finishes, loads are queued. MixerInitTask then
 * sets the initialized flag and runs the queued loads in order. Repeat loads of a placement are
 * ignored unless a config update forces a reload. Shows of one placement are spaced at least one
 * second apart. Each entry point looks up the placement's config first and returns an empty result
 * when none exists.
 */
package ads.mixer;

import android.view.ViewGroup;

import com.drarania.abcenter.util.AbCenterAnalyzeUtil;
import com.minovex.adsdk.core.config.model.AdConfigResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import adsdk.AdType;
import adsdk.LoadCallback;
import adsdk.TaskQueue;
import ad.tracker.AdDataRepository;
import ad.tracker.AdTracker;
import ad.tracker.PlacementAdUnit;
import ad.wrapper.AudioAdWrapper;
import ad.wrapper.BannerAdWrapper;
import ad.wrapper.BaseAdWrapper;
import ad.wrapper.InterstitialAdWrapper;
import ad.wrapper.NativeAdWrapper;
import ad.wrapper.RewardAdWrapper;
import ad.wrapper.SplashAdWrapper;
import app.adconfig.AdPriceManager;
import app.ads4.MainThread2;
import app.ads4.LogUtil;
import app.adlog.AdLogger;

public final class AdMixer {
    /**
     * Maps a placement id to the time of its last show attempt, in milliseconds.
     */
    public final HashMap lastShowTimes = new HashMap();
    /**
     * Holds the placements whose load has started. This class adds to the set but never removes
     * from it, so a placement is loaded once until loadByUpdateConfig runs.
     */
    public final HashSet loadingPlacements = new HashSet();
    /**
     * Caches one wrapper per placement id.
     */
    public final HashMap adapters = new HashMap(2);
    /**
     * This flag is volatile so that a write on the UI thread by MixerInitTask is seen by callers
     * of load on other threads.
     */
    public volatile boolean initialized;
    /**
     * The queue is created on first use and drained by MixerInitTask.
     */
    public ArrayList pendingTasks;

    public static AdMixer get() {
        // The holder class is loaded on first call, which gives a lazily created, single instance.
        return SingletonHolder.instance;
    }

    public BaseAdWrapper getOrCreateAdapter(AdType adType, String placementId) {
        BaseAdWrapper baseAdWrapper = null;
        // The cache is keyed only by placement id. If a placement's configured type later changes,
        // the wrapper made for the old type is still returned.
        if (adapters.containsKey(placementId)) {
            baseAdWrapper = (BaseAdWrapper) adapters.get(placementId);
        } else {
            // 按 AdType 的序号创建对应的 wrapper, 序号 2 没有对应的 wrapper
            switch (adType.ordinal()) {
                case 0:
                    baseAdWrapper = new BannerAdWrapper(placementId);
                    break;
                case 1:
                    baseAdWrapper = new InterstitialAdWrapper(placementId);
                    break;
                case 3:
                    baseAdWrapper = new NativeAdWrapper(placementId);
                    break;
                case 4:
                    baseAdWrapper = new RewardAdWrapper(placementId);
                    break;
                case 5:
                    baseAdWrapper = new SplashAdWrapper(placementId);
                    break;
                case 6:
                case 7:
                    baseAdWrapper = new AudioAdWrapper(placementId);
                    break;
                default:
                    break;
            }
            // Unsupported types yield null and are not cached, so each later call tries again and
            // gets null again.
            if (baseAdWrapper != null) {
                adapters.put(placementId, baseAdWrapper);
            }
        }
        return baseAdWrapper;
    }

    public void getRemotePrice() {
        // 远程更新广告平台一些配置价格
        AdPriceManager.get().getRemoteAdPrice(new AdLogger());
    }

    /**
     * The repository is initialized synchronously, and the rest of init runs on the UI thread. If
     * anything throws, the error is sent to the callback on the UI thread instead.
     */
    public void init(AdConfigResult configResult, LoadCallback callback) {
        try {
            AdDataRepository.get().init(configResult);
            MainThread2.runOnUiThread(new MixerInitTask(this, callback, 0));
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                MainThread2.runOnUiThread(new InitErrorTask(e, callback, 1));
            }
        }
    }

    public void load(String placementId) {
        if (initialized) {
            // After init, the load goes straight through. Before it, a closure is queued and runs
            // once init completes.
            realLoad(placementId);
        } else {
            if (pendingTasks == null) {
                pendingTasks = new ArrayList();
            }
            pendingTasks.add((Runnable) () -> realLoad(placementId));
        }
    }

    /**
     * Every recorded placement is loaded again, bypassing the duplicate check in realLoad.
     * Placements whose config is now missing are logged and skipped.
     */
    public void loadByUpdateConfig() {

        HashSet<String> strings = (HashSet<String>) this.loadingPlacements;
        for (String placementId : strings) {
            PlacementAdUnit adUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
            if (adUnit == null) {
                AdLogger.log("load error not find config for placementId  : ", placementId, "ADSDK_Mixer");
                continue;
            }
            AdType adType = adUnit.getAdType();
            BaseAdWrapper baseAdapter = getOrCreateAdapter(adType, placementId);
            if (baseAdapter != null) {
                baseAdapter.load();
            }
        }
    }

    public void realLoad(String placementId) {

        // A placement already in loadingPlacements is not loaded twice.
        if (loadingPlacements.contains(placementId)) {
            LogUtil.logInfo("ADSDK_Mixer", "placementId  : " + placementId + " has start load, just return");
            return;
        }
        PlacementAdUnit adUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
        if (adUnit == null) {
            AdLogger.log("load error not find config for placementId  : ", placementId, "ADSDK_Mixer");
            return;
        }

        AdType adType = adUnit.getAdType();
        BaseAdWrapper baseAdapter = getOrCreateAdapter(adType, placementId);
        if (baseAdapter != null) {
            baseAdapter.load();
            // Audio wrappers are not recorded, so they may be loaded again and again, and
            // loadByUpdateConfig does not reload them.
            if (!(baseAdapter instanceof AudioAdWrapper)) {
                loadingPlacements.add(placementId);
            }
        }
    }

    public void setABTestTag() {
        String abtest = AdDataRepository.get().getABTestTag();
        if (LogUtil.isShowLog()) {
            AdLogger.log("setEventProperty: adAbTestTag = ", abtest, "ADSDK_Mixer");
        }
        AbCenterAnalyzeUtil.setEventProperty("adAbTestTag", abtest);
    }

    public AdUnitInfo show(String placementId, String eventChanel, String callId) {
        PlacementAdUnit adUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
        if (adUnit == null) {
            LogUtil.logInfo("ADSDK_Mixer", "show error not find config for placementId  : " + placementId);
            return new AdUnitInfo();
        }

        // The gap check uses "not greater than". For example, with a last show at 10000 ms, an
        // attempt at 10800 ms (elapsed 800) is refused, while one at 11001 ms (elapsed 1001) goes
        // ahead.
        if (lastShowTimes.containsKey(placementId)) {
            long elapsed = System.currentTimeMillis() - ((Long) lastShowTimes.get(placementId)).longValue();
            long interval = 1000L;
            if (elapsed <= interval) {
                LogUtil.logInfo("ADSDK_Mixer", "placementId : " + placementId + " show interval setting is  " + interval + " ms, and now interval :" + elapsed);
                return new AdUnitInfo();
            }
        }

        // The time is recorded before the wrapper is asked to show. A show that fails or has no
        // wrapper still blocks the next attempt for one second.
        lastShowTimes.put(placementId, System.currentTimeMillis());

        AdTracker.get().updatePositionAndShowId(placementId, eventChanel, callId);
        AdType adType = adUnit.getAdType();
        BaseAdWrapper baseAdapter = getOrCreateAdapter(adType, placementId);
        return AdUnitInfo.fromAdUnit(baseAdapter == null ? null : baseAdapter.show());
    }

    public void showAudio(String placementId, ViewGroup container, String showId) {
        PlacementAdUnit adUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
        if (adUnit == null) {
            AdLogger.log("show error not find config for placementId  : ", placementId, "ADSDK_Mixer");
            return;
        }

        AdType adType = adUnit.getAdType();
        if (adType != AdType.AUDIO_NORMAL && adType != AdType.AUDIO_REWARD) {
            return;
        }

        AdTracker.get().updatePosition(placementId, showId);
        BaseAdWrapper baseAdapter = getOrCreateAdapter(adType, placementId);

        // The result is built but not returned, and audio shows are not throttled.
        AdUnitInfo.fromAdUnit(baseAdapter == null ? null : baseAdapter.show(container));
    }

    public AdUnitInfo showBanner(String placementId, ViewGroup container, String showId) {
        PlacementAdUnit adUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
        if (adUnit == null) {
            LogUtil.logInfo("ADSDK_Mixer", "show error not find config for placementId  : " + placementId);
            return new AdUnitInfo();
        }
        AdType adType = adUnit.getAdType();
        if (adType != AdType.BANNER) {
            return new AdUnitInfo();
        }
        AdTracker.get().updatePosition(placementId, showId);
        BaseAdWrapper baseAdapter = getOrCreateAdapter(adType, placementId);
        return AdUnitInfo.fromAdUnit(baseAdapter == null ? null : baseAdapter.show(container));
    }

    public AdUnitInfo showNative(String placementId, ViewGroup container, String eventChanel, String callId) {
        PlacementAdUnit adUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
        if (adUnit == null) {
            if (LogUtil.isShowLog()) {
                AdLogger.log("show error not find config for placementId  : ", placementId, "ADSDK_Mixer");
            }
            return new AdUnitInfo();
        }
        AdType adType = adUnit.getAdType();
        // Banner placements can also be shown through this path. Unlike showBanner, it records an
        // event channel and call id.
        if (adType != AdType.NATIVE && adType != AdType.BANNER) {
            return new AdUnitInfo();
        }
        AdTracker.get().updatePositionAndShowId(placementId, eventChanel, callId);
        BaseAdWrapper baseAdapter = getOrCreateAdapter(adType, placementId);
        return AdUnitInfo.fromAdUnit(baseAdapter == null ? null : baseAdapter.show(container));
    }

    public void updateAdConfig() {
        // The config update is deferred under the key that MixerInitTask marks as ready in its
        // last step, so it cannot run before init finishes.
        TaskQueue.getInstance().dealTask("task_key_sdk_init", () -> app.config.AdConfigManager2.get().updateAdConfig());
    }

    public static final class SingletonHolder {
        public static final AdMixer instance = new AdMixer();
    }
}
