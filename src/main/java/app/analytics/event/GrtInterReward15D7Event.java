/*
 * Parameterless analytics event "grt_inter_reward15_d7", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInterReward15D7Event extends AnalyticsEvent {

    public GrtInterReward15D7Event() {
        super("grt_inter_reward15_d7", new Bundle());
    }
}
