/*
 * Pairs a task with a notification for the same unit id in either order, using two static
 * collections that every caller shares.
 */
package com.minovex.adsdk.mediation.applovinmax;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Runs a task once its key has been notified, whichever of the two happens first.
 */
public class PendingTaskRegistry {

    public static final HashMap<String, PendingTask> pendingTasks = new HashMap<>();
    public static final HashSet<String> pendingNotifications = new HashSet<>();

    public interface PendingTask {

        void run();
    }

    /**
     * A waiting notification is used up and the task runs at once. Otherwise the task is stored,
     * replacing any earlier task for that id.
     */
    public static void registerPendingTask(String unitId, PendingTask runnable) {
        if (pendingNotifications.remove(unitId)) {
            runnable.run();
        } else {
            pendingTasks.put(unitId, runnable);
        }
    }

    /**
     * Repeated notifications sent before a task is registered collapse into a single set entry, so
     * a later task runs only once.
     */
    public static void notify(String unitId) {
        PendingTask runnable = pendingTasks.remove(unitId);
        if (runnable != null) {
            runnable.run();
        } else {
            pendingNotifications.add(unitId);
        }
    }
}
