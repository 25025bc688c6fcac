/*
 * Builds the "app_state_change" event; callers chain setters for app state, game id, preferred
 * font size and weight, and a type string.
 */
package app.analytics.event;

import android.os.Bundle;

public class AppStateChangeEvent extends AnalyticsEvent {
    public AppStateChangeEvent() {
        super("app_state_change", new Bundle());
    }

    public AppStateChangeEvent setAppState(String appState) {
        bundle.putString("app_state", appState);
        return this;
    }

    public AppStateChangeEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    /**
     * Only the font size goes in as an int; the font weight is kept as a string under its own key.
     */
    public AppStateChangeEvent setPreferredFontSize(int fontSize) {
        bundle.putInt("preferred_font_size", fontSize);
        return this;
    }

    public AppStateChangeEvent setPreferredFontWeight(String preferredFontWeight) {
        bundle.putString("preferred_font_weight", preferredFontWeight);
        return this;
    }

    public AppStateChangeEvent setType(String type) {
        bundle.putString("type", type);
        return this;
    }
}
