package com.minovex.abtest.business;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The activities the A/B test does not count when it watches the app come and go (ad screens,
 * debug screens).
 */
public class DisObserveActivityManager {
    private final Set<Class<? extends Activity>> mDisObserveActivities = new CopyOnWriteArraySet<>();

    public static DisObserveActivityManager get() {
        return Holder.instance;
    }

    private DisObserveActivityManager() {
    }

    private static final class Holder {
        private static final DisObserveActivityManager instance = new DisObserveActivityManager();
    }

    @SafeVarargs
    public final void addDisObserveActivity(Class<? extends Activity>... classes) {
        if (classes != null) {
            Collections.addAll(mDisObserveActivities, classes);
        }
    }

    public boolean isDisObserve(Activity activity) {
        return activity != null && mDisObserveActivities.contains(activity.getClass());
    }
}
