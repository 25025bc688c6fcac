/*
 * Runnable that dismisses the given DailyBonusDialog when run; the type 0 branch and the default
 * branch both call dismiss, so type does not change the result.
 */
package app.claim;

public final class DismissRunnable implements Runnable {
    public final int type;
    public final DailyBonusDialog dialog;

    public DismissRunnable(DailyBonusDialog dailyBonusDialog, int n) {
        this.type = n;
        this.dialog = dailyBonusDialog;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                this.dialog.dismiss();
                return;
            }
            default: {
                this.dialog.dismiss();
                return;
            }
        }
    }
}
