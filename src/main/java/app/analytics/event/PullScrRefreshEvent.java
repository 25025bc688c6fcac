/*
 * Builds the "pull_scr_refresh" event with one chained String parameter, scr_name, stored in the
 * Bundle given to AnalyticsEvent.
 */
package app.analytics.event;

import android.os.Bundle;

public class PullScrRefreshEvent extends AnalyticsEvent {
    public PullScrRefreshEvent() {
        super("pull_scr_refresh", new Bundle());
    }

    public PullScrRefreshEvent setScrName(String scrName) {
        bundle.putString("scr_name", scrName);
        return this;
    }
}
