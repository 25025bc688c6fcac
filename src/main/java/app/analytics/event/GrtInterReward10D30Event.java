/*
 * Parameterless analytics event "grt_inter_reward10_d30", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInterReward10D30Event extends AnalyticsEvent {

    public GrtInterReward10D30Event() {
        super("grt_inter_reward10_d30", new Bundle());
    }
}
