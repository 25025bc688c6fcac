/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic1500D90Event extends AnalyticsEvent {
    public GrtPic1500D90Event() {
        super("grt_pic1500_d90", new Bundle());
    }
}
