/*
 * Reports an SDK initialization failure when run: it records the failure in AdStats, then hands
 * the callback an AdError2 built from the throwable's message; AdSdk.init posts it on the UI
 * thread with type 0.
 */
package ads.mixer;

import app.ads4.AdError2;
import adsdk.LoadCallback;
import ad.tracker.AdStats;

public final class InitErrorTask implements Runnable {
    public final Throwable error;

    public final LoadCallback callback;

    public final int errorType;

    public InitErrorTask(Throwable error, LoadCallback callback, int errorType) {
        this.errorType = errorType;
        this.error = error;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Type 0 logs stats code 0 and any other type logs 1; the callback receives the same kind
        // of error either way.
        switch (errorType) {
            case 0: {
                String message = error.getMessage();
                AdStats.statsCoreInitError(0, message);
                AdError2 adError = AdError2.FACTORY.createExtraMsgError(message);
                callback.onError(adError);
                break;
            }
            default: {
                String message = error.getMessage();
                AdStats.statsCoreInitError(1, message);
                AdError2 adError = AdError2.FACTORY.createExtraMsgError(message);
                callback.onError(adError);
                break;
            }
        }
    }
}
