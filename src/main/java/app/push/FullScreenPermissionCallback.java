package app.push;

/**
 * The outcome of a full-screen intent permission request: whether the app may use full-screen
 * intents, or that the user was sent to the system settings to grant it.
 */
public interface FullScreenPermissionCallback {
    void onResult(boolean granted);

    void onGotoSetting();
}
