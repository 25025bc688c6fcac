package app.game;

/**
 * Type 0 clears the host's busy flag; any other type builds both shadows.
 */
public final class ShadowInitRunnable implements Runnable {
    public final int type;
    public final PuzzleHost owner;

    public ShadowInitRunnable(PuzzleHost puzzleHost, int i) {
        this.type = i;
        this.owner = puzzleHost;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                PuzzleHost puzzleHost = this.owner;
                int i = PuzzleHost.DEFAULT_VALUE;
                puzzleHost.isBusy = false;
                return;
            default:
                PuzzleHost puzzleHost2 = this.owner;
                int i2 = PuzzleHost.DEFAULT_VALUE;
                // initShadow runs before initOpShadow.
                puzzleHost2.initShadow();
                puzzleHost2.initOpShadow();
                return;
        }
    }
}
