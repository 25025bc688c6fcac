/*
 * Runnable that hands a PushCallback to one of three handlers, chosen by an integer type code that
 * is fixed when the task is built.
 */
package app.push;

import config.PushCallback;
import app.helpers.UserBehaviorReporter;
import push.PushTokenRegistrar;

public final class CommandTask implements Runnable {

    public final int type;
    public final PushCallback request;

    public CommandTask(PushCallback request, int type) {
        this.type = type;
        this.request = request;
    }

    @Override
    public void run() {
        // Type 0 registers through PushManager and type 1 goes to UserBehaviorReporter. Any other
        // value, such as 2 or -1, falls through to a new PushTokenRegistrar built with the current
        // debug flag.
        switch (type) {
            case 0:
                PushManager.get().register(request);
                break;
            case 1:
                UserBehaviorReporter.getInstance().request(request);
                break;
            default:
                new PushTokenRegistrar(PushEnvironment.get().isDebug())
                        .request(request);
                break;
        }
    }
}
