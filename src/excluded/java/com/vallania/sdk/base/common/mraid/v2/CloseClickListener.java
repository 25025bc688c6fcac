/*
 * Turns clicks on the controller's close button into close-click events on the controller's event
 * sink; clicks from any other view are ignored.
 */
package com.vallania.sdk.base.common.mraid.v2;

import android.view.View;

import com.vallania.sdk.base.common.mraid.v2.event.CloseClickEvent;

public final class CloseClickListener implements View.OnClickListener {
    public final MraidController2 controller;

    public CloseClickListener(MraidController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Compared by identity with the controller's current button, so a click from any other
        // view dispatches nothing.
        if (v != controller.closeButton) {
            return;
        }
        controller.eventSink.dispatch(new CloseClickEvent());
    }
}
