/*
 * Declares the parameterless grt_inter20_d30 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter20D30Event extends AnalyticsEvent {

    public GrtInter20D30Event() {
        super("grt_inter20_d30", new Bundle());
    }
}
