/*
 * Ends the phase that uses the manager's main executor. On success it passes the result to the
 * listener with EXCLUDE_AF_PUSH_API scope, and on either outcome it shuts the executor down and
 * clears the field, so later loader requests on it return without running.
 */
package usertag;

import java.util.concurrent.ExecutorService;

public final class ExcludeAfPushApiCallback implements UserTagConfigLoader.ConfigCallback {

    public final ConfigResultManager manager;

    public ExcludeAfPushApiCallback(ConfigResultManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(Throwable t) {
        ExecutorService executor = this.manager.executor;
        if (executor != null) {
            if (!executor.isShutdown()) {
                this.manager.executor.shutdown();
                this.manager.executor = null;
            }
        }
    }

    @Override
    public void onSuccess(ConfigResult result) {
        this.manager.listener.onSuccess(result,
                ConfigResultManager.ConfigSetScope.EXCLUDE_AF_PUSH_API);
        ExecutorService executor = this.manager.executor;
        if (executor != null) {
            if (!executor.isShutdown()) {
                this.manager.executor.shutdown();
                this.manager.executor = null;
            }
        }
    }
}
