/*
 * Runs a keyed task only once it has been supplied through dealTask and its key marked ready
 * through markTaskCanDeal, in either order. Every method locks on the singleton. runTask runs the
 * task while holding that lock, then drops both the task and the ready mark for that key.
 */
package app.helpers;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

public final class TaskDispatcher {
    public static volatile TaskDispatcher instance;

    public static TaskDispatcher getInstance() {
        if (instance==null) {
            synchronized (TaskDispatcher.class) {
                if (instance==null) {
                   instance = new TaskDispatcher();

                }
            }
        }

        return instance;
    }
    public final ArrayMap<String, Runnable> tasks;
    public final ArraySet<String> readyKeys;

    public TaskDispatcher() {
        tasks = new ArrayMap<>();
        readyKeys = new ArraySet<>();
    }

    public final void runTask(String key) {
        synchronized (this) {
            Runnable runnable = null;
            if ((runnable = tasks.get(key)) != null) {
                runnable.run();
                tasks.remove(key);
                readyKeys.remove(key);
            }
        }
    }

    public void dealTask(String key, Runnable runnable) {
        synchronized (this) {
            // A second task for a key whose task is still pending is ignored.
            if (!tasks.containsKey(key)) {
                tasks.put(key, runnable);
                if (readyKeys.contains(key)) {
                    runTask(key);
                }
            }
        }
    }

    public void markTaskCanDeal(String key) {
        synchronized (this) {
            // Marking a key that is already ready does nothing; a key stays ready until its task
            // has run.
            if (!readyKeys.contains(key)) {
                readyKeys.add(key);
                runTask(key);
            }
        }
    }
}
