package app.push;

import android.content.Context;

/**
 * Holds the type through which the push library asks its host app for the context, the platform
 * name and whether it runs in debug.
 */
public final class FailureListener {

    public interface PlatformDelegate {
        Context getContext();

        String getPlatform();

        boolean isDebug();
    }
}
