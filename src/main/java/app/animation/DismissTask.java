/*
 * Dismisses a PreAdDialog when run. Kind 0 calls dismiss directly; every other kind wraps the same
 * call so that any exception it throws is reported to Firebase Crashlytics.
 */
package app.animation;

import app.dailytask.PreAdDialog;
import app.dialog.action.BaseDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class DismissTask implements Runnable {
    public final int kind;
    public final PreAdDialog dialog;
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                BaseDialog dialog = this.dialog;
                // Any exception from dismiss is recorded and swallowed, so run returns normally
                // instead of propagating it to the thread that posted this task.
                try {
                    dialog.dismiss();
                }
                catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        }
    }

    public DismissTask(final PreAdDialog preAdDialog, final int kind) {
        this.kind = kind;
        this.dialog = preAdDialog;
    }
}
