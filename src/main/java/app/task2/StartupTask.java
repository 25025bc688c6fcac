package app.task2;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.inmobi.media.Ek;
import com.inmobi.media.Mh;
import com.inmobi.media.y3_2;
import com.inmobi.media.yk;
import com.inmobi.media.z5_2;
import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.data.entity.CacheEntity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.utils.ListFileUtils;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.vallania.sdk.base.common.p_2;

import app.properties.PropertiesManager;

import j2.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import k2.c;

import app.library.LibraryFragment;

import app.collection.DatabaseManager;

import app.sound2.SoundManager;

import app.task3.ExposureTracker;

import app.auth.LineLoginHelper;

import game.plugin.GemAnimationEndListener;

import org.json.JSONObject;

import p2.f;

import r2.h_2;

/**
 * Runs one startup step chosen by taskId. Any id outside 0 to 28, including negatives, falls to
 * the default branch.
 */
public final class StartupTask  implements Runnable {


    public final int taskId;

    public StartupTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                p_2.e();
                return;
            case 1:
                // The step is skipped while isObjectCrashing reports the class. Throwables are
                // caught and handed to handleThrowable instead of escaping run().
                if (!h3.a_2.isObjectCrashing(k2.a_2.class)) {
                    try {
                        Context applicationContext = i_2.getApplicationContext();
                        // Rules are updated only when tracking is not limited.
                        if (!AttributionIdentifiers.f.isTrackingLimited(applicationContext)) {
                            k2.a_2 aamManager = k2.a_2.a;
                            aamManager.getClass();
                            if (!h3.a_2.isObjectCrashing(aamManager)) {
                                try {
                                    FetchedAppSettingsManager fetcher = FetchedAppSettingsManager.a;
                                    FetchedAppSettings settings = FetchedAppSettingsManager.queryAppSettings(i_2.getApplicationId(), false);
                                    if (settings != null) {
                                        String rawAamRules = settings.getRawAamRules();
                                        if (rawAamRules != null) {
                                            // If settings or raw rules are null, the rules already
                                            // in place are kept.
                                            c.d.updateRules(rawAamRules);
                                        }
                                    }
                                } catch (Throwable e) {
                                    h3.a_2.handleThrowable(e, aamManager);
                                }
                            }
                            // This is set even when the settings query threw, because it sits
                            // after the inner catch.
                            k2.a_2.c_4 = true;
                        }
                    } catch (Throwable e) {
                        h3.a_2.handleThrowable(e, k2.a_2.class);
                    }
                }
                return;
            case 2:
                FunctionUtils.a();
                return;
            case 3:
                PropertiesManager.getInstance().updateLanguage();
                return;
            case 4:
                // Task 5 runs inside one database transaction, so the three sets are inserted
                // together.
                DatabaseManager.getInstance().database.runInTransaction(new StartupTask(5));
                return;
            case 5:
                // A missing file yields null and that set is skipped. The same string is both the
                // file name and the entity key. The files are only read, never removed, so
                // rerunning task 5 inserts the same ids again.
                HashSet set = (HashSet) ListFileUtils.readFromFileObject(MyApplication.getContext(), "SENDED_SHOW_IDS");
                if (set != null) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        CacheEntity entity = new CacheEntity("SENDED_SHOW_IDS", str);
                        DatabaseManager.getInstance().database.getCacheDao().insertCache(entity);
                    }
                }
                HashSet set1 = (HashSet) ListFileUtils.readFromFileObject(MyApplication.getContext(), "SENDED_CLICK_IDS");
                if (set1 != null) {
                    Iterator it2 = set1.iterator();
                    while (it2.hasNext()) {
                        String str2 = (String) it2.next();
                        CacheEntity entity2 = new CacheEntity("SENDED_CLICK_IDS", str2);
                        DatabaseManager.getInstance().database.getCacheDao().insertCache(entity2);
                    }
                }
                HashSet set2 = (HashSet) ListFileUtils.readFromFileObject(MyApplication.getContext(), "SENDED_EVENT_IDS");
                if (set2 != null) {
                    Iterator it3 = set2.iterator();
                    while (it3.hasNext()) {
                        String str3 = (String) it3.next();
                        CacheEntity entity3 = new CacheEntity("SENDED_EVENT_IDS", str3);
                        DatabaseManager.getInstance().database.getCacheDao().insertCache(entity3);
                    }
                    return;
                }
                return;
            case 6: {
                // Reading LibraryFragment.Companion initializes LibraryFragment before the flag is
                // cleared. Cases 6 and 7 are identical.
                LibraryFragment.Companion2 companion = LibraryFragment.Companion;
                GlobalState.shouldShowNewTagLottie = false;
                return;
            }
            case 7: {
                LibraryFragment.Companion2 companion = LibraryFragment.Companion;
                GlobalState.shouldShowNewTagLottie = false;
                return;
            }
            case 8:
                GlobalState.shouldShowNewTagLottie = false;
                return;
            case 9: {
                // Reading this non-constant field only initializes ExposureTracker; nothing else
                // happens.
                HashMap<String, Integer> exposeMap = ExposureTracker.exposeMap;
                return;
            }
            case 10:
                Context applicationContext2 = i_2.getApplicationContext();
                f helper = f.a;
                ArrayList<String> purchasesInapp = f.getPurchasesInapp(applicationContext2, p2.c.i);
                // Purchase history is consulted only when there are no current in-app purchases.
                // Both are logged with the flag false.
                if (purchasesInapp.isEmpty()) {
                    purchasesInapp = f.getPurchaseHistoryInapp(applicationContext2, p2.c.i);
                }
                p2.c._access$logPurchase(p2.c.a, applicationContext2, purchasesInapp, false);
                return;
            case 11:
                Context applicationContext3 = i_2.getApplicationContext();
                f helper1 = f.a;
                ArrayList<String> purchasesInapp2 = f.getPurchasesInapp(applicationContext3, p2.c.i);
                p2.c logger = p2.c.a;
                p2.c._access$logPurchase(logger, applicationContext3, purchasesInapp2, false);
                // In-app purchases are logged with false and subscriptions with true. This case
                // has no history fallback.
                p2.c._access$logPurchase(logger, applicationContext3, f.getPurchasesSubs(applicationContext3, p2.c.i), true);
                return;
            case 12:
                if (!h3.a_2.isObjectCrashing(p2.d.class)) {
                    try {
                        p2.d.a.a();
                        return;
                    } catch (Throwable e2) {
                        h3.a_2.handleThrowable(e2, p2.d.class);
                        return;
                    }
                } else {
                    return;
                }
            // Same body as case 12.
            case 13:
                if (!h3.a_2.isObjectCrashing(p2.d.class)) {
                    try {
                        p2.d.a.a();
                        return;
                    } catch (Throwable e3) {
                        h3.a_2.handleThrowable(e3, p2.d.class);
                        return;
                    }
                } else {
                    return;
                }
            case 14:
                SoundManager.Companion.getInstance().playCollect();
                return;
            case 15:
                int i = GemAnimationEndListener.ZERO_VALUE;
                return;
            case 16:
                // A session already loaded is kept; stored info is read only when none is present.
                if (r2.a_2.g == null) {
                    h_2 sessionInfoStore = h_2.g;
                    r2.a_2.g = sessionInfoStore.getStoredSessionInfo();
                    return;
                }
                return;
            case 17:
                Ek.d();

                return;
            case 18:
                Mh.c();
                return;
            case 19:
                y3_2.a();
                return;
            case 20:
                yk.b();
                return;
            case 21:
                z5_2.F();
                return;
            case 22:
                z5_2.N();
                return;
            case 23:
                z5_2.L();
                return;
            case 24:
                z5_2.J();
                return;
            case 25:
                z5_2.P();
                return;
            case 26:
                z5_2.H();
                return;
            case 27:
                LineLoginHelper.INSTANCE.logout();
                return;
            case 28:
                s2.d modelManager = s2.d.a;
                if (!h3.a_2.isObjectCrashing(s2.d.class)) {
                    try {
                        Context applicationContext4 = i_2.getApplicationContext();
                        SharedPreferences sharedPreferences = applicationContext4.getSharedPreferences("com.facebook.internal.MODEL_STORE", 0);
                        String string = sharedPreferences.getString("models", null);
                        // A missing or empty string gives an empty object, which forces a fetch.
                        // Malformed JSON throws JSONException, which ends the task without
                        // applying any models.
                        JSONObject models = (string == null || string.length() == 0) ? new JSONObject() : new JSONObject(string);
                        long requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0);
                        FeatureManager featureManager = FeatureManager.a;
                        // Stored models younger than three days are reused instead of being fetched again.
                        boolean modelsAreFresh = false;
                        // When ModelRequest is disabled or no models are stored, models are always
                        // fetched. A timestamp of 0 means never fetched.
                        if (FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest) && models.length() != 0) {
                            modelManager.getClass();
                            if (!h3.a_2.isObjectCrashing(modelManager) && requestTimestamp != 0) {
                                try {
                                    // The constant is 3 × 86,400,000 ms = 259,200,000 ms. A
                                    // timestamp in the future gives a negative age, so it also
                                    // counts as fresh.
                                    if (System.currentTimeMillis() - requestTimestamp < 259200000) {
                                        modelsAreFresh = true;
                                    }
                                } catch (Throwable e) {
                                    h3.a_2.handleThrowable(e, modelManager);
                                }
                            }
                        }
                        if (modelsAreFresh) {
                            modelManager.a(models);
                            modelManager.b();
                            return;
                        }
                        // A null fetch leaves the stored models and timestamp untouched and
                        // applies nothing, so the next run fetches again.
                        JSONObject fetchedModels = modelManager.c();
                        if (fetchedModels != null) {
                            // The timestamp is written together with the models, so the freshness
                            // check always refers to the stored set.
                            sharedPreferences.edit().putString("models", fetchedModels.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
                            modelManager.a(fetchedModels);
                            modelManager.b();
                        }
                    } catch (Exception e) {
                        // Failures while loading models are ignored.
                    } catch (Throwable e) {
                        h3.a_2.handleThrowable(e, s2.d.class);
                    }
                }
                return;
            default:
                // The guard and error reporting use s2.d.class here as well.
                if (!h3.a_2.isObjectCrashing(s2.d.class)) {
                    try {
                        v2.d.enable();
                        return;
                    } catch (Throwable e5) {
                        h3.a_2.handleThrowable(e5, s2.d.class);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
