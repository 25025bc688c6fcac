/*
 * Process-wide gate that holds Runnables under a string key until that key is marked ready, then
 * runs them once in insertion order. Runnables added after the mark run at once on the caller's
 * thread. All access is synchronized on the singleton, and a key stays marked once it has been
 * marked.
 */
package consent;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.List;

public final class TaskManager {

    public final ArrayMap<String, List<Runnable>> callbacks = new ArrayMap<>();
    public final ArraySet<String> completedTasks = new ArraySet<>();

    public static TaskManager get() {
        return TaskManager.TaskManagerHolder.INSTANCE;
    }

    public final void runPendingTasks(String key) {
        synchronized (this) {
            List<Runnable> list = callbacks.get(key);
            if (list != null) {
                // Each runnable runs while the lock is held, and its exceptions are swallowed so
                // one failing task does not stop the rest.
                for (Runnable runnable : list) {
                    try {
                        runnable.run();
                    } catch (Throwable ignored) {
                    }
                }
                callbacks.remove(key);
            }
        }
    }

    public void dealTask(String key, Runnable runnable) {
        synchronized (this) {
            if (!completedTasks.contains(key)) {
                callbacks.computeIfAbsent(key, k -> new java.util.ArrayList<>())
                        .add(runnable);
            } else {
                runnable.run();
            }
        }
    }

    public void markTaskCanDeal(String key) {
        synchronized (this) {
            if (!completedTasks.contains(key)) {
                completedTasks.add(key);
                runPendingTasks(key);
            }
        }
    }

    public static final class TaskManagerHolder {
        public static final TaskManager INSTANCE = new TaskManager();
    }
}
