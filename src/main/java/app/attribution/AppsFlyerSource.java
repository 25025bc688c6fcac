/*
 * Sets up and feeds the analytics channel that reports as the "learnings" platform. init puts
 * devMode on the shared AnalyticsConfig2 and queues an InitTask with the server credentials. Each
 * event gets the stored event properties for keys it does not already carry, then is queued as an
 * EventTask. The setters store their values in maps and volatile fields that other threads may
 * read.
 */
package app.attribution;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsConfig2;
import analytics.InitTask;
import app.analytics.BaseAnalyticsService;
import app.analytics.event.AnalyticsEvent;
import app.analytics2.EventTask;
import app.analytics2.TaskExecutor;
import app.network.LogLevel2;
import log.Logger2;

/**
 * The kit's own analytics channel (platform "learnings"), set up with the key id, secret and
 * production id of the analytics server. Its init starts the upload (InitTask); events get the
 * event properties set so far and are stored for upload (EventStore), in order on TaskExecutor.
 */
public class AppsFlyerSource extends BaseAnalyticsService {
    public final Context context;
    public final String keyId;
    public final String secret;
    public final String productionId;
    public final String versionName;
    public final boolean devMode;
    public final LogLevel2 logLevel;

    /**
     * Wrapped in synchronized maps so the setters and sendEvent can touch them from different
     * threads; iteration still needs the explicit lock taken in sendEvent.
     */
    public final Map<String, String> eventProperties = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());
    /**
     * Volatile, so a value written by one thread is visible to the next read on another.
     */
    public volatile String accountId;
    public volatile String luid;
    public volatile String pseudoId;
    public volatile String learningsId;

    public AppsFlyerSource(Context context, String keyId, String secret, String productionId,
                           String versionName, boolean devMode, LogLevel2 logLevel) {
        this.context = context;
        this.keyId = keyId;
        this.secret = secret;
        this.productionId = productionId;
        this.versionName = versionName;
        this.devMode = devMode;
        this.logLevel = logLevel;
    }

    @Override
    public void init() {
        AnalyticsConfig2 config = AnalyticsConfig2.getInstance();
        // Set on the shared config before the task is queued; the task is handed that same config
        // object.
        config.devMode = devMode;
        // No file names the kit's own version (the public properties' sdk_version).
        TaskExecutor.getInstance().runTask(new InitTask(config, context.getApplicationContext(), keyId, secret,
                productionId, false, logLevel, productionId, versionName, ""));
        super.init();
    }

    @NonNull
    @Override
    public String getPlatformName() {
        return MediaSource2.LEARNINGS.getName();
    }

    @Override
    public void sendEvent(@NonNull AnalyticsEvent event) {
        if (!enqueueIfNotInit(event)) {
            return;
        }
        // The event's own bundle is filled in place; a new one is made first so there is somewhere
        // to put the properties.
        if (event.bundle == null) {
            event.bundle = new Bundle();
        }
        // Iterating a Collections.synchronizedMap must hold its lock, or a concurrent
        // setEventProperty could throw ConcurrentModificationException.
        synchronized (eventProperties) {
            for (Map.Entry<String, String> entry : eventProperties.entrySet()) {
                // The event's own values win: with stored {level: "3", mode: "easy"} and a bundle
                // holding level "5", level stays "5" and only mode "easy" is added.
                if (!event.bundle.containsKey(entry.getKey())) {
                    event.bundle.putString(entry.getKey(), entry.getValue());
                }
            }
        }
        if (logLevel == LogLevel2.DEBUG) {
            Logger2.d("LearningsAnalytics", "event " + event.getName() + " " + event.bundle);
        }
        TaskExecutor.getInstance().runTask(new EventTask(0, event.getName(), event.bundle));
    }

    @Override
    public void setAccountId(@NonNull String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void setLuid(@NonNull String luid) {
        this.luid = luid;
    }

    @Override
    public void setPseudoId(String id) {
        this.pseudoId = id;
    }

    @Override
    public void setLearningsId(String id) {
        this.learningsId = id;
    }

    @Override
    public void setUserProperty(String key, String value) {
        userProperties.put(key, value);
    }

    @Override
    public void setEventProperty(String key, String value) {
        eventProperties.put(key, value);
    }
}
