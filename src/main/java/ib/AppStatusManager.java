/*
 * Process-wide holder of a single integer app status, created lazily with status -1. splashInit
 * has no effect.
 */
package ib;

import android.app.Activity;

public final class AppStatusManager {

    public static AppStatusManager instance;
    public int appStatus;

    /**
     * Singleton access; a new instance starts with status -1.
     */
    public static AppStatusManager getInstance() {
        // The first call creates the instance and sets it to -1; later calls return that same
        // object.
        if (instance == null) {
            instance = new AppStatusManager();
            instance.setAppStatus(-1);
        }
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void splashInit(Activity activity) {

    }
}
