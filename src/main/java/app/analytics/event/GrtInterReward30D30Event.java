/*
 * Builds the parameterless "grt_inter_reward30_d30" event from a new, empty Bundle, with no
 * setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInterReward30D30Event extends AnalyticsEvent {
    public GrtInterReward30D30Event() {
        super("grt_inter_reward30_d30", new Bundle());
    }
}
