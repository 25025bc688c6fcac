package app.adconfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import adsdk.TaskQueue;

/**
 * The ad SDK's hold on the application: the Application itself, and whether the app is in the
 * foreground, counted from started activities. The first time an activity starts it marks the
 * "task_key_app_enter_front" key of the TaskQueue, so work waiting for the app to show runs then.
 */
public class AppContext implements Application.ActivityLifecycleCallbacks {

    /**
     * Told when the app first comes to the front, goes to the back, and comes back, and of each
     * activity's creation, resume, pause and destruction.
     */
    public static class AppStatusListener {
        public void onColdStartToForeground() {
        }

        public void onBackground() {
        }

        public void onBackToForeground() {
        }

        public void onActivityCreated(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    public Application application;
    public int startedActivities;
    public boolean enteredFront;
    public final List<AppStatusListener> listeners = new ArrayList<>();
    public final HashSet<Class<? extends Activity>> disableUpdateAdConfigActivities = new HashSet<>();
    public WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static AppContext get() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Only the first call registers; later calls keep the first Application.
     */
    public synchronized void init(Context context) {
        if (application != null || context == null) {
            return;
        }
        application = (Application) context.getApplicationContext();
        app.base.AppContext.init(application);
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The activity last resumed, while it is not finishing; null otherwise.
     */
    public Activity getResumedActivity() {
        Activity activity = resumedActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public synchronized void addAppStatusListener(AppStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeAppStatusListener(AppStatusListener listener) {
        listeners.remove(listener);
    }

    @SafeVarargs
    public final void addDisableUpdateAdConfigActivity(Class<? extends Activity>... activities) {
        if (activities == null) {
            return;
        }
        for (Class<? extends Activity> activity : activities) {
            disableUpdateAdConfigActivities.add(activity);
        }
    }

    /**
     * Whether coming to the front on this activity may refresh the ad config.
     */
    public boolean canUpdateAdConfig(Activity activity) {
        return activity == null || !disableUpdateAdConfigActivities.contains(activity.getClass());
    }

    public synchronized List<AppStatusListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities != 1) {
            return;
        }
        if (!enteredFront) {
            enteredFront = true;
            for (AppStatusListener listener : copyListeners()) {
                listener.onColdStartToForeground();
            }
            TaskQueue.getInstance().markTaskCanDeal("task_key_app_enter_front");
        } else {
            for (AppStatusListener listener : copyListeners()) {
                listener.onBackToForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            for (AppStatusListener listener : copyListeners()) {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (AppStatusListener listener : copyListeners()) {
            listener.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
        for (AppStatusListener listener : copyListeners()) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (AppStatusListener listener : copyListeners()) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (AppStatusListener listener : copyListeners()) {
            listener.onActivityDestroyed(activity);
        }
    }

    public static final class InstanceHolder {
        public static final AppContext INSTANCE = new AppContext();
    }
}
