/*
 * Carries one merged result, its tag data and a listener to the UI thread, then hands them back to
 * AbResultManager. The type picks the route: 0 for group-id changes, and any other value for
 * user-tag changes. Both routes call the listener's onResult with the same arguments.
 */
package com.minovex.abtest.business.result;

import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v6.AbResult;

public final class AbResultNotifyTask implements Runnable {
    public final int type;
    public final AbResultManager.AbParamsResultListener listener;
    public final AbResult result;
    public final AbUserTagData data;

    public AbResultNotifyTask(AbResultManager.AbParamsResultListener abParamsResultListener, AbResult abResult, AbUserTagData abUserTagData, int type) {
        this.type = type;
        this.listener = abParamsResultListener;
        this.result = abResult;
        this.data = abUserTagData;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AbResultManager.notifyGroupIdChangeResult(this.listener, this.result, this.data);
                return;
            default:
                AbResultManager.notifyUserTagResult(this.listener, this.result, this.data);
                return;
        }
    }
}
