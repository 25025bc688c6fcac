/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter10D30Event extends AnalyticsEvent {
    public GrtInter10D30Event() {
        super("grt_inter10_d30", new Bundle());
    }
}
