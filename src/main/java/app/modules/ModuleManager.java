/*
 * Coordinates startup of the SDK's feature modules from one stored KitInitParams. A caller first
 * passes the params to init, then runs either initModules or initModulesForUnity. Both return
 * early until config is set, and they share the initialized flag, so whichever runs first is the
 * only one that does any work. Each module helper checks that module's own static initialized
 * flag, calls its setup, and sets the flag only after setup returns. Ad setup is separate:
 * initModulesRelyPrivacy hands it to the consent check as a callback.
 */
package app.modules;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics.AccountTracker;
import app.learnings.LearningsLogger;
import consent.UmpManager;
import kit.init.KitInitParams;

public final class ModuleManager {

    /**
     * Null until init runs; every initModules variant returns without doing anything while it is
     * null.
     */
    public KitInitParams config;
    /**
     * Set before the module helpers run and never reset, so a second call to either initModules
     * variant returns at once, even if a module threw during the first.
     */
    public volatile boolean initialized;

    public static final class SingletonHolder {
        public static final ModuleManager INSTANCE = new ModuleManager();
    }

    /**
     * Returns the one instance the holder class creates on first access; JVM class-initialization
     * rules make that creation happen once.
     */
    public static ModuleManager get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only stores the params; no module starts until one of the initModules methods is called
     * afterwards.
     */
    public void init(@NonNull KitInitParams initParams) {
        config = initParams;
        LearningsLogger.i("ModuleManager", "LearningsKit sdk version: 2.4.0.1");
    }

    public void initModules() {
        if (config == null) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        LearningsLogger.i("ModuleManager", "init AnalyzeModule、UserTagModule、AbTestModule、GrtModule、PushModule、PurchaseModule");
        // Order matters: UserTagModule runs before PushModule, whose init registers a luid
        // listener through UserTagModule. Each helper catches Throwable from its module, so one
        // failure does not stop the modules after it.
        initAnalyzeModule(config);
        initUserTagModule(config);
        initAbTestModule(config);
        initGrtModule(config);
        initPushModule(config);
        initPurchaseModule(config);
    }

    public void initModulesForUnity() {
        if (config == null) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        LearningsLogger.i("ModuleManager", "init UserTagModule、AbTestModule、GrtModule、PurchaseModule");
        // Analyze and push modules are not set up here, but their success callbacks are still
        // fired at the end, so an InitListener gets the same notifications as in initModules.
        initUserTagModule(config);
        initAbTestModule(config);
        initGrtModule(config);
        initPurchaseModule(config);
        PushModule.notifyPushInitSuccess(config);
        AnalyzeModule.notifyAnalyzeInitSuccess(config);
    }

    /**
     * Not guarded by the shared initialized flag, so it can be called repeatedly; AdModule's own
     * flag limits ad setup to one run.
     */
    public void initModulesRelyPrivacy(@NonNull Context context) {
        if (config == null) {
            return;
        }
        LearningsLogger.i("ModuleManager", "init initModulesRelyPrivacy: AdModule");
        // Ad setup runs only when innerCheckCMP invokes this callback, and the config field is
        // read at that moment.
        UmpManager.get().innerCheckCMP(() -> initAdModule(config));
        // Called as soon as innerCheckCMP returns, whether or not the callback has run yet.
        AccountTracker.agreeConsentMode(context);
    }

    private static void initAnalyzeModule(KitInitParams initParams) {
        // Both analyzeKeyId and analyzeSecret must be non-empty; for example, a key id with an
        // empty secret falls to the last branch and only logs.
        if (TextUtils.isEmpty(initParams.getAnalyzeKeyId())) {
            LearningsLogger.e("AnalyzeModule", "checkAnalyzeParams failed: analyzeKeyId is empty");
            LearningsLogger.i("AnalyzeModule", "init fault: please check module required or miss required params");
        } else if (!TextUtils.isEmpty(initParams.getAnalyzeSecret())) {
            // Throwable is caught so a failing analytics setup cannot stop the modules started
            // after it; the module flag stays false in that case.
            try {
                if (!AnalyzeModule.initialized) {
                    AnalyzeModule.initialize(initParams);
                    AnalyzeModule.initialized = true;
                }
            } catch (Throwable e) {
                LearningsLogger.e("AnalyzeModule", "init AnalyzeModule error", e);
            }
        } else {
            LearningsLogger.e("AnalyzeModule", "checkAnalyzeParams failed: analyzeSecret is empty");
            LearningsLogger.i("AnalyzeModule", "init fault: please check module required or miss required params");
        }
    }

    private static void initUserTagModule(KitInitParams initParams) {
        try {
            if (!UserTagModule.initialized) {
                UserTagModule.init(initParams);
                UserTagModule.initialized = true;
            }
        } catch (Throwable e) {
            LearningsLogger.e("UserTagModule", "init UserTagModule error", e);
        }
    }

    private static void initAbTestModule(KitInitParams initParams) {
        try {
            if (!AbTestModule.initialized) {
                AbTestModule.initialize(initParams);
                AbTestModule.initialized = true;
            }
        } catch (Throwable e) {
            LearningsLogger.e("AbTestModule", "init AbTestModule error", e);
        }
    }

    private static void initGrtModule(KitInitParams initParams) {
        try {
            if (!GrtModule.initialized) {
                GrtModule.initialize(initParams);
                GrtModule.initialized = true;
            }
        } catch (Throwable e) {
            LearningsLogger.e("GrtModule", "init GrtModule error", e);
        }
    }

    private static void initPushModule(KitInitParams initParams) {
        // Checks run in the order apiKey, secret, small icon, and only the first missing value is
        // logged; for example, an empty key with a zero icon logs just the key error.
        if (TextUtils.isEmpty(initParams.getPushApiKey())) {
            LearningsLogger.e("PushModule", "checkModuleParams failed: pushApiKey is empty");
            LearningsLogger.w("PushModule", "init fault: please check module required or miss required params");
        } else if (TextUtils.isEmpty(initParams.getPushSecret())) {
            LearningsLogger.e("PushModule", "checkModuleParams failed: pushSecret is empty");
            LearningsLogger.w("PushModule", "init fault: please check module required or miss required params");
        } else if (initParams.getSmallIconResId() != 0) {
            try {
                if (!PushModule.initialized) {
                    PushModule.init(initParams);
                    PushModule.initialized = true;
                }
            } catch (Throwable e) {
                LearningsLogger.e("PushModule", "init PushModule error", e);
            }
        } else {
            LearningsLogger.e("PushModule", "checkModuleParams failed: smallIconResId = 0");
            LearningsLogger.w("PushModule", "init fault: please check module required or miss required params");
        }
    }

    private static void initPurchaseModule(KitInitParams initParams) {
        try {
            if (!PurchaseModule.initialized) {
                PurchaseModule.init(initParams);
                PurchaseModule.initialized = true;
            }
        } catch (Throwable e) {
            LearningsLogger.e("PurchaseModule", "init PurchaseModule error", e);
        }
    }

    /**
     * Unlike the other helpers, this one has no try/catch, so a throw from AdModule.initialize
     * reaches whatever runs the consent callback.
     */
    private static void initAdModule(KitInitParams initParams) {
        if (!AdModule.initialized) {
            AdModule.initialize(initParams);
            AdModule.initialized = true;
        }
    }

    /**
     * 常用界面，无需关心生命周期的页面
     *
     * @param activityClass 页面
     */
    @SafeVarargs
    public final void addDisObserveActivity(Class<? extends Activity>... activityClass) {
        // The same array is passed to each of the six modules, so a caller registers an activity
        // once for all of them.
        AbTestModule.addDisObserveActivity(activityClass);
        AdModule.disableUpdateAdConfigActivity(activityClass);
        AnalyzeModule.addDisObserveActivity(activityClass);
        GrtModule.addDisObserveActivity(activityClass);
        PushModule.addDisObserveActivity(activityClass);
        UserTagModule.addDisObserveActivity(activityClass);
    }
}
