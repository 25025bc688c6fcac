/*
 * Wraps one change to UserTagUpdateManager's general listener list as a Runnable; that list is
 * told on every tag update, and kind 0 adds while any other kind removes.
 */
package sdk.core;

/**
 * Adds (kind 0) or removes (kind 1) a general user tag listener.
 */
public final class UserTagListenerTask implements Runnable {
    public final UserTagListener listener;
    public final int kind;

    public UserTagListenerTask(UserTagListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // A listener already in the list is not added twice.
            UserTagUpdateManager.get().addListener(listener);
        } else {
            UserTagUpdateManager.get().removeListener(listener);
        }
    }
}
