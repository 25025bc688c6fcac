package usertag;

/**
 * Hands a failed user-tag config request to its callback; AdCallbackTask posts it to the UI
 * thread with kind 0.
 */
public final class ConfigCallbackTask implements Runnable {

    public final int kind;
    public final UserTagConfigLoader.ConfigCallback callback;
    public final Throwable throwable;

    public ConfigCallbackTask(int kind, UserTagConfigLoader.ConfigCallback callback, Throwable throwable) {
        this.kind = kind;
        this.callback = callback;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        callback.onFail(throwable);
    }
}
