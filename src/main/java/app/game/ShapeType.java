package app.game;

/**
 * The shape of one side of a piece: a straight edge, or a tab or a slot leaning left or right.
 * The value indexes the edge bitmaps in the order PuzzleGame builds them (straight, tab right,
 * tab left, slot right, slot left) and the columns of the mask sheet;
 * a left tab mates with a right slot and a right tab with a left slot.
 */
public enum ShapeType {
    LINE(0),
    TABRIGHT(1),
    TABLEFT(2),
    SLOTRIGHT(3),
    SLOTLEFT(4);

    private final int type;

    ShapeType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
