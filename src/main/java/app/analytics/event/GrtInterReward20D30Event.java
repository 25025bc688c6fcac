/*
 * Parameterless analytics event "grt_inter_reward20_d30", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInterReward20D30Event extends AnalyticsEvent {

    public GrtInterReward20D30Event() {
        super("grt_inter_reward20_d30", new Bundle());
    }
}
