/*
 * Holds one action for a PieceGroup until the runnable runs. The action either ends the group's
 * animating state or builds its shadows, as set by the type given at construction.
 */
package app.game;

/**
 * Type 0 clears the group's animating flag; any other type builds both shadows.
 */
public final class ShadowInitRunnable implements Runnable {
    public final int type;
    public final PieceGroup owner;

    public ShadowInitRunnable(PieceGroup puzzleHost, int type) {
        this.type = type;
        this.owner = puzzleHost;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.owner.isAnimating = false;
                return;
            default:
                this.owner.initShadow();
                this.owner.initOpShadow();
                return;
        }
    }
}
