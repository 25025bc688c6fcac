package com.minovex.game.mobile.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.inmobi.media.yk;
import com.minovex.game.mobile.func.game.bean.GlobalState;

import app.analytics.event.StillNoStartT30Event;
import app.analytics.event.StillNoStartT40Event;
import app.analytics.event.StillNoStartT50Event;
import app.analytics.event.StillNoStartT60Event;
import app.analytics.event.StillNoStartT90Event;
import app.analytics.event.StillNoStartT150Event;
import app.analytics.event.StillNostartT120Event;

import app.modules.AnalyzeModule;

import org.json.JSONObject;

/**
 * Behaviour depends on type, and timestamp means something different in each branch. For type 0 it
 * is a seconds mark. For type 1 it is stored as the setting's last timestamp. Otherwise it is
 * passed on as is.
 */
public final class BackgroundTask implements  Runnable {

    @Override
    public final void run() {
        long timestamp = this.timestamp;
        switch (type) {
            case 0:
                // The stall event is sent only on the library or daily tab, with no scroll in the
                // last 100 ms, and before any game has been entered.
                if ((GlobalState.isInLibraryFragment || GlobalState.isInDailyFragment) &&
                        System.currentTimeMillis() - GlobalState.lastScrollTimeInLibraryOrDaily > 100 &&
                        !GlobalState.everEntryGame){
                    // Only the exact marks 30, 40, 50, 60, 90, 120 and 150 send an event; any
                    // other value sends nothing.
                    if (timestamp == 30){
                        AnalyzeModule.sendEvent(new StillNoStartT30Event());
                    }else if (timestamp == 40){
                        AnalyzeModule.sendEvent(new StillNoStartT40Event());
                    }else if (timestamp == 50){
                        AnalyzeModule.sendEvent(new StillNoStartT50Event());
                    }else if (timestamp == 60){
                        AnalyzeModule.sendEvent(new StillNoStartT60Event());
                    }else if (timestamp == 90){
                        AnalyzeModule.sendEvent(new StillNoStartT90Event());
                    }else if (timestamp == 120){
                        AnalyzeModule.sendEvent(new StillNostartT120Event());
                    }else if (timestamp == 150){
                        AnalyzeModule.sendEvent(new StillNoStartT150Event());
                    }
                }
                return;
            case 1:
                // 查询自动事件设置开关并写入缓存
                if (!h3.a_2.isObjectCrashing(j2.x_2.class)) {
                    try {
                        if (j2.x_2.g.getValue_2()) {
                            // The Graph API is queried only when the fetched app settings enable
                            // codeless events and an advertiser id is available.
                            FetchedAppSettings appSettings = FetchedAppSettingsManager.queryAppSettings(j2.i_2.getApplicationId(), false);
                            if (appSettings != null && appSettings.getCodelessEventsEnabled()) {
                                Context applicationContext = j2.i_2.getApplicationContext();
                                AttributionIdentifiers attributionIdentifiers = AttributionIdentifiers.Companion.getAttributionIdentifiers(applicationContext);
                                String androidAdvertiserId;
                                if (attributionIdentifiers != null
                                        && attributionIdentifiers.getAndroidAdvertiserId() != null) {
                                    androidAdvertiserId = attributionIdentifiers.getAndroidAdvertiserId();
                                } else {
                                    androidAdvertiserId = null;
                                }
                                // With no advertiser id no request is made, and the stored setting
                                // keeps its previous value.
                                if (androidAdvertiserId != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("advertiser_id", androidAdvertiserId);
                                    bundle.putString("fields", "auto_event_setup_enabled");
                                    GraphRequest request = GraphRequest.Companion.newGraphPathRequest(null, "app", null);
                                    request.setParameters(bundle);
                                    // executeAndWait blocks this thread on the network call, so
                                    // this branch must not run on the main thread.
                                    JSONObject jsonObject = request.executeAndWait().getJSONObject();
                                    if (jsonObject != null) {
                                        j2.x_2.a_2 setting = j2.x_2.h;
                                        // A missing field reads as false. The stamp saved with the
                                        // value is this task's timestamp.
                                        setting.setValue(jsonObject.optBoolean("auto_event_setup_enabled", false));
                                        setting.setLastTS(timestamp);
                                        j2.x_2.a.k(setting);
                                    }
                                }
                            }
                        }
                        // This runs whether or not a request was made, but it is skipped if
                        // anything above it throws.
                        j2.x_2.d.set(false);
                    } catch (Throwable e) {
                        h3.a_2.handleThrowable(e, j2.x_2.class);
                    }
                }
                return;
            default:
                // Any type other than 0 and 1 passes timestamp through unchanged.
                yk.a(timestamp);
                return;
        }
    }
    public final int type;
    public final long timestamp;

    public BackgroundTask(long time_stamp, int type) {
        super();
        this.type = type;
        this.timestamp = time_stamp;
    }
}
