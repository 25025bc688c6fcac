/*
 * Watches a view's layout and dispatches a layout-change event to the controller only when the
 * view's bounds actually move or resize.
 */
package com.vallania.sdk.base.common.mraid.v2;

import android.view.View;

import com.vallania.sdk.base.common.mraid.v2.event.LayoutChangeEvent;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MraidController2 controller;

    public LayoutChangeListener(MraidController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // All four edges are compared, so a relayout that reports the same bounds dispatches
        // nothing, e.g. 0,0,320,50 before and after.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            controller.eventSink.dispatch(new LayoutChangeEvent());
        }

    }
}
