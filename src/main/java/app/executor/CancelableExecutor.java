/*
 * Adds cancel to Executor, to withdraw a task still waiting in the queue.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface CancelableExecutor extends Executor {
    boolean cancel(Runnable runnable);
}
