/*
 * An editor-action listener bound to a FrameLayout, which sends each action to a static handler
 * chosen by type and returns that handler's result as the consumed flag.
 */
package com.minovex.game.mobile.widget.rank;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class RankEditActionListener implements TextView.OnEditorActionListener {
    // selects which edit view handles the action
    public final int type;
    public final FrameLayout layout;

    public RankEditActionListener(FrameLayout frameLayout, int type) {
        this.type = type;
        this.layout = frameLayout;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Type 0 casts the layout to RankEditView, and any other value casts it to RankEditView2.
        // The layout must be of the matching class, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                return RankEditView.handleEditorAction((RankEditView) this.layout, textView, actionId, keyEvent);
            default:
                return RankEditView2.onEditorAction((RankEditView2) this.layout, textView, actionId, keyEvent);
        }
    }
}
