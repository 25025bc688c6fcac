/*
 * Delivers a stored initialisation outcome to a LoadCallback on whichever thread runs it.
 */
package app.msp;

import adsdk.LoadCallback;
import app.ads4.AdError2;

public final class InitResultRunnable implements Runnable {

    public final int mode;
    public final LoadCallback callback;

    public InitResultRunnable(LoadCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    // Mode 0 reports an initialisation failure, any other mode reports success.
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The failure carries a fixed extra message naming the app key or app id.
                AdError2 error = AdError2.Companion.createExtraMsgError("appKey or appId error");
                this.callback.onError(error);
                return;
            default:
                this.callback.onSuccess();
                return;
        }
    }
}
