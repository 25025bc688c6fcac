/*
 * Runnable that starts one config request through the manager's shared loader and picks the
 * executor and callback by taskType. Type 0 is the initial request and type 1 is the request
 * answered by ExcludeAfPushApiCallback, both on the manager's main executor. Any other value is an
 * AF push API request on its own executor.
 */
package usertag;

import app.util3.LogUtil;

public final class ConfigRequestTask implements Runnable {

    public final int taskType;

    public final ConfigResultManager manager;

    public ConfigRequestTask(ConfigResultManager manager, int taskType) {
        this.taskType = taskType;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                LogUtil.log("UserTag_ConfigResultManager", "request for init");
                this.manager.configLoader.request(this.manager.executor, new InitCallback(this.manager));
                break;
            case 1:
                LogUtil.log("UserTag_ConfigResultManager", "request for local af");
                this.manager.configLoader.request(this.manager.executor, new ExcludeAfPushApiCallback(this.manager));
                break;
            default:
                // 增加 afPushApi 请求次数
                this.manager.afPushApiRequestCount += 1;
                String msg = "request for remote afPushApiData, current afPushApiRequestCount: "
                             + this.manager.afPushApiRequestCount;
                LogUtil.log("UserTag_ConfigResultManager", msg);
                this.manager.configLoader.request(this.manager.afPushApiExecutor, new AfPushApiCallback(this.manager));
                break;
        }
    }
}
