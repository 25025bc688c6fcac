/*
 * Declares the parameterless grt_inter10_d7 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter10D7Event extends AnalyticsEvent {

    public GrtInter10D7Event() {
        super("grt_inter10_d7", new Bundle());
    }
}
