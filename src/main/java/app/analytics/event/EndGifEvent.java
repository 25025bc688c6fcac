/*
 * Builds the "end_gif" event. Its two setters each put one String into the new Bundle and return
 * this.
 */
package app.analytics.event;

import android.os.Bundle;

public class EndGifEvent extends AnalyticsEvent {
    public EndGifEvent() {
        super("end_gif", new Bundle());
    }

    public EndGifEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public EndGifEvent setState(String state) {
        bundle.putString("state", state);
        return this;
    }
}
