/*
 * Singleton that coordinates Google User Messaging Platform consent for ads. init stores the
 * application context and ConsentInformation. innerCheckCMP reports the stored consent result at
 * once and queues further work under task_key_check_cmp. checkCMP records a finish listener and
 * releases that queue through TaskManager. notifyConsentResult is the common exit point: it calls
 * the granted callback whenever canRequestAds is true, and fires the finish listener once. test
 * sets debug request parameters.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.adconfig.AppContext;

import adsdk.SharedPrefsProxy;

import app.analytics.event.AnalyticsEvent;
import app.learnings.LearningsLogger;
import app.tasks.DispatchRunnable;

public final class UmpManager {

    /**
     * Set by init and read by notifyConsentResult without a null check, so init must run first.
     */
    public volatile ConsentInformation consentInfo;

    public ConsentRequestParameters requestParams;

    public Context context;

    /**
     * Cleared after it fires, so each listener passed to checkCMP is notified at most once.
     */
    public OnFinishListener listener;

    public static void logConsentEvent(Context context, String eventName) {
        Bundle bundle = new Bundle();
        // Reads the stored purpose-consent string from default shared preferences, or an empty
        // string when it is absent, and attaches it to the event as "purpose".
        String IABTCF_PurposeConsents = SharedPrefsProxy.getDefaultSharedProxy(context).getString("IABTCF_PurposeConsents", "");
        bundle.putString("purpose", IABTCF_PurposeConsents);
        new AnalyticsEvent.Builder(eventName)
                .setBundle(bundle)
                .build()
                .send();
    }

    public interface OnConsentErrorListener {
        void onError();
    }

    public interface OnConsentGrantedListener {
        void onConsentGranted();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public static class ActivityCallbacksAdapter extends AppContext.AppStatusListener {
        @Override
        public void onBackToForeground() {
        }

        @Override
        public void onBackground() {
        }

        @Override
        public void onActivityCreated(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static UmpManager get() {
        return UmpManagerHolder.INSTANCE;
    }

    /**
     * 将CPM弹窗 当前用户的consent结果通知业务方
     */
    public final void notifyConsentResult(boolean isFinish, @NonNull OnConsentGrantedListener callback) {
        boolean consentResult = consentInfo.canRequestAds();
        LearningsLogger.i("UMPManager", "checkToInitADSDK canRequestAds: " + consentResult);

        // The granted callback can fire more than once per check, for example at the start of
        // innerCheckCMP and again when the form closes, so it must tolerate repeats.
        if (consentResult) {
            callback.onConsentGranted();
        }

        // With isFinish false, as in the first call from innerCheckCMP, only the granted callback
        // can fire.
        if (isFinish && listener != null) {
            listener.onFinish();
            listener = null;
        }
    }

    /**
     * 展示外层表单
     */
    public final void showConsentForm(@NonNull Activity activity, @NonNull ConsentForm consentForm, @NonNull OnConsentGrantedListener callback) {
        LearningsLogger.i("UMPManager", "showCPMConsentForm");
        new AnalyticsEvent.Builder("ump_consent_form_try_show").build().send();

        // When the form closes, a shown form is logged and the final consent result is notified.
        consentForm.show(activity, formError -> {
            // A null formError means the form was shown and dismissed normally; the result is
            // notified either way.
            if (formError == null) {
                logConsentEvent(activity, "ump_consent_form_show_success");
            }
            notifyConsentResult(true, callback);
        });
    }

    /**
     * 结束监听器
     *
     * @param listener 进入分发流程
     */
    public void checkCMP(final OnFinishListener listener) {
        // The listener is stored before the key is marked, so a notifyConsentResult triggered by
        // the released tasks can already reach it.
        this.listener = listener;
        TaskManager.get().markTaskCanDeal("task_key_check_cmp");
    }

    /**
     * 判断当前地区用户是否可以看到cmp入口
     */
    public boolean checkCMPUiRequired() {
        // Before init there is no consent information, so the entry point is reported as not
        // required.
        if (consentInfo != null) {
            return consentInfo.getPrivacyOptionsRequirementStatus()
                    == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        }

        return false;
    }

    /**
     * 获取用户consent信息
     */
    public void init(@NonNull Context context) {
        this.context = context.getApplicationContext();
        consentInfo = UserMessagingPlatform.getConsentInformation(this.context);
    }

    public void innerCheckCMP(final @NonNull OnConsentGrantedListener callback) {
        //先通知一次当前的consent结果
        notifyConsentResult(false, callback);

        // Runs now if checkCMP has already marked the key; otherwise it waits for that call.
        TaskManager.get().dealTask("task_key_check_cmp", new DispatchRunnable(8, this, callback));
    }

    /**
     * 主动展示CPM相关自身Ui页面
     */
    public void showCMPUi(@NonNull Activity activity, @NonNull OnConsentErrorListener callback) {
        LearningsLogger.i("UMPManager", "showCMPUi");

        new AnalyticsEvent.Builder("ump_privacy_form_try_show").build().send();

        // Dismissal is handled by ConsentDismissListener, which reports form errors to callback.
        UserMessagingPlatform.showPrivacyOptionsForm(activity,
                new ConsentDismissListener(this, activity, callback));
    }

    /**
     * 设置测试模式
     *
     * @param hashDeviceId
     * @param geographyType eea:{@link ConsentDebugSettings.DebugGeography#DEBUG_GEOGRAPHY_EEA} notEea:{@link ConsentDebugSettings.DebugGeography#DEBUG_GEOGRAPHY_NOT_EEA}
     */
    public void test(@NonNull Context context, @NonNull String hashDeviceId, int geographyType) {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(context.getApplicationContext())
                .addTestDeviceHashedId(hashDeviceId)
                .setDebugGeography(geographyType)
                .build();

        // Replaces any earlier request parameters. geographyType is passed directly to
        // setDebugGeography.
        requestParams = new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build();
    }

    public static final class UmpManagerHolder {
        public static final UmpManager INSTANCE = new UmpManager();
    }
}
