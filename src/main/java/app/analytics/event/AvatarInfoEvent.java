/*
 * Builds the "avatar_info" event. The constructor gives AnalyticsEvent that name and a fresh
 * Bundle, and each setter writes one key into that Bundle and returns this so calls can be
 * chained.
 */
package app.analytics.event;

import android.os.Bundle;

public class AvatarInfoEvent extends AnalyticsEvent {
    public AvatarInfoEvent() {
        super("avatar_info", new Bundle());
    }

    public AvatarInfoEvent setAvatarId(int avatarId) {
        bundle.putInt("avatar_id", avatarId);
        return this;
    }

    public AvatarInfoEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }

    public AvatarInfoEvent setTiming(String timing) {
        bundle.putString("timing", timing);
        return this;
    }
}
