/*
 * Forwards every scroll change to the owning plugin's record helper, passing only the new
 * horizontal offset.
 */
package app.game;

import android.view.View;

public final class ScrollListener implements View.OnScrollChangeListener {
    public final RecordHandlePlugin owner;

    public ScrollListener(RecordHandlePlugin owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.owner.recordHelper.recordEvent(scrollX);
    }
}
