/*
 * Declares the grt_inter15_d7 event with no setters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter15D7Event extends AnalyticsEvent {

    public GrtInter15D7Event() {
        super("grt_inter15_d7", new Bundle());
    }
}
