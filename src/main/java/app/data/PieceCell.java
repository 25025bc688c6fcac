package app.data;

/**
 * Posted on the EventBus when a banner's countdown has run out.
 */
public class PieceCell {
}
