/*
 * Tracks whether the app is in front by counting started activities through the Application
 * activity lifecycle callbacks, and turns the transitions into AppLifeListener calls. The first
 * observed activity creation reports a cold start. A stop that drops the count to zero reports
 * going to background, and the next start reports the return, with an extra call when the time
 * away exceeded the background timeout. When a listener is set, entering the foreground schedules
 * a delayed check on the main handler, and going to background cancels it.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.settings.BackgroundSettings;
import app.settings.LifecycleSettings;
import app.start.AppStartManager;

public final class AppLifecycleMonitor {

    /**
     * getInstance uses double-checked locking, which depends on this field being volatile so that
     * other threads see a fully built instance.
     */
    public volatile static AppLifecycleMonitor instance;
    /**
     * True means the last stop left no started activities, so the next start counts as a return
     * from background. onActivityStopped sets it and onActivityStarted clears it.
     */
    public volatile boolean inForeground;
    public volatile boolean enterFront;
    /**
     * Only the lifecycle callbacks update this count, and Android delivers those callbacks on the
     * main thread.
     */
    public int startedCount;
    /**
     * This is written only when a listener is set.
     */
    public long lastStopTime;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public AppLifeListener lifeListener;

    public static AppLifecycleMonitor getInstance() {

        if (instance == null) {
            synchronized (AppLifecycleMonitor.class) {
                if (instance == null) {
                    instance = new AppLifecycleMonitor();
                }
            }
        }
        return instance;
    }


    /**
     * 后台返回前台 如果驻留前台超过时间 回调
     */
    public final void postDelayedCheck() {
        // The listener is read when the runnable runs, not when it is posted. A pending check is
        // cancelled by removeCallbacksAndMessages(null) in onActivityStopped.
        mainHandler.postDelayed(() -> {
            if (lifeListener != null) {
                lifeListener.onForegroundMoreThanTime();
            }
        }, LifecycleSettings.foregroundCheckDelay);
    }

    public boolean isAppEnterFront() {
        return enterFront;
    }

    /**
     * 监听Activity生命周期
     */
    public void observeActivityLifeCycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities that AppStartManager excludes are skipped by all three callbacks, so
                // they neither change the count nor trigger events.
                if(AppStartManager.getInstance().isDisObserveActivity(activity.getClass())) return;
                // Nothing in this class resets enterFront, so only the first observed activity
                // creation reports a cold start.
                if(enterFront) return;
                setStartSourceFromIntent(AppLifecycleMonitor.this, activity.getIntent());
                if (lifeListener != null) {
                    lifeListener.onColdStartToForeground();
                    postDelayedCheck();
                }
                // The flag is set even when no listener is registered, so a listener added later
                // never receives the cold start.
                enterFront = true;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if(AppStartManager.getInstance().isDisObserveActivity(activity.getClass())) return;
                // Post-increment compares the old count, so a negative count left by extra stops
                // is raised toward zero without firing any events.
                if (startedCount++ < 0) {
                    return;
                }
                // Example: A starts (count 1, flag false, return); B starts (2); A stops (1); B
                // stops (0, flag true, background); A starts again and gets past this check.
                if (!inForeground) {
                    return;
                }
                inForeground = false;
                if (lifeListener != null) {
                    postDelayedCheck();
                    // Math.abs compares the size of the gap. For example, a stop at 1000 and a
                    // start at 6000 with a timeout of 3000 give 5000 > 3000, so the long-absence
                    // callback fires before onBackToForeground.
                    if (Math.abs(System.currentTimeMillis() - lastStopTime) > BackgroundSettings.backgroundTimeout) {
                        lifeListener.onBackMoreThanTimeToForeground();
                    }
                    setStartSourceFromIntent(AppLifecycleMonitor.this, activity.getIntent());
                    lifeListener.onBackToForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if(AppStartManager.getInstance().isDisObserveActivity(activity.getClass())) return;
                // The test is <= rather than ==, so a count driven below zero still counts as
                // background.
                inForeground = --startedCount <= 0;
                if (!inForeground) {
                    return;
                }
                if (lifeListener != null) {
                    lastStopTime = System.currentTimeMillis();
                    // A null token removes every pending message on this handler, including any
                    // delayed foreground check.
                    mainHandler.removeCallbacksAndMessages(null);
                    // Clears the push flag on the stopping activity's intent, so a later return
                    // through that activity is not reported as a push-click start.
                    removeClickPushToken(activity.getIntent());
                    lifeListener.onBackground();
                }
            }
        });
    }

    public static void setStartSourceFromIntent(AppLifecycleMonitor monitor, Intent intent) {
        try {
            // The extra is removed once it is read, so the same intent reports source 2 only once;
            // any exception falls back to source 1.
            if (intent != null && intent.getBooleanExtra("hms_push_click_intent", false)) {
                AppStartManager.getInstance().setAppStartSource(2);
                intent.removeExtra("hms_push_click_intent");
            } else {
                AppStartManager.getInstance().setAppStartSource(1);
            }
        } catch (Exception e) {
            AppStartManager.getInstance().setAppStartSource(1);
            e.printStackTrace();
        }
    }

    private void removeClickPushToken(Intent intent) {
        try {
            if (intent != null) {
                intent.removeExtra("hms_push_click_intent");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppLifeListener(AppLifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

    /**
     * Gives every callback an empty body so that subclasses override only the ones they need.
     */
    public static class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
