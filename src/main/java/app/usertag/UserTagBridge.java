/*
 * Connects the user-tag module to the ad and analytics libraries and catches every failure, so the
 * module keeps working when one of those libraries is absent. startObserve stores the context and
 * registers a fill listener and an impression observer, both given the same callback;
 * getHasAdIdentify later reads the stored context. sendEvent and setEventProperty first print
 * their input in readable form when logging is on, then forward it to analytics.
 */
package app.usertag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import ads.AdManager;
import adsdk.AdIdProvider;
import ads.revenue.AdImpressionObserver;
import app.analytics.AccountTracker;
import app.analytics.event.AnalyticsEvent;
import app.coroutine.ComposeUtils;
import app.util3.LogUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class UserTagBridge {
    /**
     * Stays null until startObserve runs, and getHasAdIdentify answers no while it is null.
     */
    public static Context appContext;

    public static void startObserve(Context context, UserTagBridge.AdObserverCallback callback) {
        UserTagBridge.appContext = context;
        // The two registrations are tried separately, so even if the fill listener fails to
        // register, the impression observer is still registered.
        try {
            AdManager.get().addAdFillListener(new AdFillListenerBridge(callback));
        } catch (Throwable e) {
            e.printStackTrace();
            Log.i("UserTag_BridgeManager", "onAdFill fail：" + e);
        }

        try {
            AdManager.get().addAdImpressionListener(new AdImpressionObserver(callback, 1));
        } catch (Throwable e) {
            e.printStackTrace();
            Log.i("UserTag_BridgeManager", "onAdImpression fail：" + e);
        }
    }

    public static void sendEvent(String eventName, Bundle params) {
        try {
            // Logging comes first, so the event is printed even if sending it then fails.
            UserTagBridge.logEventBundle(eventName, params);
            new AnalyticsEvent.Builder(eventName)
                    .setBundle(params)
                    .build()
                    .send();
        } catch (Throwable e) {
            LogUtil.log("UserTag_BridgeManager", "sendEvent fail：no analyze library");
        }
    }

    public static void setEventProperty(String key, String json) {
        try {
            UserTagBridge.logEventProperty(key, json);
            AccountTracker.setEventProperty(key, json);
        } catch (Throwable e) {
            LogUtil.log("UserTag_BridgeManager", "setEventProperty fail：no analyze library");
        }
    }

    /**
     * Prints each bundle entry with its value and its runtime class name, for example [ level = 3
     * ] --> Integer, or null for a missing value; it does nothing when logging is off.
     */
    public static void logEventBundle(String eventValue, Bundle bundle) {
        if (!LogUtil.isShowLog()) {
            return;
        }
        StringBuilder sbAppend = ComposeUtils.newBuilderThree("sendEvent: ", eventValue, "\n");
        for (String key : bundle.keySet()) {
            sbAppend.append("[ ").append(key).append(" = ");
            sbAppend.append(bundle.get(key));
            sbAppend.append(" ] --> ");
            Object value = bundle.get(key);
            sbAppend.append(value == null ? "null" : value.getClass().getSimpleName());
            sbAppend.append("\n");
        }
        LogUtil.log("UserTag_BridgeManager", sbAppend.toString());
    }

    public static void logEventProperty(String key, String json) {
        if (!LogUtil.isShowLog()) {
            return;
        }
        try {
            LogUtil.log("UserTag_BridgeManager", "setEventProperty：" + key);
            // JSON that does not parse is caught here, and only its stack trace is printed, after
            // the key has already been logged.
            JSONObject jsonObject = new JSONObject(json);
            StringBuilder sb = new StringBuilder();
            sb.append("\n{\n");
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String next = it.next();
                // optString renders every value as text, so numbers and nested objects all appear
                // quoted.
                String objectValue = jsonObject.optString(next);
                sb.append("\"");
                sb.append(next);
                sb.append("\"");
                sb.append(" : ");
                sb.append("\"");
                sb.append(objectValue);
                sb.append("\"");
                sb.append("\n");
            }
            sb.append("}");
            LogUtil.log("UserTag_BridgeManager", sb.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns yes only when a context is set and the advertising id lookup gives a non-empty
     * value; every other outcome, including a thrown error, gives no.
     */
    public static String getHasAdIdentify() {
        try {
            if (UserTagBridge.appContext == null) {
                return "no";
            }
            if (TextUtils.isEmpty(AdIdProvider.getInstance().getGaid(UserTagBridge.appContext))) {
                return "no";
            }

            return "yes";
        } catch (Throwable e) {
            LogUtil.log("UserTag_BridgeManager", "getGaid fail：no adsdk library");
            return "no";
        }
    }

    /**
     * Receives fill events through AdFillListenerBridge; the same callback is also handed to
     * AdImpressionObserver.
     */
    public interface AdObserverCallback {
        void onAdFill(AdRevenueInfo info);

        void onAdImpression(AdRevenueInfo info);
    }
}
