/*
 * Holds runnables per order key until that key is marked ready, then runs them in the order they
 * were queued. After that, runnables for the key run at once on the caller's thread. pendingTasks
 * holds queued work and dealtTasks holds released keys. The shown methods only touch them inside
 * synchronized(this), and none of them removes a key from dealtTasks.
 */
package adsdk;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue {
    public static volatile TaskQueue mInstance;

    public TaskQueue() {
        pendingTasks = new ArrayMap<>();
        dealtTasks = new ArraySet<>();
    }

    /**
     * Double-checked lazy creation; the volatile field ensures other threads see a fully built
     * instance.
     */
    public static TaskQueue getInstance() {
        if (mInstance == null) {
            synchronized (TaskQueue.class) {
                if (mInstance == null) {
                    mInstance = new TaskQueue();
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public final ArrayMap<String, List<Runnable>> pendingTasks;
    @NonNull
    public final ArraySet<String> dealtTasks;

    public final void runTasks(@NonNull String orderKey) {
        synchronized (this) {
            List<Runnable> list = pendingTasks.get(orderKey);
            if (list != null) {
                for (Runnable runnable : list) {
                    // Runnables execute while the queue's lock is held. Other threads calling into
                    // the queue block until every runnable finishes.
                    runnable.run();
                }
                pendingTasks.remove(orderKey);
            }
        }
    }

    public void dealTask(@NonNull String orderKey, @NonNull Runnable runnable) {
        synchronized (this) {
            if (!dealtTasks.contains(orderKey)) {
                if (pendingTasks.containsKey(orderKey)) {
                    List<Runnable> list = pendingTasks.get(orderKey);
                    //noinspection ConstantConditions
                    list.add(runnable);
                } else {
                    List<Runnable> list = new ArrayList<>();
                    list.add(runnable);
                    pendingTasks.put(orderKey, list);
                }

            } else {
                // Key already released, so run now, still under the lock.
                runnable.run();
            }
        }
    }

    public void markTaskCanDeal(@NonNull String orderKey) {
        synchronized (this) {
            // Repeat marks are ignored, so each queued runnable runs at most once.
            if (!dealtTasks.contains(orderKey)) {
                // Marking before running means a dealTask for this key, made from inside one of
                // these runnables, runs directly instead of joining the list being iterated.
                dealtTasks.add(orderKey);
                runTasks(orderKey);
            }
        }
    }
}
