/*
 * Defers an expand call: it holds the controller, context, animation flag and mode given at
 * construction, and passes them unchanged to the controller's expand when run.
 */
package com.vallania.sdk.base.common.mraid.v2;

import android.content.Context;

public final class ExpandTask implements Runnable {
    public final MraidController2 controller;
    public final Context context;
    public final boolean animated;
    public final int mode;

    public ExpandTask(MraidController2 controller, Context context, boolean animated, int mode) {
        this.controller = controller;
        this.context = context;
        this.animated = animated;
        this.mode = mode;
    }

    @Override
    public final void run() {
        controller.expand(context, animated, mode);
    }
}
