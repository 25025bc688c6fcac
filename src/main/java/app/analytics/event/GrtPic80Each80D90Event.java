/*
 * Parameterless analytics event "grt_pic80_each80_d90", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic80Each80D90Event extends AnalyticsEvent {

    public GrtPic80Each80D90Event() {
        super("grt_pic80_each80_d90", new Bundle());
    }
}
