/*
 * Defines "grt_pic6_d1" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic6D1Event extends AnalyticsEvent {

    public GrtPic6D1Event() {
        super("grt_pic6_d1", new Bundle());
    }
}
