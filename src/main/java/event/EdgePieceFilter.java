/*
 * Declares an empty class that holds no state or behavior.
 */
package event;

public class EdgePieceFilter {
}
