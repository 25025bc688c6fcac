/*
 * Stops the system enforcing navigation bar contrast on a window; this call needs API 29 or later.
 */
package app.mytarget;

import android.view.Window;

public final class WindowUtils {
    public static void disableNavBarContrast(Window win) {
        win.setNavigationBarContrastEnforced(false);
    }
}
