/*
 * Keeps at most one active visibility tracker, replacing the previous one on each startTracking
 * call.
 */
package visibility;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import util.VisibilityConfig;

public class TrackerHolder {

    @Nullable
    @VisibleForTesting
    public ViewVisibilityTracker tracker;
    /**
     * Guards tracker; startTracking holds it across the stop and the replacement, and Java's
     * reentrant monitors let its nested stopTracking call take it again.
     */
    @NonNull
    public final Object lock = new Object();

    public void startTracking(
            @NonNull View view,
            @NonNull VisibilityConfig config,
            @NonNull TrackingCallback callback) {
        synchronized (lock) {
            stopTracking();
            tracker = new ViewVisibilityTracker(view, config, callback);
            tracker.start();
        }
    }

    /**
     * Does nothing when no tracker is held.
     */
    public void stopTracking() {
        synchronized (lock) {
            if (tracker != null) {
                tracker.stop();
                tracker = null;
            }
        }
    }
}
