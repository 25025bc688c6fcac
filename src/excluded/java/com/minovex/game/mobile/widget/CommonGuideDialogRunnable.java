/*
 * Runnable that performs one CommonGuideDialog step on its stored dialog: refresh the guide
 * layout, start the entrance animation, or enable btn1 after a delay.
 */
package com.minovex.game.mobile.widget;

public final class CommonGuideDialogRunnable implements Runnable {

    /**
     * 0 refreshes the layout, 1 starts the entrance animation, and any other value goes to
     * enableBtn1Delayed.
     */
    public final int type;

    public final CommonGuideDialog dialog;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                CommonGuideDialog.refreshGuideLayout(this.dialog);
                return;
            case 1:
                CommonGuideDialog.startEntranceAnimation(this.dialog);
                return;
            default:
                CommonGuideDialog.enableBtn1Delayed(this.dialog);
                return;
        }
    }

    public CommonGuideDialogRunnable(CommonGuideDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}
