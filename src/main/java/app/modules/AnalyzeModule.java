/*
 * Static front over AccountTracker for analytics. initialize builds an AnalyticsConfig2 from
 * KitInitParams and wires an attribution callback. It reports success to the optional InitListener
 * as soon as AccountTracker.init returns. Conversion data from the callback is copied into
 * SdkFacade and TrackerFacade before the listener hears of it, and deep-link data goes only to
 * SdkFacade. Reads of the UUID and the learnings id are refused until ModuleManager reports the
 * kit initialized. Events are sent only after the privacy policy is agreed; otherwise a log line
 * is written and nothing is sent.
 */
package app.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.analytics.AccountTracker;
import app.analytics.AnalyticsConfig2;
import app.analytics.event.AnalyticsEvent;
import app.attribution.ConversionListener;
import app.attribution.DeepLinkData;
import app.learnings.AppUtils;
import log.Logger2;
import app.network.LogLevel2;
import app.tracking.TrackerFacade;
import app.adconfig.AppContext;
import consent.PrivacyManager;
import kit.init.InitListener;
import kit.init.KitInitParams;
import sdk.core.SdkFacade;

import java.util.Map;

public class AnalyzeModule {
    /**
     * Volatile, so a value written on one thread is seen by isIsInitialized callers on other
     * threads.
     */
    public static volatile boolean initialized;

    /**
     * 判断是否已初始化
     */
    public static boolean isIsInitialized() {
        return initialized;
    }

    @SafeVarargs
    public static void addDisObserveActivity(Class<? extends Activity>... activities) {
        AccountTracker.addDisObserveActivity(activities);
    }

    public static int getSesNum(Context context) {
        return AccountTracker.getSesNum(context);
    }


    public static String getUUID(Context context) {
        // The guard reads ModuleManager's flag, not this class's initialized field; until it is
        // set, the guard returns an empty string rather than null and AccountTracker is never
        // asked.
        if (!ModuleManager.get().initialized) {
            Logger2.error("AnalyzeModule", "LearningsKit not init, forbid getUUID");
            return "";
        }
        return AccountTracker.getUUID(context);
    }


    public static String getLearningsId(Context context) {
        // The same ModuleManager guard as getUUID, with its own log message.
        if (!ModuleManager.get().initialized) {
            Logger2.error("AnalyzeModule", "LearningsKit not init, forbid getLearningsId");
            return "";
        }
        return AccountTracker.getLearningsId(context);
    }


    public static String getSesId() {
        return AccountTracker.getSesId();
    }


    public static void setEventProperty(@NonNull String name, String value) {
        AccountTracker.setEventProperty(name, value);
    }


    public static void setUserProperty(@NonNull String name, String value) {
        AccountTracker.setUserProperty(name, value);
    }


    public static void setAppStartSourceWithPush(Intent intent) {
        AccountTracker.setAppStartSourceWithPush(intent);
    }


    public static void sendEvent(@NonNull final AnalyticsEvent event) {
        // Consent is checked on every call against the application held by AppContext. An event
        // sent before agreement is not kept, and this method never sends it later.
        if (PrivacyManager.isPrivacyPolicyAgreed(AppContext.get().getApplication())) {
            AccountTracker.sendEvent(event);
        }else {
            Logger2.error("AnalyzeModule", "sendEvent before privacyPolicyAgreed, eventName=" + event.getName()
                    + " will be dropped");
        }
    }

    /**
     * Only logs and notifies the listener; it runs no initialization of its own.
     */
    public static void notifyAnalyzeInitSuccess(KitInitParams params) {
        InitListener listener = params.getInitListener();
        Logger2.info("AnalyzeModule", "onAnalyzeInitSuccess");
        if (listener != null) {
            listener.onAnalyzeInitSuccess();
        }
    }

    public static void initialize(KitInitParams params) {
        InitListener listener = params.getInitListener();
        Context context = params.getContext();
        // The log level is DEBUG when showLog is set and SILENCE otherwise; dev mode follows the
        // debug flag.
        AnalyticsConfig2.Builder builder = new AnalyticsConfig2.Builder(context)
                .setLogLevel(params.isShowLog() ? LogLevel2.DEBUG : LogLevel2.SILENCE)
                .setDevMode(params.isDebug())
                .setProductionId(params.getProductionId())
                .setVersionName(AppUtils.getVersionName(context))
                .setSecret(params.getAnalyzeSecret())
                .setKeyId(params.getAnalyzeKeyId())
                .setAfDevKey(params.getAnalyzeAfDevKey())
                .setAppsflyerCallback(new ConversionListener() {
                    @Override
                    public void onConversionDataSuccess(Map<String, String> data) {
                        // super runs first, then the data is given to both facades, so they
                        // already hold it when the listener is called.
                        super.onConversionDataSuccess(data);
                        SdkFacade.setAfData(data);
                        TrackerFacade.setAfData(data);
                        Logger2.info("AnalyzeModule", "onAnalyzeAfCallbackSuccess: " + data);
                        if (listener != null) {
                            listener.onAnalyzeAfCallbackSuccess(data);
                        }
                    }

                    @Override
                    public void onConversionDataFail(String error) {
                        super.onConversionDataFail(error);
                        Logger2.info("AnalyzeModule", "onAnalyzeAfCallbackFail: " + error);
                        if (listener != null) {
                            listener.onAnalyzeAfCallbackFail(error);
                        }
                    }

                    @Override
                    public void onDeepLinkFound(@NonNull DeepLinkData data) {
                        // Deep links are logged and reach SdkFacade only; InitListener gets no
                        // call for them.
                        super.onDeepLinkFound(data);
                        Logger2.info("AnalyzeModule", "onDeepLinkFound: " + data);
                        SdkFacade.setDeepLinkData(data);
                    }
                });
        AccountTracker.init(builder.build());
        // Success is reported right after AccountTracker.init returns, not from any callback of
        // the tracker.
        notifyAnalyzeInitSuccess(params);
    }
}
