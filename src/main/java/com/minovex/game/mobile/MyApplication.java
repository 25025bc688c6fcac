/*
 * Sets up the game process at launch and holds the process-wide state that the rest of the app
 * reads through static members. Only in the main process, onCreate records start and install times
 * and seeds first-install preferences. It then starts the kit for analytics, ads, push, A/B tests
 * and purchases, followed by login, image loading and A/B config, and queues startup tasks. The
 * kit's listener reacts as each part comes up: it stores conversion data and request headers,
 * refreshes GameSettings, posts sticky EventBus events, loads ads and reschedules a daily local
 * push. An activity stack backs the fallbacks that find the current application or activity.
 */
package com.minovex.game.mobile;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieCompositionFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseError;
import com.minovex.abtest.AbTestManager;
import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.bean.ColdStartInfo;
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface;
import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.ThreadPools;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.ChannelUtil;
import com.minovex.game.mobile.utils.DebugInfoHelper;
import com.minovex.game.mobile.utils.GlideUtils;
import com.minovex.game.mobile.utils.ImageLoader;
import com.minovex.game.mobile.utils.InstallReferrerUtils;
import com.minovex.game.mobile.utils.OneShotFlag;
import com.minovex.game.mobile.utils.PaintJsonSource;
import com.minovex.game.mobile.utils.PieceOrderUtils;
import com.minovex.game.mobile.utils.TimeUtil;
import com.minovex.game.mobile.utils.UserStateCache;
import com.minovex.game.mobile.utils.VersionUtils;
import com.minovex.game.mobile.widget.RubikFont;
import com.minovex.game.mobile.widget.rank.AppStartupTask;
import com.minovex.push.local.data.db.NotificationContentEntity;

import app.res.ActivityTracker;
import app.res.AppForegroundObserver;
import app.res.DrawableIds;
import app.res.FontRes;
import app.res.LoginEventLogger;
import app.res.LuidHandler;
import app.res.StringResources;

import app.abtest.AbTestManager2;
import app.abtest.GameSettings;

import org.threeten.bp.Period;
import org.threeten.bp.LocalDate;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import log.Logger2;

import app.modules.UserTagModule;
import app.modules.AbTestModule;
import app.modules.AdModule;
import app.modules.PushModule;

import events.AbTestReadyEvent;
import app.data.BooleanHolder;
import app.data.StringMapHolder;
import app.data.TextHolder;

import app.base.AppContext;
import app.base.PrefsStore;
import app.base.StringUtils;

import app.network3.ApiClient;
import app.collection.DatabaseManager;
import app.ads4.AdError2;
import app.coroutine.ComposeUtils;
import app.auth.LineAuthProvider;
import app.config2.AppPreferences;
import assets.AssetHelper;
import auth.impl.AuthManager;
import auth.AuthConfig;

import kit.init.KitInitParams;
import kit.init.InitListener;

import billing.subscribe.VipManager;
import privacy.PrivacyFacade;
import localpush.LocalPushDisplay;
import pushdata.AlarmEntity;

public class MyApplication extends Application {
    /**
     * Built with the looper of whichever thread loads the class; onCreate replaces it with a
     * main-looper handler only when it is null.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Set only by loadAds, and only outside the first session, when an interstitial load is
     * requested.
     */
    public static boolean interstitialLoaded = false;

    public RubikFont rubikFont;
    public Typeface colorTypeface;
    public Typeface georgiaBoldTypeface;
    public static MyApplication instance;
    public long lastSavedTime = 0;
    /**
     * Wall-clock milliseconds set in the main process's onCreate; stays 0 in any other process
     * because onCreate returns before setting it.
     */
    public long appStartTime = 0;
    public long lastResumeTime = 0;

    public boolean ready = false;
    //判断appflyer转化结果是否返回
    public static boolean afConversionDone = false;

    /**
     * Whitelist for the compact copy of conversion data kept under SP_AF_INFO; only these four
     * keys survive that filtering, while GameSettings.afConversionInfo keeps every non-null entry.
     */
    public static final HashSet<String> afAttributeKeys;

    static {
        ArrayList<String> keys = new ArrayList<>();
        keys.add("media_source");
        keys.add("af_c_id");
        keys.add("af_adset_id");
        keys.add("af_ad_id");
        afAttributeKeys = new HashSet<>(keys);
    }

    public static String sessionTag = "";

    /**
     * Becomes true only after all three fonts load without an exception, so a failure leaves it
     * false and the next getter retries the whole load.
     */
    public boolean fontsLoaded = false;
    /**
     * Fallback returned by getContext when instance is null; only setInstance(Application) assigns
     * it, so it can itself be null.
     */
    public static Application sharedApplication;

    // Activity管理类
    public static final ArrayList<BaseActivity> activityStack = new ArrayList<>();

    /**
     * Assigning instance here lets the static accessors return this application before onCreate
     * has run.
     */
    public MyApplication() {
        new OneShotFlag<>();
        instance = this;
    }

    /**
     * Loads the Rubik font, the regular face into colorTypeface and the Georgia bold face.
     * Exceptions are swallowed, so the fields can end up partly set: if the Georgia load throws,
     * rubikFont and colorTypeface are already assigned, fontsLoaded stays false, and the next call
     * builds a fresh RubikFont again.
     */
    public final void loadFonts() {
        if (fontsLoaded) {
            return;
        }
        try {
            rubikFont = new RubikFont();
            colorTypeface = ResourcesCompat.getFont(this, FontRes.opensans_regular);
            rubikFont.load(this);
            georgiaBoldTypeface = ResourcesCompat.getFont(this, FontRes.georgia_bold);
            fontsLoaded = true;
        } catch (Exception e) {
            //ignore font load exception
        }
    }

    public RubikFont getRubikFont() {
        loadFonts();
        return rubikFont;
    }

    /**
     * Unlike the other getters this does not call loadFonts, so it returns Typeface.DEFAULT until
     * some other getter or loadFonts has succeeded in setting colorTypeface.
     */
    public Typeface getColorTypeface() {
        return colorTypeface == null ? Typeface.DEFAULT : colorTypeface;
    }

    public Typeface getFontGeorGia() {
        loadFonts();
        // Falls back to the default bold face when the Georgia font could not be loaded.
        return georgiaBoldTypeface == null ? Typeface.DEFAULT_BOLD : georgiaBoldTypeface;
    }

    /**
     * This application itself, for the callers that read it through its instance.
     */
    public Application getApplication() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every process of the app runs this class; secondary processes only make sure instance is
        // set and skip all of the setup below.
        if (!isMainProcess()) {
            if (instance == null) {
                instance = this;
            }
            return;
        }

        instance = this;

        // Guards against a missing handler so that the startup task posted at the end of onCreate
        // and other users of mainHandler always run on the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Two copies of the same launch time; ColdStartInfo.appInitTime at the end of onCreate
        // marks when the setup finished, so the gap between the two measures this method's own
        // work.
        GlobalState.appCreateTime = System.currentTimeMillis();
        appStartTime = System.currentTimeMillis();

        // These run before any of the preference reads and kit setup that follow.
        AppContext.init(this);
        AssetHelper.init(this);

        // Verbose logging follows the same debug switch that later tags crash and analytics users.
        Logger2.init(DebugInfoHelper.isShowDebugInfo());

        VersionUtils.saveBuildVersion();

        // -1 is the "never stored" marker. On first launch the current time is written and
        // firstSession is set; later launches reuse the stored value, so the install time never
        // moves.
        long installTime = PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", -1);
        if (installTime < 0) {
            // 首次安装，挑战从6个月前开始
            installTime = System.currentTimeMillis();
            PrefsStore.setLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", installTime);
            GlobalState.firstSession = true;

            // Example: a first launch in March stores the year of the previous September and month
            // 9 as where challenges begin.
            final LocalDate start = LocalDate.now().minus(Period.ofMonths(6));
            AppPreferences.setChallengeStartYear(start.getYear());
            AppPreferences.setChallengeStartMonth(start.getMonthValue());

            AppPreferences.markFirstTimeOpenSession(true);
            VersionUtils.saveCurrentVersion();
            // The install referrer is queried only on the very first launch.
            InstallReferrerUtils.getInstallMsg(this);
        } else {
            AppPreferences.markFirstTimeOpenSession(false);
            // Only returning users switch PaintJsonSource to inner data; a first install leaves
            // the flag at its default.
            PaintJsonSource.useInnerData = true;
        }

        // Receives either the stored install time or the one just written above.
        GlobalState.setAppInstallTime(installTime);

        // Seeded with the current time when missing or not positive; an existing positive value is
        // kept as is.
        long expPuzzleFinishTime = PrefsStore.getLong("EXP_PUZZLE_FINISH_TIME", -1);
        if (expPuzzleFinishTime <= 0) {
            PrefsStore.setLong("EXP_PUZZLE_FINISH_TIME", System.currentTimeMillis());
        }

        // The kit is configured before login and A/B setup; its outcomes arrive through the
        // InitListener built in initLearningKit.
        initLearningKit(this);
        // Forces the light theme whatever the system night-mode setting is.
        keepDayMode();

        // The login endpoint is the API client's base URL with "/v1/oauth/login" appended; login
        // library logging stays off.
        AuthConfig loginConfig = new AuthConfig.AuthConfigBuilder()
                .setContext(getApplicationContext())
                .setShowLog(false)
                .setLoginBaseUrl(ApiClient.getBaseUrl() + "/v1/oauth/login").build();
        AuthManager.init(loginConfig, new LoginEventLogger());
        LineAuthProvider.init();
        UserStateCache.init();

        // The process-wide observer sees app foreground and background changes, while the tracker
        // receives every activity lifecycle callback.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppForegroundObserver(this));
        ActivityTracker tracker = ActivityTracker.getInstance();
        registerActivityLifecycleCallbacks(tracker);

        ImageLoader.init(this);
        // AbTestManager2 is initialized here with getContext(); the local push display calls the
        // same init again each time it shows a push.
        initABTestConfig();
        // Debug builds give crash reports and analytics one fixed user id.
        if (DebugInfoHelper.isShowDebugInfo()) {
            FirebaseCrashlytics.getInstance().setUserId("DebugUser");
            FirebaseAnalytics.getInstance(instance).setUserId("DebugUser");
        }
        if (GlobalState.firstSession) {
            // Startup task 5 runs on the global pool, and only in the first session.
            ThreadPools.getInstance().getGlobalThreadPool().execute(new AppStartupTask(5));
        }

        // Today's daily goals load at start (the task hands the database work to the global pool).
        mainHandler.post(new AppStartupTask(12));

        PieceOrderUtils.initPiecesSort();

        // Marks the end of onCreate; see appCreateTime above for the start.
        ColdStartInfo.appInitTime = System.currentTimeMillis();
    }

    @Override
    public final void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
    }

    /**
     * Builds the kit parameters: first-open time comes from the stored install timestamp (0 if
     * absent), and the channel check picks which of two credential sets is passed for analytics
     * and push. The listener routes each subsystem's result into app state. On the Google channel
     * a custom local-notification display is attached, and the built parameters go to
     * PrivacyFacade together with the stored gdpr flag.
     */
    public static void initLearningKit(Application app) {
        Logger2.d("InitKitStart");
        KitInitParams.Builder builder = new KitInitParams.Builder("YOUR_APP_ID", app)
                .setDebug(false)
                .setShowLog(DebugInfoHelper.isShowDebugInfo())
                .setFirstOpenTime(PrefsStore.getLong("SP_KEY_USER_FIRST_INSTALL_TIMESTAMP", 0))
                .setAnalyzeSecret(ChannelUtil.isGoogleChannel() ? "YOUR_ANALYZE_SECRET_GOOGLE" : "YOUR_ANALYZE_SECRET_OTHER")
                .setAnalyzeKeyId(ChannelUtil.isGoogleChannel() ? "YOUR_ANALYZE_KEY_ID_GOOGLE" : "YOUR_ANALYZE_KEY_ID_OTHER")
                .setPushApiKey(ChannelUtil.isGoogleChannel() ? "YOUR_PUSH_API_KEY_GOOGLE" : "YOUR_PUSH_API_KEY_OTHER")
                .setPushSecret(ChannelUtil.isGoogleChannel() ? "YOUR_PUSH_SECRET_GOOGLE" : "YOUR_PUSH_SECRET_OTHER")
                .setSmallIconResId(DrawableIds.push_icon)
                .setSmallIconBgColor("#ffffc910")
                .setSwitchAdConfig(false)
                .setUpdateByAccountId(true)
                .setPurchaseCustomVerify(false)
                .setSubscriptionProductList(VipManager.getInstance().getSubscribeSkuList())
                .setInitListener(new InitListener() {
                    @Override
                    public void onAnalyzeInitSuccess() {
                        Logger2.e("InitKitAnalyzeSuccess");
                    }

                    @Override
                    public void onAnalyzeAfCallbackSuccess(Map<String, String> conversionData) {
                        Logger2.d("okhttp", "onConversionDataSuccess");
                        // A null map is ignored without setting afConversionDone, so a later
                        // callback with data is still processed.
                        if (conversionData == null) {
                            return;
                        }
                        // afConversionDone lets the rest of this body run at most once per
                        // process.
                        if (afConversionDone) {
                            return;
                        }
                        afConversionDone = true;
                        // Source, campaign and status are written only while no media_source is
                        // stored. An empty source is stored as the text "null", so the stored
                        // field is never empty again and this block is skipped on later launches.
                        if (TextUtils.isEmpty(PrefsStore.getString("media_source"))) {
                            String mediaSource = conversionData.get("media_source");
                            if (TextUtils.isEmpty(mediaSource)) {
                                mediaSource = "null";
                            }
                            PrefsStore.setString("media_source", mediaSource);
                            PrefsStore.setString("campaign_id", conversionData.get("campaign_id"));
                            PrefsStore.setString("af_status", conversionData.get("af_status"));
                        }

                        String afStatus = conversionData.get("af_status");
                        // Unlike af_status above, which is written once, AF_STATUS is overwritten
                        // whenever the reported status differs from the stored one.
                        if (afStatus != null && !PrefsStore.getString("AF_STATUS", "").equals(afStatus)) {
                            PrefsStore.setString("AF_STATUS", afStatus);
                        }

                        // 这一块逻辑保持AF转化的信息只上报一次
                        if (!PrefsStore.getBoolean("campaign_init", false)) {
                            try {
                                Bundle bundle1 = new Bundle();
                                for (String key : conversionData.keySet()) {
                                    String value = conversionData.get(key);
                                    bundle1.putString(key, value);
                                }

                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                            String campaign = conversionData.get("campaign_id");
                            String adset = conversionData.get("adset_id");
                            // Any adset containing "null" counts as absent; for example, adset_id
                            // "null" falls back to af_adset_id, and that value gets the same
                            // check.
                            if (adset != null && adset.contains("null")) {
                                adset = null;
                            }
                            if (StringUtils.isEmpty(adset)) {
                                adset = conversionData.get("af_adset_id");
                                if (adset != null && adset.contains("null")) {
                                    adset = null;
                                }
                            }

                            // 针对自然量设的跟踪，
                            if (TextUtils.isEmpty(adset) && TextUtils.isEmpty(campaign)) {
                                EventReporter.sendAfEvent(null, null,
                                    "no", null, null);
                            } else {
                                // Adset and campaign are stored and added as API request headers
                                // independently, so one can be set without the other.
                                if (!TextUtils.isEmpty(adset)) {
                                    PrefsStore.setString("adset", adset);
                                    ApiClient.getInstance().addHeader("adset", adset);
                                }
                                if (!TextUtils.isEmpty(campaign)) {
                                    PrefsStore.setString("campaign", campaign);
                                    ApiClient.getInstance().addHeader("campaign", campaign);
                                }
                            }

                            // Setting campaign_init after the reporting makes this whole block run
                            // once per install. The event is sticky, so subscribers that register
                            // later still receive it.
                            PrefsStore.setBoolean("campaign_init", true);
                            EventBus.getDefault().postSticky(new BooleanHolder(true));
                            EventReporter.sentApiExceptionEvent("config", "application");
                        }
                        for (String attrName : conversionData.keySet()) {
                            Logger2.d("AppsFlyer", ComposeUtils.newBuilderThree("attribute: ",attrName, " = ").append(conversionData.get(attrName)).toString());
                        }


                        Logger2.e("campaign111", PrefsStore.getString("SP_AF_INFO", "test"));
                        // afInfo keeps only entries whose value is non-null and does not contain
                        // "null"; for example, an af_status of null is dropped.
                        HashMap<String, String> afInfo = new HashMap<>();
                        for (Map.Entry<String, String> entry : conversionData.entrySet()) {
                            if (entry.getValue() != null && !entry.getValue().contains("null")) {
                                afInfo.put(entry.getKey(), entry.getValue());
                            }
                        }
                        String json = PrefsStore.getString("SP_AF_INFO", "");
                        // With nothing stored yet, the whitelisted keys whose key and value both
                        // pass the header check are saved as JSON. An existing value is rewritten
                        // only when longer than 800 characters, by parsing it back and applying
                        // the same filter; a shorter stored value is left unchanged.
                        if (json.isEmpty()) {
                            Map<String, String> subInfo = new HashMap<>();
                            for (Map.Entry<String, String> entry : afInfo.entrySet()) {
                                if (afAttributeKeys.contains(entry.getKey()) &&
                                        GameSettings.isValueValidForHeader(entry.getKey()) &&
                                        GameSettings.isValueValidForHeader(entry.getValue())) {
                                    subInfo.put(entry.getKey(), entry.getValue());
                                }
                            }
                            PrefsStore.setString("SP_AF_INFO", new Gson().toJson(subInfo));
                        } else {
                            if (json.length() > 800) {
                                try {
                                    // The TypeToken subclass carries the generic Map<String,
                                    // String> type for Gson to deserialize into.
                                    Type type = new StringMapTypeToken().getType();

                                    Map<String, String> oldAfInfo = new Gson().fromJson(json, type);
                                    if (oldAfInfo != null) {
                                        HashMap<String, String> subInfo = new HashMap<>();
                                        for (Map.Entry<String, String> entry : oldAfInfo.entrySet()) {
                                            if (afAttributeKeys.contains(entry.getKey()) &&
                                                    GameSettings.isValueValidForHeader(entry.getKey()) &&
                                                    entry.getValue() != null && GameSettings.isValueValidForHeader(entry.getValue())) {
                                                subInfo.put(entry.getKey(), entry.getValue());
                                            }
                                        }
                                        // Parse failures are recorded to Crashlytics and leave the
                                        // stored JSON untouched.
                                        PrefsStore.setString("SP_AF_INFO", new Gson().toJson(subInfo));
                                    }
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        }

                        // The full filtered map, not the whitelisted subset, becomes the global
                        // conversion info posted below.
                        GameSettings.afConversionInfo = afInfo;

                        try {
                            // Only the first published experiment whose key starts with
                            // "content_ad_" is used: its name is recorded, and a value containing
                            // "default" selects the DEFAULT picture type, anything else TEST. A
                            // sticky event then carries the conversion info. A non-String value
                            // fails the cast, and the exception is recorded.
                            Map<String, Object> abTestMap = AbTestModule.getAllPublishExperiments();
                            if (abTestMap != null) {
                                for (Map.Entry<String, Object> entry : abTestMap.entrySet()) {
                                    if (entry.getKey().startsWith("content_ad_")) {
                                        GameSettings.contentAdTestName = entry.getKey();
                                        String value = (String) entry.getValue();
                                        if (value.contains("default")) {
                                            GameSettings.getInstance().setRoasPicType(GameSettings.RoasPicType.DEFAULT);
                                        } else {
                                            GameSettings.getInstance().setRoasPicType(GameSettings.RoasPicType.TEST);
                                        }
                                        EventBus.getDefault().postSticky(new StringMapHolder(GameSettings.afConversionInfo));
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        Logger2.e("InitKitAfSuccess");
                    }

                    @Override
                    public void onAnalyzeAfCallbackFail(String errorMessage) {
                        Logger2.e("InitKitAfError");
                    }

                    @Override
                    public void onAdInitError(AdError2 adError) {
                        Logger2.e("InitKitAdSdkFail");
                    }

                    @Override
                    public void onPushInitSuccess() {
                        Logger2.e("InitKitPushSuccess");
                    }

                    @Override
                    public void onAdInitSuccess() {
                        Logger2.e("InitKitAdSdkSuccess");
                        Handler handler = MyApplication.mainHandler;

                        // AD初始化成功之后，设置广告静音与否
                        AdModule.muteAd(!AppPreferences.isSoundValid());

                        // Ads are requested only once the ad SDK reports that it started.
                        loadAds();
                        final String tag = AdModule.getAdAbTestTag();
                    }

                    @Override
                    public void onUserTagInitSuccess() {
                        // The LUID listener is attached only after the user-tag module is ready.
                        UserTagModule.addLuidListener(instance, new LuidHandler(0));
                        Logger2.e("InitKitUserTagSuccess");
                    }

                    @Override
                    public void onAbTestInit(Map<String, Object> map) {
                        // GameSettings is read before abTestInited is set and the ready event is
                        // posted; the event is sticky, so late subscribers still see it. The
                        // backup push is then rebuilt with the current configuration.
                        GameSettings.getInstance().init();
                        GlobalState.abTestInited = true;
                        EventBus.getDefault().postSticky(new AbTestReadyEvent());
                        updateBackupPush();
                        Logger2.e("InitKitAbTestSuccess");
                    }

                    @Override
                    public void onAbTestResultUpdate(AbTestManager.UpdateType updateType, Map<String, Object> map) {
                        try {
                            Logger2.e("af_tag", "abTest update");
                            // The TextHolder event is posted without stickiness, so only
                            // subscribers registered at that moment receive the experiment value.
                            // GameSettings is re-read on every update, and any exception, such as
                            // a null experiment map, is recorded instead of thrown.
                            Map<String, Object> allPublishExperiments = AbTestModule.getAllPublishExperiments();
                            Logger2.e("af_tag", allPublishExperiments);
                            String experimentKey = GameSettings.experimentKey;
                            if (allPublishExperiments.containsKey(experimentKey)) {
                                String value = AbTestModule.getString(experimentKey);
                                EventBus.getDefault().post(new TextHolder(value));
                            }
                            GameSettings.getInstance().init();

                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        Logger2.e("InitKitAbTestUpdateSuccess");
                    }

                    @Override
                    public void onAbTestRemoteConfigResult() {
                        Logger2.e("InitKitAbTestRemoteSuccess");
                    }

                    @Override
                    public void onGrtInitSuccess() {
                        Logger2.e("InitKitGrtSuccess");
                    }

                    @Override
                    public void onPurchaseInitSuccess() {
                        // The VIP state is refreshed as soon as purchases are available, passing
                        // null.
                        VipManager.getInstance().updateVipState(null);
                        Logger2.e("InitKitPurchaseSuccess");
                    }

                    @Override
                    public void onPurchaseRestored(PurchaseData purchaseData) {
                    }

                    @Override
                    public void onPurchaseInitFail(PurchaseError error) {
                        // Failure is reported with the current VIP status and the error details
                        // tagged "init".
                        EventReporter.sendIAPInit("fail", VipManager.getInstance().isVIP());
                        VipManager.getInstance().reportIapErrorInfo(error, "init");
                        Logger2.e("InitKitPurchaseFail");
                    }
                });

        // The custom local-notification display is installed only for the Google channel.
        if (ChannelUtil.isGoogleChannel()){
            LocalPushDisplay localPushDisplay = new LocalPushDisplay(app) {
                @Override
                public boolean isForegroundShow(AlarmEntity alarmEntity) {
                    // Returns false for every alarm.
                    return false;
                }

                @Override
                public boolean show(AlarmEntity alarmEntity) {
                    Logger2.e("push_tag","showing push " + alarmEntity.getPushId());
                    // Each shown push first re-initializes A/B config and reschedules the backup
                    // push.
                    AbTestManager2.getInstance().init(MyApplication.getContext(),null);
                    updateBackupPush();
                    // 签到推送在后台线程展示时，当天已签到则不再展示
                    if ("CHECK_IN_PUSH".equals(alarmEntity.getPushId()) && Looper.getMainLooper().getThread() != Thread.currentThread()) {
                        // This database check runs only for the check-in push on a non-main
                        // thread; when the latest check-in is on today's date the push is
                        // suppressed, otherwise display is left to the parent class.
                        long lastSign = DatabaseManager.getInstance().getCheckInDao().getMaxTimestamp();
                        boolean isSame = TimeUtil.isSameDay(System.currentTimeMillis(), lastSign);
                        if (isSame) {
                            return false;
                        }
                    }
                    return super.show(alarmEntity);
                }
            };
            builder.setLocalNotification(localPushDisplay);
        }
        // The gdpr preference defaults to false when never stored.
        PrivacyFacade.initialize(builder.build(), PrefsStore.getBoolean("gdpr", false));

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Caches are dropped only when GlobalState allows it; any exception while clearing is
        // ignored.
        if (GlobalState.shouldClearCache()) {
            try {
                GlideUtils.get(this).clearMemory();
                LottieCompositionFactory.clearCache(this);
            } catch (Exception ignore) {
                // ignore
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (GlobalState.shouldClearCache()) {
            try {
                // Glide trims according to the given level, while the Lottie composition cache is
                // cleared completely at any level.
                GlideUtils.get(this).trimMemory(level);
                LottieCompositionFactory.clearCache(this);
            } catch (Exception ignore) {
                // ignore
            }
        }
    }

    /**
     * 优先返回当前实例，其次从Activity栈中查找，最后返回共享的Application
     *
     * @return application
     */
    public static Application getContext() {
        // A missing instance is recovered from the activity stack; sharedApplication is used only
        // if that also fails.
        if (instance == null) {
            MyApplication app = getCurrentApp();
            if (app != null) {
                instance = app;
            }
        }

        if (instance != null) {
            return instance;
        } else {
            return sharedApplication;
        }
    }

    /**
     * 从Activity栈顶开始查找所属的Application
     *
     * @return application
     */
    public static MyApplication getCurrentApp() {
        try {
            // Walks from the newest activity to the oldest and returns the first one whose
            // application is a MyApplication; returns null for an empty stack or if the scan
            // throws.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                BaseActivity activity = activityStack.get(i);
                if (activity != null &&
                        activity.getApplication() instanceof MyApplication) {
                    return (MyApplication) activity.getApplication();
                }
            }
        } catch (Exception ignore) {
            // ignore
        }

        return null;
    }

    /**
     * @return application
     */
    public static MyApplication getInstance() {
        // Unlike getContext, recovery goes through setInstance, so AssetHelper and AppContext also
        // get initialized; the result may still be null.
        if (instance == null) {
            MyApplication app = getCurrentApp();
            if (app != null) {
                setInstance(app);
            }
        }

        return instance;
    }

    public static void setInstance(MyApplication app) {
        // Does nothing once instance is set. AppContext is initialized only when reading its
        // application throws.
        if (instance == null) {
            instance = app;
            AssetHelper.init(app);
            try {
                AppContext.getApplication();
            } catch (Exception ignore) {
                AppContext.init(instance);
            }
        }
    }


    public static void setInstance(Application app) {
        // sharedApplication is stored even for an Application that is not a MyApplication, while
        // instance is set only for one that is.
        if (instance == null && app != null) {
            if (app instanceof MyApplication) {
                instance = (MyApplication) app;
            }
            sharedApplication = app;
            AssetHelper.init(app);
            try {
                AppContext.getApplication();
            } catch (Exception ignore) {
                AppContext.init(sharedApplication);
            }
        }
    }

    /**
     * The interstitial is skipped in the first session; banner and "hint" ads are requested every
     * time.
     */
    public static void loadAds() {
        if (!GlobalState.firstSession) {
            AdModule.load("interstitial");
            interstitialLoaded = true;
        }

        AdsUtil.loadBannerAds();

        AdModule.load("hint");
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    /**
     * Looks up this pid among the running processes and compares that process name with the
     * package name. A null process list is treated as the main process. A null ActivityManager or
     * a pid not found leaves the name empty and yields false. For example, a process named with a
     * ":" suffix after the package returns false.
     */
    public boolean isMainProcess() {
        final String packageName = getApplicationContext().getPackageName();
        final int processId = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String mainProcessName = "";
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList == null) {
                mainProcessName = getApplicationContext().getPackageName();
            } else {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == processId) {
                        mainProcessName = processInfo.processName;
                    }
                }
            }
        }

        return packageName.equals(mainProcessName);
    }

    public static void initABTestConfig() {
        // Uses getContext(), so it works even if instance was recovered from the activity stack.
        AbTestManager2.getInstance().init(getContext(), null);
    }

    public static void initOldPeopleBackPush() {
        // Only cancels the OLD_BACK_PUSH schedule; nothing new is saved.
        PushModule.removeLocalPush("OLD_BACK_PUSH");
    }

    /**
     * On the Google channel, replaces the BACKUP_PUSH schedule with a daily, endlessly repeating
     * alarm at the next 20:30, carrying the extension local_push=enter_game. Any failure is logged
     * and recorded rather than thrown.
     */
    public static void updateBackupPush(){
        if (ChannelUtil.isGoogleChannel()){
            try{
                Logger2.e("push_tag","update push 0 ");
                int[] pushTitles = new int[]{
                        StringResources.push_title1,
                        StringResources.push_title2,
                        StringResources.push_title3,
                        StringResources.push_title4,
                        StringResources.push_title5,
                        StringResources.push_title6,
                        StringResources.push_title7,
                        StringResources.push_title8,
                        StringResources.push_title9,
                        StringResources.push_title10
                };
                int[] pushContents = new int[]{
                        StringResources.push_content1,
                        StringResources.push_content2,
                        StringResources.push_content3,
                        StringResources.push_content4,
                        StringResources.push_content5,
                        StringResources.push_content6,
                        StringResources.push_content7,
                        StringResources.push_content8,
                        StringResources.push_content9,
                        StringResources.push_content10
                };
                Random random = new Random();
                // One index picks from both arrays so title and body stay paired; for example,
                // index 3 uses push_title4 with push_content4.
                int index = random.nextInt(10);

                HashMap<String, String> retainMap = new HashMap<>();
                retainMap.put("local_push", "enter_game");
                // The previous BACKUP_PUSH is removed before the new one is saved.
                PushModule.removeLocalPush("BACKUP_PUSH");
                HashMap<String, NotificationContentEntity> entityHashMap = new HashMap<>();
                NotificationContentEntity notificationContentEntity = new NotificationContentEntity();
                notificationContentEntity.setContentId("BACKUP_PUSH");
                notificationContentEntity.setContent(getContext().getResources().getString(pushContents[index]));
                notificationContentEntity.setTitle(getContext().getResources().getString(pushTitles[index]));
                entityHashMap.put(notificationContentEntity.getContentId(), notificationContentEntity);
                AlarmEntity entity = new AlarmEntity.Builder()
                        .setIsInfiniteRepeat(true)
                        .setContentDataMap(entityHashMap)
                        .setPushId("BACKUP_PUSH")
                        .setExtension(retainMap)
                        .setDisturbType(1)
                        .setPushTime(getAlarmTime(20, 30, false))
                        .setRepeatInterval(DateUtils.DAY_IN_MILLIS)
                        .build();
                Logger2.e("push_tag","update push");
                PushModule.saveLocalPush(entity);
                initOldPeopleBackPush();
            } catch (Exception e){
                Logger2.e("push_tag", "pushException  " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    /**
     * Returns the next occurrence of hour:minute in the default time zone, comparing only the
     * hour. At 19:10 with (20, 30) the result is today at 20:30; at 20:05 the current hour 20 is
     * not below 20, so it is tomorrow at 20:30. Milliseconds are not reset, so they carry over
     * from the current time.
     */
    public static long getAlarmTime(int hour, int minute, boolean hasPushOnSameDay) {
        // 使用 Calendar 类获取当前时间和对应提醒时间
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // 设置提醒时间
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // 如果同天已有推送，或者当前小时已到提醒小时，就延时一天
        if (hasPushOnSameDay || currentHour >= hour) {
            // 延时推送一天
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        return calendar.getTimeInMillis();
    }

    public static void keepDayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Returns the most recently added activity, or null when the stack is empty.
     */
    public static BaseActivity getCurrentActivity() {
        if (!activityStack.isEmpty()) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    /**
     * An activity already on the stack is not added again.
     */
    public static synchronized void addBaseActivity(BaseActivity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public static synchronized void removeBaseActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * True if any stacked activity implements the puzzle interface; an exception during iteration
     * yields false.
     */
    public static boolean hasPuzzleActivityInStack() {
        try {
            for (BaseActivity activity : activityStack) {
                if (activity instanceof JigsawPuzzleActivityInterface) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }


    /**
     * Same scan, also matching the difficulty-choose screen.
     */
    public static boolean isInGameOrDiffChooseActivity() {
        try {
            for (BaseActivity activity : activityStack) {
                if (activity instanceof JigsawPuzzleActivityInterface
                        || activity instanceof DifficultyChooseActivity) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

}
