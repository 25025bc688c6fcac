/*
 * A Runnable holds one listener and a kind, so the add or remove on AfDataManager happens wherever
 * the task is run.
 */
package sdk.core;

import app.update.AfDataManager;
import app.update.UpdateListener;

/**
 * Adds (kind 1) or removes (kind 0) an AppsFlyer data listener.
 */
public final class AfDataListenerTask implements Runnable {
    public final UpdateListener listener;
    public final int kind;

    public AfDataListenerTask(UpdateListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 removes, so 0 and unknown values both remove.
        if (kind == 1) {
            AfDataManager.get().addListener(listener);
        } else {
            AfDataManager.get().removeListener(listener);
        }
    }
}
