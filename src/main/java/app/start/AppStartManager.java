package app.start;

import app.analytics.AccountTracker;

/**
 * How the app was last brought to the front (1 a normal start, 2 a tap on a push), and which
 * activities the analytics leave out of its lifecycle counting (those given to
 * AnalyzeModule.addDisObserveActivity).
 */
public final class AppStartManager {

    public static final class Holder {
        public static final AppStartManager INSTANCE = new AppStartManager();
    }

    public static AppStartManager getInstance() {
        return Holder.INSTANCE;
    }

    public volatile int appStartSource = 1;

    public int getAppStartSource() {
        return appStartSource;
    }

    public void setAppStartSource(int appStartSource) {
        this.appStartSource = appStartSource;
    }

    public boolean isDisObserveActivity(Class<?> activityClass) {
        return AccountTracker.disObserveActivities.contains(activityClass);
    }
}
