/*
 * Wraps one of two ViewabilityTracker tasks as a Runnable so it can be scheduled; kind 0 runs the
 * first task and any other kind the second.
 */
package com.almevia.android.ads.internal.util.viewability;

// Shared runnable; kind selects which tracker task runs.
public final class ViewabilityRunnable implements Runnable {
    public final int kind;
    public final ViewabilityTracker tracker;

    public ViewabilityRunnable(ViewabilityTracker viewabilityTracker, int kind) {
        this.kind = kind;
        this.tracker = viewabilityTracker;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewabilityTracker.runFirstTask(this.tracker);
                return;
            // Any kind other than 0 runs the second task.
            default:
                ViewabilityTracker.runSecondTask(this.tracker);
                return;
        }
    }
}
