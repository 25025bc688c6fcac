/*
 * Starts AppsFlyer with the dev key and routes its conversion data: values are turned into
 * strings, handed to every service in the array, then to the optional listener. Failures reach
 * only the listener. Events are sent by copying the bundle into a plain map for logEvent.
 */
package app.attribution;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsService;
import app.analytics.BaseAnalyticsService;
import app.analytics.event.AnalyticsEvent;

/**
 * AppsFlyer: starts it with the dev key, hands it the events sent to the "appsflyer" platform, and
 * passes its conversion data to the other services and to the kit's conversion listener.
 */
public class SourceHub extends BaseAnalyticsService {
    public final Context context;
    public final AnalyticsService[] services;
    public final ConversionListener conversionListener;
    public final String afDevKey;

    public SourceHub(Context context, AnalyticsService[] services, ConversionListener conversionListener, String afDevKey) {
        this.context = context;
        this.services = services;
        this.conversionListener = conversionListener;
        this.afDevKey = afDevKey;
    }

    @NonNull
    @Override
    public String getPlatformName() {
        return MediaSource2.APPSFLYER.getName();
    }

    @Override
    public void init() {
        // The SDK is initialised with the listener before start is called below, so the listener
        // is already registered when the SDK starts.
        AppsFlyerLib.getInstance().init(afDevKey, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // The copy is made even when the SDK passes null, so every service still gets
                // called, with an empty map.
                Map<String, String> data = new HashMap<>();
                if (conversionData != null) {
                    for (Map.Entry<String, Object> entry : conversionData.entrySet()) {
                        // Values become strings and nulls stay null: {"is_first_launch": true,
                        // "campaign": null} gives {"is_first_launch": "true", "campaign": null}.
                        data.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                    }
                }
                // Every service in the array gets the data first; the conversion listener is told
                // last.
                for (AnalyticsService service : services) {
                    service.onAfConversionDataSuccess(data);
                }
                if (conversionListener != null) {
                    conversionListener.onConversionDataSuccess(data);
                }
            }

            @Override
            public void onConversionDataFail(String error) {
                // A failure goes only to the listener; the services in the array are not told.
                if (conversionListener != null) {
                    conversionListener.onConversionDataFail(error);
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }

            @Override
            public void onAttributionFailure(String error) {
            }
        }, context);
        AppsFlyerLib.getInstance().start(context);
        super.init();
    }

    @Override
    public void sendEvent(@NonNull AnalyticsEvent event) {
        if (!enqueueIfNotInit(event)) {
            return;
        }
        // An event without a bundle is logged with an empty map.
        Map<String, Object> values = new HashMap<>();
        Bundle bundle = event.getBundle();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                values.put(key, bundle.get(key));
            }
        }
        AppsFlyerLib.getInstance().logEvent(context, event.getName(), values);
    }

    @Override
    public void setAccountId(@NonNull String accountId) {
        AppsFlyerLib.getInstance().setCustomerUserId(accountId);
    }
}
