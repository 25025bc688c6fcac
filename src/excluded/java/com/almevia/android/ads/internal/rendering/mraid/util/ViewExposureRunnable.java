/*
 * Wraps one of two ViewExposureMonitor tasks as a Runnable so it can be scheduled; kind 0 runs the
 * first task and any other kind the second.
 */
package com.almevia.android.ads.internal.rendering.mraid.util;

// Shared runnable; kind selects which monitor task runs.
public final class ViewExposureRunnable implements Runnable {
    public final int kind;
    public final ViewExposureMonitor monitor;

    public ViewExposureRunnable(ViewExposureMonitor viewExposureMonitor, int kind) {
        this.kind = kind;
        this.monitor = viewExposureMonitor;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewExposureMonitor.runFirstTask(this.monitor);
                return;
            // Any kind other than 0 runs the second task.
            default:
                ViewExposureMonitor.runSecondTask(this.monitor);
                return;
        }
    }
}
