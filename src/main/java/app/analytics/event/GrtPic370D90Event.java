/*
 * Defines "grt_pic370_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic370D90Event extends AnalyticsEvent {

    public GrtPic370D90Event() {
        super("grt_pic370_d90", new Bundle());
    }
}
