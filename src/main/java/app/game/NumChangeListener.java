/*
 * Callback that receives a piece view and whether its chosen number went up.
 */
package app.game;

public interface NumChangeListener {
    void onChoseNumChanged(JigsawPieceView view, boolean increase);
}
