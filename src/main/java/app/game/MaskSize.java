package app.game;

/**
 * The sizes the piece masks come in (assets mask_new/, mask_other_shape/): a mask's width in
 * pixels for one piece. The board picks the smallest that still covers a piece on screen.
 */
public enum MaskSize {
    MASK384(384),
    MASK192(192),
    MASK96(96);

    private final int width;

    MaskSize(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
