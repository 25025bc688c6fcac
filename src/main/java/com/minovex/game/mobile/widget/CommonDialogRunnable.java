package com.minovex.game.mobile.widget;

import com.minovex.game.mobile.utils.TextSizeAdapter;

/**
 * Runs one CommonDialog step picked by type, 8 to 10. Any value outside that range behaves like 10
 * and fits btn2 to one line.
 */
public final class CommonDialogRunnable implements Runnable {

    public final int type;

    public final CommonDialog dialog;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 8:
                CommonDialog commonDialog = this.dialog;
                // Fits btn1 to the dialog's own button text. getBtn1Text() must return non-null
                // here, since toString() is called on it.
                TextSizeAdapter.adaptOneLine(commonDialog.getBinding().btn1Tv, commonDialog.getBtn1Text().toString());
                return;
            case 9:
                TextSizeAdapter.adaptOneLine(this.dialog.getBinding().btn1Tv);
                return;
            case 10:
                // Case 10 and the default do the same thing, so 11 or any other unknown type gives
                // the same result as 10.
                TextSizeAdapter.adaptOneLine(this.dialog.getBinding().btn2Tv);
                return;
            default:
                TextSizeAdapter.adaptOneLine(this.dialog.getBinding().btn2Tv);
                return;
        }
    }

    public CommonDialogRunnable(CommonDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}
