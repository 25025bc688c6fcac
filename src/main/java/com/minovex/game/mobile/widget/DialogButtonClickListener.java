/*
 * Click listener for the buttons of PbnStyledDialog, where type selects the role: 0 only
 * dismisses, 1 is the negative button, 2 the positive button, and any other value the close
 * button. Roles 1 and 2 dismiss and report a reason only when their dismissOn flag is set, while
 * the close role always does. Each button role then calls its own DialogInterface listener, if
 * set, with a button code.
 */
package com.minovex.game.mobile.widget;

import android.content.DialogInterface;
import android.view.View;

import app.sound2.SoundManager;

public final class DialogButtonClickListener implements View.OnClickListener {

    /**
     * Set by PbnStyledDialog.onCreate: 0 on the root outside the card, 1 on the negative text, 2
     * on the shimmer, and 3 on the close frame.
     */
    public final int type;

    public final PbnStyledDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Plain dismiss: no dismissListener reason is reported and no click listener is
                // called here.
                this.dialog.dismiss();
                return;
            case 1: {
                // negative button
                PbnStyledDialog dialog = this.dialog;
                // When dismissOnNegative is set, dismiss runs before the listeners, so they see an
                // already dismissed dialog, and reason 4 goes out first. Then the negative listener
                // gets BUTTON_NEGATIVE (-2).
                if (dialog.dismissOnNegative) {
                    dialog.dismiss();
                    PbnCommonDialog.CustomOnDismissListener dismissListener = dialog.dismissListener;
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog, 4);
                    }
                }
                DialogInterface.OnClickListener negativeListener = dialog.negativeListener;
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, -2);
                }
                return;
            }
            case 2: {
                // positive button
                PbnStyledDialog dialog = this.dialog;
                // Only the positive branch plays the click sound, and it plays before any dismiss.
                SoundManager.Companion.getInstance().playClick();
                // Mirrors the negative branch with reason 3 and BUTTON_POSITIVE (-1). When
                // dismissOnPositive is false, the dialog stays open and only positiveListener
                // runs.
                if (dialog.dismissOnPositive) {
                    dialog.dismiss();
                    PbnCommonDialog.CustomOnDismissListener dismissListener = dialog.dismissListener;
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog, 3);
                    }
                }
                DialogInterface.OnClickListener positiveListener = dialog.positiveListener;
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, -1);
                }
                return;
            }
            default: {
                // close button
                PbnStyledDialog dialog = this.dialog;
                // The close role dismisses no matter how the dismissOn flags are set and reports
                // reason 1. It then passes 0 to closeListener, which is not one of the
                // DialogInterface BUTTON constants.
                dialog.dismiss();
                PbnCommonDialog.CustomOnDismissListener dismissListener = dialog.dismissListener;
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog, 1);
                }
                DialogInterface.OnClickListener closeListener = dialog.closeListener;
                if (closeListener != null) {
                    closeListener.onClick(dialog, 0);
                }
                return;
            }
        }
    }

    /**
     * Keeps a reference to the dialog, whose flags and listeners are read at click time, so
     * changes made after onCreate still take effect.
     */
    public DialogButtonClickListener(PbnStyledDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}
