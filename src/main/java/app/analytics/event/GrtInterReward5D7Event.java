/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInterReward5D7Event extends AnalyticsEvent {
    public GrtInterReward5D7Event() {
        super("grt_inter_reward5_d7", new Bundle());
    }
}
