package pushpermission;

import app.push.PushPermissionCallback;

/**
 * Holds the app's look of the push permission screen and the callback of the request in progress,
 * which the screen tells its outcome.
 */
public final class PushPermissionManager {
    private static final PushPermissionManager INSTANCE = new PushPermissionManager();

    private volatile PushPermissionCustomUi pushPermissionCustomUI;
    private volatile PushPermissionCallback callback;

    public static PushPermissionManager get() {
        return INSTANCE;
    }

    public PushPermissionCustomUi getPushPermissionCustomUI() {
        return pushPermissionCustomUI;
    }

    public void setPushPermissionCustomUI(PushPermissionCustomUi ui) {
        pushPermissionCustomUI = ui;
    }

    public void setPermissionCallback(PushPermissionCallback callback) {
        this.callback = callback;
    }

    /** result: 1 notifications enabled, 2 not enabled. The callback is told once. */
    public void notifyPermissionResult(int result) {
        PushPermissionCallback c = callback;
        callback = null;
        if (c != null) {
            c.onResult(result);
        }
    }

    public void notifyPermissionThrowable(Throwable throwable) {
        PushPermissionCallback c = callback;
        callback = null;
        if (c != null) {
            c.onError(throwable);
        }
    }

    public void notifyGotoSetting() {
        PushPermissionCallback c = callback;
        if (c != null) {
            c.onGotoSetting();
        }
    }
}
