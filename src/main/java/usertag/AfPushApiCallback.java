/*
 * Handles the result of an AF push API config request: a success goes to the manager's listener
 * with the ONLY_AF_PUSH_API scope, and either outcome calls afPushApiRequestConfig again.
 */
package usertag;

public final class AfPushApiCallback implements UserTagConfigLoader.ConfigCallback {

    public final ConfigResultManager manager;

    public AfPushApiCallback(ConfigResultManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFail(Throwable t) {
        this.manager.afPushApiRequestConfig();
    }

    @Override
    public void onSuccess(ConfigResult result) {
        this.manager.listener.onSuccess(result, ConfigResultManager.ConfigSetScope.ONLY_AF_PUSH_API);

        this.manager.afPushApiRequestConfig();
    }
}
