/*
 * Builds the "animation_show" event with a fresh Bundle; callers chain setters that add the
 * animation name and game id as strings.
 */
package app.analytics.event;

import android.os.Bundle;

public class AnimationShowEvent extends AnalyticsEvent {
    public AnimationShowEvent() {
        super("animation_show", new Bundle());
    }

    public AnimationShowEvent setAnimationName(String animationName) {
        bundle.putString("animation_name", animationName);
        return this;
    }

    public AnimationShowEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }
}
