/*
 * Declares the grt_pic600_d90 event with no setters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic600D90Event extends AnalyticsEvent {

    public GrtPic600D90Event() {
        super("grt_pic600_d90", new Bundle());
    }
}
