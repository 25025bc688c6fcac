/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic2000D90Event extends AnalyticsEvent {
    public GrtPic2000D90Event() {
        super("grt_pic2000_d90", new Bundle());
    }
}
