/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLock2000D7Event extends AnalyticsEvent {
    public GrtLock2000D7Event() {
        super("grt_lock2000_d7", new Bundle());
    }
}
