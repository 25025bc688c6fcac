/*
 * Single-call contract, locatePieces, implemented by PieceOverlay to prepare its pieces.
 */
package jalrilia

interface PieceLocator {
    fun locatePieces()
}
