/*
 * Static entry point for the ad SDK: init loads remote ad configuration and, on success, starts
 * the show, algorithm, mixer and tracking components, while the remaining methods forward to the
 * AdMixer singleton or to per-placement adapters. Most per-placement calls first look up the
 * PlacementAdUnit for the id in AdDataRepository, give up with a log line or a negative result
 * when there is none, then ask AdMixer for the adapter that matches that unit's ad type.
 */
package ads.mixer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.minovex.adsdk.core.config.model.AdConfigResult;

import java.util.UUID;

import app.ads4.AdaptiveBannerSettings;
import app.ads4.LogUtil;
import app.ads4.MainThread2;

import app.adconfig.AdConfigManager2;
import app.adconfig.AdPriceManager;
import app.adconfig.AppContext;

import adsdk.AdListener2;
import adsdk.AdPlatform;
import adsdk.AudioAdConfig;
import adsdk.BannerHeight;
import adsdk.DebugSettings;
import adsdk.LoadCallback;
import adsdk.AdSettings2;
import adsdk.PrivacySettings;

import algorithm.AdShowManager;
import algorithm.AlgorithmManager;

import ads.AdManager;
import app.adlog.AdLogger;
import ad.tracker.AdDataRepository;
import ad.tracker.PlacementAdUnit;
import ad.tracker.AdTracker;
import ad.util.InitTimer;
import uid2.Uid2Manager;
import ad.wrapper.BaseAdWrapper;

/**
 * Extending DebugSettings lets init's unqualified setIsShowLog and setIsTestMode calls resolve to
 * the inherited settings.
 */
public class AdSdk extends DebugSettings {

    /**
     * A call made after AdConfigManager2 reports initialization does nothing; otherwise it stores
     * the logging, test-mode and US privacy flags and the application context, then requests the
     * ad config asynchronously, so the outcome reaches the caller only through callback.
     */
    public static void init(final AdSdkConfig config, final LoadCallback callback) {
        if (AdConfigManager2.get().isInit()) {
            return;
        }
        InitTimer.start();
        setIsShowLog(config.isShowLog());
        setIsTestMode(config.isTestMode());
        PrivacySettings.setUSPrivacyAgreed(config.isUSPrivacyAgreed());
        AppContext.get().init(config.getContext());
        AdConfigManager2.get().init(config);
        AdPriceManager.get().init(config);
        // On success the components start in a fixed order: show history is initialized and
        // pruned, the result's algorithm flag goes to AlgorithmManager and to the second
        // AdConfigManager2 in app.config, and only then does AdMixer receive the result and the
        // caller's callback.
        AdConfigManager2.get().getAdConfig(new AdConfigManager2.AdConfigCallback() {
            @Override
            public void onSuccess(AdConfigResult result) {
                AdShowManager.get().init(config.getContext());
                AdShowManager.get().cleanExpiredData();
                AlgorithmManager.get().init(result.isAlgorithmConfig());
                app.config.AdConfigManager2.get().init(config, result.isAlgorithmConfig());
                InitTimer.markConfigParse();
                AdMixer.get().init(result, callback);
                Uid2Manager.init(config.getContext());
                AdDataRepository.get().setTestMode(config.isTestMode());
                AdDataRepository.get().setDebug(config.isDebug());
            }

            @Override
            public void onFail(Throwable e) {
                // A failed config fetch is posted to the UI thread as error type 0; with a null
                // callback the failure is not reported anywhere.
                if (callback != null) {
                    MainThread2.runOnUiThread(new InitErrorTask(e, callback, 0));
                }
            }
        });
    }


    /**
     * 广告实际请求前，先查询是否有可用的广告。
     *
     * @param adUnitId 广告位ID
     * @return 广告单元信息
     */
    public static AdUnitInfo getValidAdInfo(String adUnitId, String position) {
        // Unlike isValid, this returns a result object: an unknown placement and a missing adapter
        // both yield valid false with an empty AdInfo, and otherwise fromAdUnit turns the
        // adapter's isValid result, possibly null, into the answer.
        AdMixer adMixer = AdMixer.get();
        PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnitId);
        if (placementAdUnit == null) {
            LogUtil.i("ADSDK_Mixer", "isValid error not find config for placementId  : " + adUnitId);
            AdUnitInfo adUnitInfo = new AdUnitInfo();
            adUnitInfo.valid = false;
            adUnitInfo.adFilledData = new AdInfo();
            return adUnitInfo;
        }
        // The caller's position is recorded with AdTracker before the adapter is fetched, and only
        // for placements that have configuration.
        AdTracker.get().updatePosition(adUnitId, position);
        BaseAdWrapper adWrapper = adMixer.getOrCreateAdapter(placementAdUnit.getAdType(), adUnitId);
        if (adWrapper == null) {
            AdUnitInfo adUnitInfo = new AdUnitInfo();
            adUnitInfo.valid = false;
            adUnitInfo.adFilledData = new AdInfo();
            return adUnitInfo;
        }
        // A null from isValid also maps to valid false inside fromAdUnit.
        return AdUnitInfo.fromAdUnit(adWrapper.isValid());
    }

    /**
     * 检查广告对象当前是否存在。
     */
    public static boolean isValid(String adUnitId, String position) {
        // Same lookup as getValidAdInfo, but returns true only when both the adapter and its
        // isValid result are non-null; an unknown id logs and returns false without touching
        // AdTracker.
        AdMixer adMixer = AdMixer.get();
        PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnitId);
        if (placementAdUnit == null) {
            AdLogger.log("isValid error not find config for placementId  : ", adUnitId, "ADSDK_Mixer");
            return false;
        }
        AdTracker.get().updatePosition(adUnitId, position);
        BaseAdWrapper adWrapper = adMixer.getOrCreateAdapter(placementAdUnit.getAdType(), adUnitId);
        return adWrapper != null && adWrapper.isValid() != null;
    }

    /**
     * 提前加载Placement。
     */
    public static void load(String adUnitId) {
        // Preloading goes straight to AdMixer with no configuration lookup in this method.
        AdMixer.get().load(adUnitId);
    }

    /**
     * 显示广告。
     *
     * @param adUnitId 广告位ID
     */
    public static void show(String adUnitId, String showId, String position) {
        // No placement lookup happens here; the ids and position are passed to AdMixer.show
        // unchanged.
        AdMixer.get().show(adUnitId, showId, position);
    }

    /**
     * 显示Banner广告
     *
     * @param viewGroup 显示容器
     * @param showId    唯一id
     */
    public static void showBanner(String adUnitId, ViewGroup viewGroup, String showId) {
        // Banner, audio and native display each take the container the ad is placed into and
        // forward it with the ids to AdMixer.
        AdMixer.get().showBanner(adUnitId, viewGroup, showId);
    }

    public static void showAudio(String adUnitId, ViewGroup viewGroup, String showId) {
        AdMixer.get().showAudio(adUnitId, viewGroup, showId);
    }

    public static void showNative(String adUnitId, ViewGroup viewGroup, String showId, String position) {
        AdMixer.get().showNative(adUnitId, viewGroup, showId, position);
    }

    /**
     * 检查广告是否已加载完成
     *
     * @param adUnitId 广告位ID
     * @param showId 唯一id
     *
     * @return true 广告已加载完成 false 广告未加载完成
     */
    public static boolean isReady(String adUnitId, String showId, String position) {
        // Records showId together with position, where isValid records position only, then returns
        // true only when the adapter exists and its isReady result is non-null.
        AdMixer adMixer = AdMixer.get();
        PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnitId);
        if (placementAdUnit == null) {
            AdLogger.log("isReady error not find config for placementId  : ", adUnitId, "ADSDK_Mixer");
            return false;
        }
        AdTracker.get().updatePositionAndShowId(adUnitId, showId, position);
        BaseAdWrapper adWrapper = adMixer.getOrCreateAdapter(placementAdUnit.getAdType(), adUnitId);
        return adWrapper != null && adWrapper.isReady() != null;
    }

    /**
     * 销毁广告位相关资源
     *
     * @param adUnitId 对应广告位ID
     */
    public static void destroy(String adUnitId) {
        // destroy, pauseAd and resumeAd share this shape: unknown ids are logged and ignored, no
        // position is tracked, and a null adapter is skipped.
        AdMixer adMixer = AdMixer.get();
        PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnitId);
        if (placementAdUnit == null) {
            AdLogger.log("destroy error not find config for placementId  : ", adUnitId, "ADSDK_Mixer");
            return;
        }
        BaseAdWrapper adWrapper = adMixer.getOrCreateAdapter(placementAdUnit.getAdType(), adUnitId);
        if (adWrapper != null) {
            adWrapper.destroy();
        }
    }

    /**
     * 暂停广告。
     *
     * @param adUnitId 对应广告位ID
     */
    public static void pauseAd(String adUnitId) {
        AdMixer adMixer = AdMixer.get();
        PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnitId);
        if (placementAdUnit == null) {
            AdLogger.log("pause error not find config for placementId  : ", adUnitId, "ADSDK_Mixer");
            return;
        }
        BaseAdWrapper adWrapper = adMixer.getOrCreateAdapter(placementAdUnit.getAdType(), adUnitId);
        if (adWrapper != null) {
            adWrapper.pause();
        }
    }


    /**
     * 恢复广告。
     *
     * @param adUnitId 对应广告位ID
     */
    public static void resumeAd(String adUnitId) {
        AdMixer adMixer = AdMixer.get();
        PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnitId);
        if (placementAdUnit == null) {
            AdLogger.log("resume error not find config for placementId  : ", adUnitId, "ADSDK_Mixer");
            return;
        }
        BaseAdWrapper adWrapper = adMixer.getOrCreateAdapter(placementAdUnit.getAdType(), adUnitId);
        if (adWrapper != null) {
            adWrapper.resume();
        }
    }

    /**
     * 做全局静音操作。
     *
     * @param muted 设置是否静音
     */
    public static void muteAd(boolean muted) {
        // The AdMixer instance is fetched but not used; muting is applied globally through
        // AdSettings2, not per placement.
        AdMixer.get();
        AdSettings2.muteAd(muted);
    }

    /**
     * 更新广告配置
     */
    public static void updateAdConfig() {
        AdMixer.get().updateAdConfig();
    }

    /**
     * 关闭adaptive banner
     */
    public static void disableAdaptiveBanner() {
        AdaptiveBannerSettings.disableAdaptiveBanner();
    }

    /**
     * 添加不需要更新广告配置的界面
     */
    @SafeVarargs
    public static void disableUpdateAdConfigActivity(Class<? extends Activity>... classes) {
        AppContext.get().addDisableUpdateAdConfigActivity(classes);
    }


    public static void setADListener(String adUnitId, AdListener2 listener) {
        // A null listener clears the adapter's listener and a non-null one replaces it; both
        // branches do the same placement lookup and log the same message for an unknown id, and
        // nothing happens when no adapter comes back.
        AdMixer adMixer = AdMixer.get();
        if (listener == null) {
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnitId);
            if (placementAdUnit == null) {
                AdLogger.log("registerADListener error not find config for placementId  : ", adUnitId, "ADSDK_Mixer");
                return;
            }
            BaseAdWrapper adWrapper = adMixer.getOrCreateAdapter(placementAdUnit.getAdType(), adUnitId);
            if (adWrapper != null) {
                adWrapper.setAdListener(null);
                return;
            }
        } else {
            PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(adUnitId);
            if (placementAdUnit == null) {
                AdLogger.log("registerADListener error not find config for placementId  : ", adUnitId, "ADSDK_Mixer");
                return;
            }
            BaseAdWrapper adWrapper = adMixer.getOrCreateAdapter(placementAdUnit.getAdType(), adUnitId);
            if (adWrapper != null) {
                adWrapper.setAdListener(listener);
            }
        }
    }

    public static void setBannerSize(String adUnitId, BannerHeight bannerHeight) {
        // setBannerSize, setLayoutResId and setAudioAdDisplay fetch AdMixer without using it and
        // store the value in AdDataRepository keyed by placement id, with no adapter lookup.
        AdMixer.get();
        AdDataRepository.get().setBannerSize(adUnitId, bannerHeight);
    }

    /**
     * 设置自定义模板布局
     * @param adUnitId 广告位ID
     * @param mixerType 广告平台
     * @param layoutResId 布局文件资源id
     */
    public static void setLayoutResId(String adUnitId, AdPlatform mixerType, int layoutResId) {
        AdMixer.get();
        AdDataRepository.get().setLayoutResId(adUnitId, mixerType, layoutResId);
    }

    public static void setAudioAdDisplay(String adUnitId, AudioAdConfig config) {
        AdMixer.get();
        AdDataRepository.get().setAudioDisplay(adUnitId, config);
    }

    /**
     * 设置 UID2.0 信息
     * @param uid2Token UID2 token
     */
    public static void registerUid2(Context context, String uid2Token) {
        Uid2Manager.registerUid2(context, uid2Token);
    }

    /**
     * 添加广告展示监听
     * @param adImpressionListener 监听网络广告展示生命周期
     */
    public static void setAdImpressionListener(AdManager.AdImpressionListener adImpressionListener) {
        AdManager.get().addAdImpressionListener(adImpressionListener);
    }

    /**
     * 获取 AB 实验分组信息
     * @return AB test tag
     */
    public static String getAdAbTestTag() {
        return AdDataRepository.get().getABTestTag();
    }

    /**
     * 生成一个展示id
     * @return 展示id
     */
    public static String createShowId() {
        // Each call returns a new random version 4 UUID in its 36-character hyphenated text form,
        // for use as the showId argument of show, showBanner, showAudio, showNative and isReady.
        return UUID.randomUUID().toString();
    }

}
