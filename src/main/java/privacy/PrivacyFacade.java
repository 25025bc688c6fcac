/*
 * Static entry points for privacy and consent handling. They check arguments and delegate to
 * PrivacyManager, UmpManager, ModuleManager and the tracking classes. Setup and UI work is posted
 * through MainThreadUtil.runOnUiThread rather than run inline. Each posted task is built from the
 * call's data plus a numeric code. initialize and agreePrivacyPolicy update PrivacyManager before
 * posting their task, so the stored change comes before the posted work.
 */
package privacy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drarania.purchase.PurchaseInitParameter;
import com.minovex.abtest.AbTestManager;
import com.minovex.abtest.business.ModuleInitTask;

import app.analytics.AccountTracker;
import app.learnings.AppUtils;
import app.learnings.LearningsLogger;
import app.compare.DispatchTask;
import app.modules.ModuleManager;
import app.modules.PurchaseModule;
import app.util3.MainThreadUtil;

import consent.PrivacyManager;
import consent.UmpManager;

import kit.init.KitInitParams;

import app.threading.AnimEndAction;

public class PrivacyFacade {
    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... classes) {
        ModuleManager.get().addDisObserveActivity(classes);
    }

    /**
     * A null kitInitParams throws before any state changes. The logging switch is applied first,
     * ahead of the privacy merge and the posted task.
     */
    public static void initialize(KitInitParams kitInitParams, boolean privacyResult) {
        if (kitInitParams == null) {
            throw new NullPointerException("kitInitParams is null");
        }
        LearningsLogger.setShowLog(kitInitParams.isShowLog());
        PrivacyManager.mergePrivacyResult(kitInitParams.getContext(), privacyResult);
        MainThreadUtil.runOnUiThread(new DispatchTask(kitInitParams, 27));
    }

    public static void lateInitPurchase(PurchaseInitParameter parameter) {
        PurchaseModule.lateInitPurchase(parameter);
    }

    public static void agreePrivacyPolicy(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        PrivacyManager.agreePrivacyPolicy(context);
        // Agreement is stored synchronously above. The module setup that follows is only queued.
        MainThreadUtil.runOnUiThread(new ModuleInitTask(context, 10));
    }

    public static boolean isPrivacyPolicyAgreed(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        return PrivacyManager.isPrivacyPolicyAgreed(context);
    }

    public static boolean checkPrivacyUiRequired(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        return PrivacyManager.checkPrivacyUiRequired(context);
    }

    /**
     * An empty or null accountId is rejected with the same NullPointerException as a null context.
     * A valid ID goes to both AccountTracker and the A/B test manager.
     */
    public static void setAccountId(Context context, String accountId) {
        if (context == null || TextUtils.isEmpty(accountId)) {
            throw new NullPointerException("context or accountId is null");
        }
        LearningsLogger.i("setAccountId: " + accountId);
        AccountTracker.setAccountId(accountId);
        AbTestManager.getInstance().setAccountId(context, accountId);
    }

    public static String getLocalizedPrivacyUrl(String policyUrl) {
        return AppUtils.getLocalizedUrl(policyUrl, "hl");
    }

    /**
     * Runs the CMP check with a null completion listener.
     */
    public static void checkCMP() {
        checkCMP(null);
    }

    /**
     * The listener, which may be null, is given to the posted task instead of being called here.
     */
    public static void checkCMP(UmpManager.OnFinishListener listener) {
        MainThreadUtil.runOnUiThread(new DispatchTask(listener, 28));
    }

    public static boolean checkCMPUiRequired() {
        return UmpManager.get().checkCMPUiRequired();
    }

    /**
     * Only activity is null-checked. The listener may be null.
     */
    public static void showCMPUi(Activity activity, UmpManager.OnConsentErrorListener listener) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        MainThreadUtil.runOnUiThread(new AnimEndAction(3, activity, listener));
    }
}
