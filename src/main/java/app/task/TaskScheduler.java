/*
 * Runs each keyed task exactly once after both its runnable is registered through dealTask and its
 * id is marked through markTaskCanDeal, in whichever order those calls arrive. One shared instance
 * serves all callers, and every method locks on it.
 */
package app.task;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

// 需要按照顺序执行的任务
public final class TaskScheduler {

    public final ArrayMap<String, Runnable> pendingTasks = new ArrayMap<>();

    public final ArraySet<String> dealableTasks = new ArraySet<>();

    public static TaskScheduler get() {
        return TaskScheduler.InstanceHolder.INSTANCE;
    }

    // Runs a task only once it has been registered and marked as dealable.
    public final void runTask(String taskId) {
        synchronized (this) {
            Runnable task = pendingTasks.get(taskId);
            if (task != null) {
                task.run();
                pendingTasks.remove(taskId);
                dealableTasks.remove(taskId);
            }
        }
    }

    public void dealTask(String taskId, Runnable task) {
        synchronized (this) {
            // A second registration for a still-pending id is ignored.
            if (pendingTasks.containsKey(taskId)) {
                return;
            }
            pendingTasks.put(taskId, task);
            if (dealableTasks.contains(taskId)) {
                runTask(taskId);
            }
        }
    }

    public void markTaskCanDeal(String taskId) {
        synchronized (this) {
            // Repeat marks are ignored; a new mark runs the task at once if already registered.
            if (dealableTasks.contains(taskId)) {
                return;
            }
            dealableTasks.add(taskId);
            runTask(taskId);
        }
    }

    public static final class InstanceHolder {

        public static final TaskScheduler INSTANCE = new TaskScheduler();
    }
}
