/*
 * Runnable that, by an action code fixed at construction, calls unpauseAction or pauseAction on
 * the object reached through owner's this$0 field.
 */
package app.background;

import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler$a;

public final class BackgroundTask implements Runnable {
    public final AppBackgroundAwareHandler$a owner;
    public final int action;

    public BackgroundTask(AppBackgroundAwareHandler$a owner, int i) {
        this.action = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Any value other than 0, negative values included, falls through to the pause branch.
        switch (this.action) {
            case 0:
                AppBackgroundAwareHandler$a unpauseTarget = this.owner;
                unpauseTarget.this$0.unpauseAction();
                return;
            default:
                AppBackgroundAwareHandler$a pauseTarget = this.owner;
                pauseTarget.this$0.pauseAction();
                return;
        }
    }
}
