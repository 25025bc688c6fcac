/*
 * Defers a LocSerAbResultCallback: kind 0 requests the remote result through
 * AbTestManager.dispatchRemoteLocSerAbResult, and any other kind passes the callback to
 * LocSerAbResultManager.notifyRemoteFailure instead.
 */
package com.minovex.abtest;

import com.minovex.abtest.locser.LocSerAbResultManager;

public final class LocSerResultRunnable implements Runnable {
    public final int kind;
    public final AbTestManager.LocSerAbResultCallback callback;

    public LocSerResultRunnable(AbTestManager.LocSerAbResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AbTestManager.dispatchRemoteLocSerAbResult(this.callback);
                break;
            default:
                LocSerAbResultManager.notifyRemoteFailure(this.callback);
        }

    }
}
