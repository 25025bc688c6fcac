/*
 * Starts the ad networks used with AppLovin MAX mediation in a fixed order: Amazon APS, then
 * PubMatic OpenWrap, then AppLovin. Each step sits inside its own try, so a failure in one does
 * not stop the next. init reads keys from a shared parameter map and from privacy settings, and it
 * hands the AppLovin work to AppLovinSdkConfigurator, whose settings field must be filled before
 * its other methods run. PubMaticInitializer sets the store URL and pushes the UID2 token to both
 * AppLovin and OpenWrap, once now and again on each later change of that preference. The
 * LoadCallback hears of success only when AppLovin finishes initializing, and of failure only when
 * the AppLovin step throws.
 */
package app.adrevenue;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import adsdk.AdSettings2;
import adsdk.DebugSettings;
import adsdk.LoadCallback;
import adsdk.PrivacySettings;
import adsdk.SharedPrefsProxy;
import adsdk.UuidManager;
import app.ads4.AdError2;
import app.ads4.AlgorithmConfig;
import app.ads4.FirstSessionState;
import app.ads4.LogUtil;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.ads.AdSettings;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;

import java.net.URL;
import java.util.List;
import java.util.Map;

public class MaxInitHelper {

    /**
     * Kept in a static field because SharedPreferences holds its change listeners weakly; a
     * listener referenced only by a local variable could be collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener uid2TokenListener;

    public static final class PubMaticInitializer {
        public final Application application;

        public PubMaticInitializer(Application application) {
            this.application = application;
        }

        /**
         * Sets the OpenWrap application info with a store URL built from the package name. If
         * building the URL fails, the error is printed and the info is still set, without a URL.
         */
        public final void configureApplicationInfo() {
            POBApplicationInfo info = new POBApplicationInfo();
            try {
                String gameLink;
                String pkgName = application.getPackageName();
                // Package names ending in .amz get the Amazon store link, and all others,
                // including an empty name, get the Play link; for example, com.example.game.amz
                // takes the Amazon branch.
                if (TextUtils.isEmpty(pkgName) || !pkgName.endsWith(".amz")) {
                    gameLink = "https://play.google.com/store/apps/details?id=" + pkgName;
                } else {
                    gameLink = "http://www.amazon.com/gp/mas/dl/android?p=" + pkgName;
                }
                info.setStoreURL(new URL(gameLink));
                LogUtil.logInfo("ADSDK_MaxInitHelper", "init PubMatic，add storeURL：" + gameLink);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            OpenWrapSDK.setApplicationInfo(info);
        }

        /**
         * Pushes the stored UID2 token to the AppLovin settings and to OpenWrap as an external
         * user id. An empty token does nothing, and any error is swallowed, so callers need no
         * guard.
         */
        public final void applyUid2Token() {
            try {
                String uid2toke = MaxAdHelper.getUI2Token(application);
                if (!TextUtils.isEmpty(uid2toke)) {
                    AppLovinSdk.getInstance(application).getSettings().setExtraParameter("uid2_token", uid2toke);

                    POBExternalUserId userId = new POBExternalUserId("uidapi.com", uid2toke);
                    userId.setAtype(2);
                    OpenWrapSDK.addExternalUserId(userId);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Gathers the AppLovin setup for one init call. params is the caller's map. settings is
     * assigned by init before applyDisabledB2bAdUnits and initializeSdk, both of which dereference
     * it. initConfig is filled by buildInitConfig and consumed by initializeSdk.
     */
    public static final class AppLovinSdkConfigurator {
        public final Map<String, Object> params;
        public final Application application;
        public AppLovinSdkSettings settings;
        public AppLovinSdkInitializationConfiguration initConfig;

        public AppLovinSdkConfigurator(Map params, Application application) {
            this.application = application;
            this.params = params;
        }

        /**
         * Builds the AppLovin init configuration for the given SDK key with MAX as the mediation
         * provider. It adds segments and, outside the first session, a selective ad-unit list,
         * whenever the map supplies them.
         */
        public final void buildInitConfig(String id) {
            Map<String, Object> attachNetworkInfo = params;

            AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(id, application);
            builder.setMediationProvider("max");


            try {
                // each pair is a segment key and its values
                List<Pair<Integer, List>> allSegments = (List<Pair<Integer, List>>) attachNetworkInfo.get("allSegments");
                if (allSegments != null) {
                    MaxSegmentCollection.Builder segmentBuilder = MaxSegmentCollection.builder();
                    // If allSegments has the wrong shape, such as a list whose items are not
                    // pairs, this throws and the error is swallowed, so the config is built
                    // without segments instead of failing.
                    for (Pair<Integer, List> segment : allSegments) {
                        segmentBuilder.addSegment(new MaxSegment(segment.first, segment.second));
                    }
                    MaxSegmentCollection segmentCollection = segmentBuilder.build();
                    builder.setSegmentCollection(segmentCollection);
                }
            } catch (Throwable ignored) {

            }
            // The ad-unit restriction applies only outside the first session and only while the
            // algorithm-type flag is off; in every other case AppLovin initializes without an
            // ad-unit list.
            if (FirstSessionState.isNotFirstSession() && !AlgorithmConfig.isAlgorithmType()) {
                List<String> allAdUnitIds = null;
                try {
                    allAdUnitIds = (List<String>) attachNetworkInfo.get("allAdUnitIds");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // A missing or empty list leaves the builder untouched.
                if (allAdUnitIds != null && !allAdUnitIds.isEmpty()) {
                    LogUtil.logInfo("ADSDK_MaxInitHelper", "selectiveInitAdUnitId: " + allAdUnitIds);
                    builder.setAdUnitIds(allAdUnitIds);
                }
            }

            initConfig = builder.build();
        }

        /**
         * Requires settings and initConfig to be set first: the logging reads settings, and
         * initialize receives initConfig. The logged cost is the time from this call to the SDK's
         * completion callback.
         */
        public final void initializeSdk(LoadCallback loadCallback) {
            if (LogUtil.isShowLog()) {
                LogUtil.logInfo("ADSDK_MaxInitHelper", "init Max");
                LogUtil.logInfo("ADSDK_MaxInitHelper", "init Max AppLovinSdkSetting: " + settings.toString());
                LogUtil.logInfo("ADSDK_MaxInitHelper", "init Max UserIdentifier: " + settings.getUserIdentifier());
            }
            long startTime = System.currentTimeMillis();

            AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(application);
            appLovinSdk.initialize(initConfig, sdkConfiguration -> {
                if (LogUtil.isShowLog()) {
                    LogUtil.logInfo("ADSDK_MaxInitHelper", "init Max success, cost: " + (System.currentTimeMillis() - startTime));
                }
                // Only success is reported here; errors reach loadCallback through the catch in
                // init.
                loadCallback.onSuccess();
            });
        }

        /**
         * Joins the disable_b2b_ad_unit_ids list with commas into one AppLovin extra parameter;
         * for example, [a, b, c] becomes a,b,c. A missing key or a null or empty list sets
         * nothing.
         */
        public final void applyDisabledB2bAdUnits() {
            Map<String, Object> map = params;
            if (!map.containsKey("disable_b2b_ad_unit_ids")) {
                return;
            }
            List<String> disableB2bList = (List) map.get("disable_b2b_ad_unit_ids");
            if (disableB2bList == null || disableB2bList.isEmpty()) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < disableB2bList.size(); i++) {
                sb.append(disableB2bList.get(i));
                // A comma follows every item except the last, so no trailing separator is written.
                if (i != disableB2bList.size() - 1) {
                    sb.append(",");
                }
            }
            AppLovinSdkSettings appLovinSdkSettings = settings;
            appLovinSdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", sb.toString());
            if (LogUtil.isShowLog()) {
                LogUtil.logInfo("ADSDK_MaxInitHelper", "disable_b2b_ad_unit_ids:" + sb);
            }
        }
    }

    /**
     * Reads apsAppKey, allSegments, allAdUnitIds and disable_b2b_ad_unit_ids from map, while
     * sdkKey is the AppLovin key. Errors in the APS and PubMatic steps are only logged, so
     * loadCallback depends solely on the AppLovin step.
     */
    public static void init(Application application, final String sdkKey, final Map<String, Object> map, final LoadCallback loadCallback) {
        LogUtil.logInfo("ADSDK_MaxInitHelper", "init Aps");
        String apsAppKey = null;
        try {
            // A non-String value under apsAppKey fails the cast here and is logged; APS then
            // proceeds as if no key had been given.
            try {
                if (map.containsKey("apsAppKey")) {
                    apsAppKey = (String) map.get("apsAppKey");
                }
            } catch (Throwable e) {
                if (LogUtil.isShowLog()) {
                    LogUtil.logInfo("ADSDK_MaxInitHelper", "init Aps get attachNetWorkInfo failed：" + e);
                }
            }
            if (TextUtils.isEmpty(apsAppKey)) {
                LogUtil.logInfo("ADSDK_MaxInitHelper", "init Aps fail apsAppKey is null");
            } else {
                if (LogUtil.isShowLog()) {
                    LogUtil.logInfo("ADSDK_MaxInitHelper", "init Aps：" + apsAppKey);
                }
                // The testing and logging flags are set before the registration instance is
                // created with the key.
                AdRegistration.enableTesting(DebugSettings.isTestMode());
                AdRegistration.enableLogging(DebugSettings.isShowLog());
                AdRegistration.getInstance(apsAppKey, application);
                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                AdRegistration.addCustomAttribute("ageRange", String.valueOf(3));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logError("ADSDK_MaxInitHelper", "init Aps exception = " + e.getMessage());
        }

        LogUtil.logInfo("ADSDK_MaxInitHelper", "init PubMatic");
        try {
            PubMaticInitializer pubMaticInitializer = new PubMaticInitializer(application);
            pubMaticInitializer.configureApplicationInfo();
            // Copies the current IAB US privacy string into the default shared preferences before
            // the rest of OpenWrap is configured.
            SharedPrefsProxy.getDefaultSharedProxy(application).setString("IABUSPrivacy_String", PrivacySettings.getIABUSPrivacyString());
            try {
                // Registered on the ad SDK's own preferences, not on the default preferences
                // written above.
                uid2TokenListener = (sp, key) -> {
                    // A new UID2 token is passed on to AppLovin and OpenWrap.
                    if ("uid2_token".equals(key)) {
                        pubMaticInitializer.applyUid2Token();
                    }
                };
                SharedPrefsProxy.getAdSdkSharedProxy(application).getSp().registerOnSharedPreferenceChangeListener(uid2TokenListener);
            } catch (Throwable ignored) {
            }
            try {
                // Applies any token that is already stored, since the listener fires only on later
                // changes.
                pubMaticInitializer.applyUid2Token();
            } catch (Throwable ignored) {
            }
            OpenWrapSDK.setLogLevel(DebugSettings.isShowLog() ? OpenWrapSDK.LogLevel.All : OpenWrapSDK.LogLevel.Off);
            OpenWrapSDK.allowLocationAccess(false);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logError("ADSDK_MaxInitHelper", "init PubMatic exception = " + e.getMessage());
        }

        try {
            AppLovinSdkConfigurator configurator = new AppLovinSdkConfigurator(map, application);
            // Privacy choices go to the Facebook and AppLovin SDKs before the AppLovin settings
            // are read. Do-not-sell is set to the inverse of US privacy agreement.
            AdSettings.setDataProcessingOptions(new String[0]);
            AppLovinPrivacySettings.setHasUserConsent(true, application);
            AppLovinPrivacySettings.setDoNotSell(!PrivacySettings.isUSPrivacyAgreed(), application);
            // Must be assigned before applyDisabledB2bAdUnits and initializeSdk, which read it
            // with no null check.
            configurator.settings = AppLovinSdk.getInstance(application).getSettings();
            configurator.settings.setExtraParameter("initialization_delay_ms", "0");
            configurator.settings.setExtraParameter("should_use_web_video_player", "true");
            configurator.settings.setVerboseLogging(DebugSettings.isShowLog());
            configurator.settings.setMuted(AdSettings2.isMuteAd());
            // Here the token is set unconditionally, even when empty, whereas applyUid2Token skips
            // empty tokens.
            configurator.settings.setExtraParameter("uid2_token", MaxAdHelper.getUI2Token(application));
            configurator.applyDisabledB2bAdUnits();

            String uuid = UuidManager.get().getUuid(application);
            // An empty uuid leaves the user identifier unset.
            if (!TextUtils.isEmpty(uuid)) {
                configurator.settings.setUserIdentifier(uuid);
            }

            // buildInitConfig must run before initializeSdk, because initializeSdk passes
            // initConfig to the SDK.
            configurator.buildInitConfig(sdkKey);
            configurator.initializeSdk(loadCallback);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logError("ADSDK_MaxInitHelper", "init Max exception = " + e.getMessage());
            // Any throw in the AppLovin step, including one from the configurator, is reported as
            // an init error carrying the exception message, while success arrives asynchronously
            // through initializeSdk.
            loadCallback.onError(AdError2.INIT_ERROR.createExtraMsgError(e.getMessage()));
        }
    }
}
