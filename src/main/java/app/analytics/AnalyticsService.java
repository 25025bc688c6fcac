/*
 * Contract for each analytics backend: it names itself, sends events, takes account, device and
 * attribution identifiers and user or event properties, and has an init step with a matching
 * isInit check.
 */
package app.analytics;

import androidx.annotation.NonNull;

import java.util.Map;

import app.analytics.event.AnalyticsEvent;

public interface AnalyticsService {

    @NonNull
    String getPlatformName();

    void sendEvent(@NonNull AnalyticsEvent event);

    void setAccountId(@NonNull String accountId);

    void setLuid(@NonNull String luid);

    void onAfConversionDataSuccess(Map<String, String> conversionData);

    boolean isInit();

    void init();

    void setPseudoId(String pseudoId);

    void setLearningsId(String learningsId);

    void setUserProperty(String name, String value);

    void setEventProperty(String name, String value);
}
