/*
 * Runnable that defers one GuideBulbFl call: mode 0 runs hideAndSetVisibility, and any other mode
 * runs setVisibilityDirect, both with the stored bulb and index.
 */
package app.guide;

import com.minovex.game.mobile.func.game.gameFunc.guide.GuideBulbFl;

/**
 * Runs one of two bulb guide actions, chosen by mode.
 */
 
public final class GuideBulbTask implements Runnable {

    public final GuideBulbFl guideBulb;
    public final int mode;
    public final int index;
    public GuideBulbTask(final GuideBulbFl gui, int visibility, int m) {
        this.mode = m;
        this.guideBulb = gui;
        this.index = visibility;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so every nonzero mode, negatives included, falls through to
        // setVisibilityDirect.
        switch (this.mode) {
            case 0:
                GuideBulbFl.hideAndSetVisibility(guideBulb, this.index);
                return;
            default:
                GuideBulbFl.setVisibilityDirect(guideBulb, this.index);
                return;
        }
    }

}
