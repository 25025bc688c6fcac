package pushpermission;

import android.app.Activity;
import android.view.View;

/**
 * The app's own look of the push permission screen: a layout with a confirm and a cancel view.
 */
public abstract class PushPermissionCustomUi {
    public abstract int getLayoutId();

    public abstract int getConfirmViewId();

    public abstract int getCancelViewId();

    /** Called once the layout is inflated into the screen, to fill it in. */
    public void init(Activity activity, View view) {
    }
}
