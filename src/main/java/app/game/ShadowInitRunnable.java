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
                PieceGroup puzzleHost = this.owner;
                int i = PieceGroup.DEFAULT_VALUE;
                puzzleHost.isAnimating = false;
                return;
            default:
                PieceGroup puzzleHost2 = this.owner;
                int i2 = PieceGroup.DEFAULT_VALUE;
                // initShadow runs before initOpShadow.
                puzzleHost2.initShadow();
                puzzleHost2.initOpShadow();
                return;
        }
    }
}
