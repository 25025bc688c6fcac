package app.res;

import org.greenrobot.eventbus.EventBus;

import app.luid.LuidListener;
import event.EdgePieceFilter;

/**
 * LUID callback that MyApplication adds once user tags are ready. Type 0 announces the new LUID
 * with a sticky EdgePieceFilter, which the splash screen waits for.
 */
public class LuidHandler implements LuidListener {

    private final int type;

    public LuidHandler(int type) {
        this.type = type;
    }

    @Override
    public void onLUIDGenerated(String uniqueId) {
        if (type == 0) {
            EventBus.getDefault().postSticky(new EdgePieceFilter());
        }
    }
}
