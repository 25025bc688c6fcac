/*
 * Repeatable-action listener that polls the position of the presenter's field a and passes it on
 * only when it changes.
 */
package videoplayer;

import com.smaato.sdk.video.utils.RepeatableAction;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class ProgressUpdateListener implements RepeatableAction.Listener {

    public final b_2 presenter;

    public ProgressUpdateListener(final b_2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void doAction() {
        final b_2 presenter__ = presenter;
        // Example: with h at 1500, a reading of 1500 does nothing; a reading of 1750 stores 1750
        // in h before calling a(1750).
        final long progress = presenter__.a.getCurrentPositionMillis();
        // Only report when the position has moved since the last check
        if (progress != presenter__.h){
            presenter__.h = progress;
            presenter__.a(progress);
        }
    }

}
