/*
 * Tracks whether the app is in the foreground by counting started activities, ignoring any class
 * listed in DisObserveActivityManager. init registers this singleton with the Application once;
 * after that, onActivityStarted and onActivityStopped raise and lower the count, and isForeground
 * reports true while the count is above zero.
 */
package com.minovex.abtest.business;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.minovex.abtest.util.AbTestLog;

/**
 * Watches the app's activities (all but the dis-observed ones) to know whether the app is in the
 * foreground.
 */
public class AbLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private Application mApplication;
    /**
     * Count of started activities that are observed; it is changed only from lifecycle callbacks,
     * which Android delivers on the main thread.
     */
    private int mStartedCount;

    public static AbLifecycleManager get() {
        return Holder.instance;
    }

    private AbLifecycleManager() {
    }

    private static final class Holder {
        private static final AbLifecycleManager instance = new AbLifecycleManager();
    }

    /** Registers once; later calls do nothing. */
    public void init(Application application) {
        // A null application is ignored and leaves init callable again.
        if (mApplication != null || application == null) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (DisObserveActivityManager.get().isDisObserve(activity)) {
            return;
        }
        if (mStartedCount++ == 0) {
            AbTestLog.log("app enter foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The zero check keeps the count from going negative, for example when a stop arrives for
        // an activity started before init registered this object.
        if (DisObserveActivityManager.get().isDisObserve(activity) || mStartedCount == 0) {
            return;
        }
        if (--mStartedCount == 0) {
            AbTestLog.log("app enter background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
