/*
 * Forwards a window focus change to one of two handlers: kind 0 gives the VisibilityTracker and
 * the new focus state to handleWindowFocusChange, and any other kind passes a FlowCollectorScope
 * target and the state to Ho.a.
 */
package com.almevia.android.ads.internal.util;

import android.view.ViewTreeObserver;

import com.inmobi.media.Ho;

import app.channels.FlowCollectorScope;

// Shared window focus listener; kind selects which handler receives the change.
public final class VisibilityWindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final int kind;
    /**
     * Must be a VisibilityTracker for kind 0 and a FlowCollectorScope otherwise, or the focus
     * callback throws ClassCastException.
     */
    public final Object target;

    public VisibilityWindowFocusListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        switch (this.kind) {
            case 0:
                VisibilityTracker.handleWindowFocusChange((VisibilityTracker) this.target, hasFocus);
                return;
            default:
                Ho.a((FlowCollectorScope) this.target, hasFocus);
                return;
        }
    }
}
