package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not on Maven Central).
 * Keeps the dev key, customer id, uninstall token and logged events it is given, in memory. With no
 * AppsFlyer server to ask, start() reports the conversion data as not available.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** One logged in-app event: its name and a copy of its values. */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private final List<LoggedEvent> events = Collections.synchronizedList(new ArrayList<>());
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private String customerUserId;
    private String uninstallToken;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        started = true;
        AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            listener.onConversionDataFail("AppsFlyer server not reachable (stand-in)");
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new LoggedEvent(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }

    public String getDevKey() {
        return devKey;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public String getUninstallToken() {
        return uninstallToken;
    }

    public boolean isStarted() {
        return started;
    }

    public List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
