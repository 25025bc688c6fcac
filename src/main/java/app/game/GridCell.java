package app.game;

/**
 * Mutable grid position; both fields start at 0.
 */
public class GridCell {
    public int column;
    public int row;
}
