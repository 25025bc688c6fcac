/*
 * Wraps one change to UserTagUpdateManager's per-key listeners as a Runnable, so the change
 * happens whenever the task is run; kind 0 adds the listener, and any other kind removes it.
 */
package sdk.core;

/**
 * Adds (kind 0) or removes (kind 1) a listener of one tag key.
 */
public final class UserTagKeyListenerTask implements Runnable {
    public final String tagKey;
    public final UserTagListener listener;
    public final int kind;

    public UserTagKeyListenerTask(String tagKey, UserTagListener listener, int kind) {
        this.tagKey = tagKey;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            UserTagUpdateManager.get().addListener(tagKey, listener);
        } else {
            // Nothing happens when no listener list exists for the key.
            UserTagUpdateManager.get().removeListener(tagKey, listener);
        }
    }
}
