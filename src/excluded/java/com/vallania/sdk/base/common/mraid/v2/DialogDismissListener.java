/*
 * Reports the dismissal of an expand dialog to that dialog's controller as a dismiss event on its
 * event sink.
 */
package com.vallania.sdk.base.common.mraid.v2;

import android.content.DialogInterface;

import com.vallania.sdk.base.common.mraid.v2.event.DismissEvent;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ExpandDialog dialog;

    public DialogDismissListener(ExpandDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The controller comes from the dialog captured at construction; the DialogInterface
        // argument is not consulted.
        MraidController2 controller = this.dialog.controller;
        controller.eventSink.dispatch(new DismissEvent());
    }
}
