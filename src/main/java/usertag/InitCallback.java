package usertag;

import app.task.TaskScheduler;

public final class InitCallback implements UserTagConfigLoader.ConfigCallback {

    public final ConfigResultManager manager;

    public InitCallback(ConfigResultManager manager) {
        this.manager = manager;
    }

    /**
     * On both outcomes, the A/B server fetch's task key is marked dealable and afPushApiRequestConfig is called.
     * On success, this happens only after the listener has the ALL result.
     */
    @Override
    public void onFail(Throwable t) {
        TaskScheduler.get().markTaskCanDeal("task_key_sdk_request_remote_data");
        this.manager.afPushApiRequestConfig();
    }

    @Override
    public void onSuccess(ConfigResult result) {
        this.manager.listener.onSuccess(result, ConfigResultManager.ConfigSetScope.ALL);

        TaskScheduler.get().markTaskCanDeal("task_key_sdk_request_remote_data");
        this.manager.afPushApiRequestConfig();
    }
}
