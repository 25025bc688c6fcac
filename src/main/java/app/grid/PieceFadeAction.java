package app.grid;

import android.view.View;

import app.game.JigsawPieceView;

/**
 * Start and end steps of the fades that edge mode runs on the board's pieces. Kinds 1, 4 and 6
 * start a fade-in and show the piece; kinds 0 and 3 end a fade-out and hide it; kinds 2, 5 and 7
 * end a fade-in. Every end step clears the piece's animating flag.
 */
public final class PieceFadeAction implements Runnable {
    public final JigsawPieceView piece;
    public final int kind;

    public PieceFadeAction(JigsawPieceView piece, int kind) {
        this.piece = piece;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            case 4:
            case 6:
                piece.setVisibility(View.VISIBLE);
                return;
            case 0:
            case 3:
                piece.setVisibility(View.INVISIBLE);
                piece.isAnimating = false;
                return;
            default:
                piece.isAnimating = false;
        }
    }
}
