/*
 * Records a sweep of pieces and replays it by appending the same pieces to the end of the box
 * list. Recording writes the live piece views as grid indexes computed with gridWidth. Replay
 * reads those indexes into a private list and maps each back to its real piece through the game
 * controller, so the two directions use different state.
 */
package app.event

import app.game.JigsawPieceView
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class ClickSweepEvent(
    var sweepPieces: MutableList<JigsawPieceView>? = null,
    var gridWidth: Int = 0
) : GameEvent() {


    override fun getTag(): Int {
        return GameEventTag.ClickSweepEvent.eventTag
    }

    /**
     * Filled only by readFrom, so handleEvent does nothing on an instance built for recording.
     */
    private val pieceIndexes = arrayListOf<Int>()
    override fun handleEvent(activity: PuzzleNormalActivity) {
        if (pieceIndexes.isNotEmpty()) {
            sweepPieces = mutableListOf()
            for (index in pieceIndexes) {
                sweepPieces!!.add(activity.gameController.getCheckPieceAt(index).realPiece)
            }
            if (sweepPieces != null) {
                activity.ownBinding.boxListView.addListToEnd(sweepPieces!!, "")
            }
        }


    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        val size = dataInputStream.readShort()
        pieceIndexes.clear()
        repeat(size.toInt()) {
            val pieceIndex = dataInputStream.readShort().toInt()
            pieceIndexes.add(pieceIndex)
        }
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        // With no pieces set, nothing is written, not even the tag and time stamp.
        if (sweepPieces != null) {
            super.writeTo(dataOutputStream)
            dataOutputStream.writeShort(sweepPieces!!.size)
            sweepPieces!!.forEach {
                dataOutputStream.writeShort(it.getIndex(gridWidth))
            }
        }
    }

}
