package app.game;

/**
 * Mutable grid position; all fields start at 0.
 */
public class GridCell {
    public int column;
    public int row;
    // Offset that brings the out-of-bounds pieces back inside the parent.
    public int offsetX;
    public int offsetY;
}
