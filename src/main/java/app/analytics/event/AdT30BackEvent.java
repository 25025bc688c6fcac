/*
 * Builds the "ad_t30_back" event; its two chainable setters store string values in the bundle
 * under close and complete callback keys.
 */
package app.analytics.event;

import android.os.Bundle;

public class AdT30BackEvent extends AnalyticsEvent {
    public AdT30BackEvent() {
        super("ad_t30_back", new Bundle());
    }

    /**
     * A later call replaces the earlier value for this key.
     */
    public AdT30BackEvent setIsCloseCallback(String isCloseCallback) {
        bundle.putString("is_close_callback", isCloseCallback);
        return this;
    }

    public AdT30BackEvent setIsCompleteCallback(String isCompleteCallback) {
        bundle.putString("is_complete_callback", isCompleteCallback);
        return this;
    }
}
