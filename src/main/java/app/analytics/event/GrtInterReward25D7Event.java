/*
 * Builds the parameterless "grt_inter_reward25_d7" event from a new, empty Bundle, with no
 * setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInterReward25D7Event extends AnalyticsEvent {
    public GrtInterReward25D7Event() {
        super("grt_inter_reward25_d7", new Bundle());
    }
}
