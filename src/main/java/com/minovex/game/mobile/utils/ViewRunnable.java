/*
 * Runnable whose behaviour is chosen by type; only type 0 acts, and any other type returns without
 * touching the view or the action.
 */
package com.minovex.game.mobile.utils;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ViewRunnable implements  Runnable {
    public final int type;
    public final View view;
    public final Function0 action;

    /**
     * The view and action are captured when built and read only when run executes.
     */
    public ViewRunnable(View view, int type, Function0 action) {
        super();
        this.type = type;
        this.view = view;
        this.action = action;
    }

    @Override
    public final void run() {
        // Type 0 removes the view through ViewUtils.removeSelf and then runs the action, which may
        // be null.
        switch (type) {
            case 0:
                ViewUtils.removeSelf(this.view);
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return;
        }
    }
}
