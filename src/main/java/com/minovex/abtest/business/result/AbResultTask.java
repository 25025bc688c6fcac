/*
 * Carries a manager, tag data and a listener to a thread, then calls one of three AbResultManager
 * entry points chosen by type. Type 0 handles a user-tag change and type 1 delivers the initial
 * result. Any other value, which getAbParamsResult passes as 2, runs the initial load.
 */
package com.minovex.abtest.business.result;

import com.drarania.abcenter.bridge.AbUserTagData;

public final class AbResultTask implements Runnable {
    public final int type;
    public final AbResultManager manager;
    public final AbResultManager.AbParamsResultListener listener;
    public final AbUserTagData data;

    public AbResultTask(AbResultManager manager, AbUserTagData abUserTagData, AbResultManager.AbParamsResultListener abParamsResultListener, int type) {
        this.type = type;
        this.manager = manager;
        this.data = abUserTagData;
        this.listener = abParamsResultListener;
    }

    /**
     * Always type 1; loadInitialResult uses this constructor to deliver its result on the UI
     * thread.
     */
    public AbResultTask(AbUserTagData abUserTagData, AbResultManager.AbParamsResultListener abParamsResultListener, AbResultManager manager) {
        this.type = 1;
        this.manager = manager;
        this.listener = abParamsResultListener;
        this.data = abUserTagData;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AbResultManager.runUserTagChange(this.data, this.listener, this.manager);
                return;
            case 1:
                AbResultManager.notifyInitResult(this.data, this.listener, this.manager);
                return;
            default:
                AbResultManager.runInitialLoad(this.data, this.listener, this.manager);
                return;
        }
    }
}
