/*
 * Turns bridge listener callbacks into controller events. A close becomes a state-change event. An
 * open-URL request becomes an open-URL event, and then the dialog that raised it is dismissed.
 */
package com.vallania.sdk.base.common.mraid.v2;

import com.vallania.sdk.base.common.mraid.BridgeListener;
import com.vallania.sdk.base.common.mraid.MraidDialog;
import com.vallania.sdk.base.common.mraid.v2.event.OpenUrlEvent;
import com.vallania.sdk.base.common.mraid.v2.event.StateChangeEvent;

public final class BridgeListenerAdapter implements BridgeListener {
    public final MraidController2 controller;

    public BridgeListenerAdapter(MraidController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onClose() {
        controller.eventSink.dispatch(new StateChangeEvent(2));
    }

    @Override
    public final void onOpenUrl(MraidDialog dialog, String url) {
        // The event goes to the sink before the dialog is asked to dismiss, so sink handlers run
        // while the dialog is still open.
        controller.eventSink.dispatch(new OpenUrlEvent(url));
        dialog.dismiss();
    }
}
