/*
 * Defines "grt_pic3000_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic3000D90Event extends AnalyticsEvent {

    public GrtPic3000D90Event() {
        super("grt_pic3000_d90", new Bundle());
    }
}
