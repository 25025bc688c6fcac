package app.push;

/**
 * The outcome of a push permission request: the result code (1 granted, 2 not granted), an error,
 * or that the user was sent to the system settings.
 */
public interface PushPermissionCallback {
    void onResult(int result);

    void onError(Throwable tr);

    void onGotoSetting();
}
