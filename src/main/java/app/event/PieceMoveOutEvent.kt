package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * A piece dragged out of the box list onto the board; holds the piece's board index.
 */
class PieceMoveOutEvent(var index: Int = 0) : GameEvent() {

    override fun getTag(): Int {
        return GameEventTag.PieceMoveOutEvent.eventTag
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        index = dataInputStream.readShort().toInt()
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        dataOutputStream.writeShort(index)
    }

    /** On replay the piece leaves the box list. */
    override fun handleEvent(activity: PuzzleNormalActivity) {
        val realPiece = activity.gameController.getCheckPieceAt(index).realPiece
        activity.mainRoutinePlugin.boxListView?.removePieceList(listOf(realPiece))
    }
}
