package app.puzzle

import android.content.Context
import app.game.JigsawPieceView

open class SortPiece(context: Context) : JigsawPieceView(context, null) {

    /**
     * pieceIndex is the piece's home slot; currentPosition is the slot it occupies now.
     */
    override var pieceIndex = 0
    var currentPosition = 0
    // The home position in whole pixels on the sort board.
    var baseLeft = 0
    var baseTop = 0

    override fun toString(): String {
        return "$pieceIndex"
    }
}
