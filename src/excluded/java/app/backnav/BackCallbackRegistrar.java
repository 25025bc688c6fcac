/*
 * Attaches a back-invoked callback to an Android OnBackInvokedDispatcher.
 */
package app.backnav;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar {
    public static void registerCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, BackInvokedForwarder backInvokedForwarder) {
        // Priority 0 is the dispatcher's default priority.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backInvokedForwarder);
    }
}
