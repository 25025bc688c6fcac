/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class LogDtlDownloadEvent extends AnalyticsEvent {
    public LogDtlDownloadEvent() {
        super("log_dtl_download", new Bundle());
    }
}
