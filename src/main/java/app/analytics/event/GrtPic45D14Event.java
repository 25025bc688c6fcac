/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic45D14Event extends AnalyticsEvent {
    public GrtPic45D14Event() {
        super("grt_pic45_d14", new Bundle());
    }
}
