/*
 * Base for analytics services that buffers events until init is called and then replays them. The
 * identifier and property setters, sendEvent and onAfConversionDataSuccess do nothing unless a
 * subclass overrides them.
 */
package app.analytics;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.Map;

import app.analytics.event.AnalyticsEvent;

public abstract class BaseAnalyticsService implements AnalyticsService {

    /**
     * Used as a first-in, first-out queue: add appends and init removes from the front.
     */
    public final LinkedList pendingEvents = new LinkedList<>();

    public boolean initialized;

    /**
     * Returns true when the caller may send now; false means the event was queued for init to
     * replay.
     */
    public boolean enqueueIfNotInit(@NonNull AnalyticsEvent event) {
        if (!initialized) {
            pendingEvents.add(event);
            return false;
        }
        return true;
    }

    @Override // app.analytics.AnalyticsService
    public void sendEvent(@NonNull AnalyticsEvent event) {
    }

    @Override // app.analytics.AnalyticsService
    public void setAccountId(@NonNull String accountId) {
    }

    @Override // app.analytics.AnalyticsService
    public void setLuid(@NonNull String luid) {
    }

    @Override // app.analytics.AnalyticsService
    public void onAfConversionDataSuccess(Map<String, String> conversionData) {
    }

    @Override // app.analytics.AnalyticsService
    public void setPseudoId(String id) {
    }

    @Override // app.analytics.AnalyticsService
    public void setLearningsId(String id) {
    }

    @Override // app.analytics.AnalyticsService
    public void setUserProperty(String key, String value) {
    }

    @Override // app.analytics.AnalyticsService
    public void setEventProperty(String key, String value) {
    }

    @NonNull
    public abstract String getPlatformName();

    @Override // app.analytics.AnalyticsService
    public boolean isInit() {
        return initialized;
    }

    @Override // app.analytics.AnalyticsService
    public void init() {
        // Queued events go through sendEvent in arrival order while initialized is still false;
        // the flag is set only after the queue is empty.
        while (!pendingEvents.isEmpty()) {
            AnalyticsEvent event = (AnalyticsEvent) pendingEvents.remove(0);
            sendEvent(event);
        }
        initialized = true;
    }
}
