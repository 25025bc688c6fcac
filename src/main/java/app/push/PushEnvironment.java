/*
 * Process-wide singleton that passes context, platform-name and debug-flag queries to a delegate
 * set by init, and falls back to defaults while no delegate is set.
 */
package app.push;

import android.content.Context;

public class PushEnvironment {

    public FailureListener.PlatformDelegate delegate;

    public static PushEnvironment get() {
        // Holder is initialised on first access, so the instance is created lazily, exactly once.
        return Holder.instance;
    }

    public Context getContext() {
        return delegate == null ? null : delegate.getContext();
    }

    public String getPlatform() {
        // With no delegate, the platform is "Android", getContext returns null and isDebug returns
        // false.
        return delegate == null ? "Android" : delegate.getPlatform();
    }

    public void init(FailureListener.PlatformDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isDebug() {
        return delegate != null && delegate.isDebug();
    }

    public static final class Holder {
        public static final PushEnvironment instance = new PushEnvironment();
    }
}
