/*
 * Runnable that holds a PieceTileView, a FrameLayout container and a JigsawPieceView, and runs
 * either the resetPieceInBoard lambda or the adjustChildCenterLambda lambda with all three. Which
 * one runs depends on the constructor used, since neither constructor takes a type value.
 */
package com.minovex.game.mobile.widget;

import android.widget.FrameLayout;

import app.game.JigsawPieceView;

public final class PieceTileViewRunnable implements Runnable {

    public final int type;

    public final PieceTileView pieceTileView;
    public final FrameLayout container;
    public final JigsawPieceView pieceView;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PieceTileView.resetPieceInBoard$lambda$3(this.pieceTileView, this.container, this.pieceView);
                return;
            default:
                PieceTileView.adjustChildCenterLambda$lambda$6(this.pieceTileView, this.container, this.pieceView);
                return;
        }
    }

    /**
     * The (tile, container, piece) argument order fixes type 1, which runs the adjust-child-center
     * lambda.
     */
    public PieceTileViewRunnable(PieceTileView pieceTileView, FrameLayout frameLayout, JigsawPieceView jigsawPieceView) {
        this.type = 1;
        this.pieceTileView = pieceTileView;
        this.container = frameLayout;
        this.pieceView = jigsawPieceView;
    }

    /**
     * The (piece, tile, container) argument order fixes type 0, which runs the
     * reset-piece-in-board lambda, so swapping the argument order swaps the behaviour.
     */
    public PieceTileViewRunnable(JigsawPieceView jigsawPieceView, PieceTileView pieceTileView, FrameLayout frameLayout) {
        this.type = 0;
        this.pieceView = jigsawPieceView;
        this.pieceTileView = pieceTileView;
        this.container = frameLayout;
    }
}
