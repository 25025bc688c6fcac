/*
 * Builds the log_status event with one chained setter that stores is_login as a String, not a
 * boolean.
 */
package app.analytics.event;

import android.os.Bundle;

public class LogStatusEvent extends AnalyticsEvent {

    public LogStatusEvent() {
        super("log_status", new Bundle());
    }

    public LogStatusEvent setIsLogin(String isLogin) {
        bundle.putString("is_login", isLogin);
        return this;
    }
}
