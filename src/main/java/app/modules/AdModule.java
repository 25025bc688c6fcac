/*
 * Static front over the AdSdk mixer. initialize turns KitInitParams into an AdSdkConfig and adds a
 * US-privacy flag taken from a stored GPP header string, plus an algorithm timeout. It then starts
 * AdSdk with a LoadCallback that logs success or failure and passes it to the optional
 * InitListener. The remaining methods pass ad-unit names, views, placements and tag strings
 * straight to AdSdk. Any rule about call order for an ad unit, such as load before show or destroy
 * last, therefore comes from AdSdk and not from this class.
 */
package app.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import adsdk.AdListener2;
import adsdk.AdPlatform;
import adsdk.AudioAdConfig;
import adsdk.BannerHeight;
import adsdk.LoadCallback;
import adsdk.SharedPrefsProxy;
import ads.mixer.AdSdk;
import ads.mixer.AdSdkConfig;
import ads.mixer.AdUnitInfo;
import app.ads4.AdError2;
import log.Logger2;
import app.base.StringUtils;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;
import ads.AdManager;
import kit.init.InitListener;
import kit.init.KitInitParams;

public class AdModule {

    /**
     * Volatile, so a write on one thread is visible to readers of isIsInitialized on another.
     */
    public static volatile boolean initialized;

    /**
     * 判断是否广告的sdk的模块是否初始化完成
     */
    public static boolean isIsInitialized() {
        return initialized;
    }

    public static void initialize(KitInitParams params) {
        InitListener listener = params.getInitListener();
        Context context = params.getContext();
        // getApplicationContext() is cast to Application, so it must be an Application instance or
        // a ClassCastException is thrown. Test mode follows the debug flag rather than a separate
        // setting.
        AdSdkConfig.AdConfigBuilder builder = new AdSdkConfig.AdConfigBuilder((Application) context.getApplicationContext())
                .setProductionId(params.getProductionId())
                .setDefaultConfigFileName("config/ad_config.json")
                .setDebug(params.isDebug())
                .setShowLog(params.isShowLog())
                .setTestMode(params.isDebug())
                .setSwitchConfig(params.isSwitchAdConfig());
        // Reads the string stored under the key IABGPP_HDR_GppString in the default shared prefs;
        // when nothing is stored, the given default is returned.
        String gppString = SharedPrefsProxy.getDefaultSharedProxy(context).getString("IABGPP_HDR_GppString","");
        // Privacy counts as agreed for every value except an exact match of the fixed string: any
        // other stored string, or none at all, sets true, and only that one match sets false.
        boolean isUSPrivacyAgreed = !StringUtils.equals("DBABL~BVQVAAAAAg",gppString);
        Logger2.info("AdModule", "gppString: "+ gppString);
        Logger2.info("AdModule", "isUSPrivacyAgreed: "+ isUSPrivacyAgreed);
        // The privacy flag and the timeout go into the same builder before build() below, so they
        // are part of the one config AdSdk receives.
        builder.setUSPrivacyAgreed(isUSPrivacyAgreed)
                .setAlgorithmTimeOut(params.getAdAlgorithmTimeOut())
                ;
        // One callback object reports the result of AdSdk's own initialization; listener was
        // captured above and may be null.
        LoadCallback loadCallback = new LoadCallback() {
            @Override
            public void onSuccess() {
                Logger2.info("AdModule", "onAdInitSuccess");
                if (listener != null) {
                    listener.onAdInitSuccess();
                }
            }

            @Override
            public void onError(AdError2 error) {
                Logger2.info("AdModule", "onAdInitError: " + error);
                if (listener != null) {
                    listener.onAdInitError(error);
                }
            }
        };
        // The config is built only here, after every setter has run.
        AdSdk.init(builder.build(),loadCallback);
    }

    /**
     * Every Throwable, Errors included, is caught and dropped, so a failure to open the view is
     * invisible to the caller.
     */
    public static void openDebugView(Activity activity) {
        try {
            MaxAdapter.openDebugView(activity);
        } catch (Throwable ignore) {
        }
    }

    public static void registerUid2(Context context, String token) {
        AdSdk.registerUid2(context,token);
    }

    public static String createShowId() {
        return AdSdk.createShowId();
    }

    public static void setADListener(String adUnit, AdListener2 adListener) {
        AdSdk.setADListener(adUnit,adListener);
    }

    public static void load(String adUnit) {
        AdSdk.load(adUnit);
    }

    /**
     * The three drawable ids and the position are wrapped in a new AudioAdConfig on every call
     * before reaching AdSdk.
     */
    public static void setAudioAdDisplay(String adUnit,int audioIcon, int soundDrawableRes, int mutedResDrawableId, AudioAdConfig.AudioAdPosition position) {
        AdSdk.setAudioAdDisplay(adUnit,new AudioAdConfig(audioIcon,soundDrawableRes,mutedResDrawableId,position));
    }

    public static void setLayoutResId(String adUnit,AdPlatform platform, int layoutResId) {
        AdSdk.setLayoutResId(adUnit,platform,layoutResId);
    }

    public static void disableAdaptiveBanner() {
        AdSdk.disableAdaptiveBanner();
    }

    public static void show(String adUnit,String adTag, String place) {
        AdSdk.show(adUnit,adTag,place);
    }

    /**
     * The argument order is place then adTag, unlike show, which takes adTag then place; both are
     * passed on in the order they arrive.
     */
    public static boolean isReady(String adUnit,String place, String adTag) {
        return AdSdk.isReady(adUnit,place,adTag);
    }

    public static void setBannerSize(String adUnit,BannerHeight height){
        AdSdk.setBannerSize(adUnit,height);
    }

    public static void showBanner(String adUnit, ViewGroup layout, String place) {
        AdSdk.showBanner(adUnit,layout,place);
    }

    public static void showAudio(String adUnit, ViewGroup layout, String place) {
        AdSdk.showAudio(adUnit,layout,place);
    }

    public static void showNative(String adUnit, ViewGroup layout,String showId, String place) {
        AdSdk.showNative(adUnit,layout,showId,place);
    }

    public static void muteAd(boolean mute) {
        AdSdk.muteAd(mute);
    }

    public static void resumeAd(String adUnit) {
        AdSdk.resumeAd(adUnit);
    }

    public static void pauseAd(String adUnit) {
        AdSdk.pauseAd(adUnit);
    }

    public static void destroy(String adUnit) {
        AdSdk.destroy(adUnit);
    }

    public static String getAdAbTestTag() {
        return AdSdk.getAdAbTestTag();
    }
    public static void setAdImpressionListener(AdManager.AdImpressionListener listener) {
        AdSdk.setAdImpressionListener(listener);
    }

    public static void updateAdConfig() {
        AdSdk.updateAdConfig();
    }
    @SafeVarargs
    public static void disableUpdateAdConfigActivity(Class<? extends Activity>... activities) {
        AdSdk.disableUpdateAdConfigActivity(activities);
    }

    /**
     * getValidAdInfo and isValid take only adUnit and adTag, with no place argument.
     */
    public static AdUnitInfo getValidAdInfo(String adUnit, String adTag) {
        return AdSdk.getValidAdInfo(adUnit,adTag);
    }

    public static boolean isValid(String adUnit, String adTag) {
        return AdSdk.isValid(adUnit,adTag);
    }



}
