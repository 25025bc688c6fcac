package app.threading;

import android.app.Activity;

import consent.UmpManager;

/**
 * A deferred action posted to the UI thread; kind selects it. Kind 3 shows the consent (CMP) form
 * over the activity held in target, reporting errors to the listener held in arg.
 */
public final class AnimEndAction implements Runnable {
    private final int kind;
    private final Object target;
    private final Object arg;

    public AnimEndAction(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 3) {
            UmpManager.get().showCMPUi((Activity) target, (UmpManager.OnConsentErrorListener) arg);
        }
    }
}
