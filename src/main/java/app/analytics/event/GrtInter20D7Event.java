/*
 * Declares the grt_inter20_d7 event with no setters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter20D7Event extends AnalyticsEvent {

    public GrtInter20D7Event() {
        super("grt_inter20_d7", new Bundle());
    }
}
