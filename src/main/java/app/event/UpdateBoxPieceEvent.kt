/*
 * Records the ordered piece indexes held by the box and replays them by rebuilding the
 * controller's piece list from those indexes. Each piece view is detached from any current parent
 * and attached to its own view holder's item view. The box list is then refreshed, and a task is
 * posted to run after that refresh.
 */
package app.event

import android.view.ViewGroup
import log.Logger2
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

data class UpdateBoxPieceEvent(val piecesIndexes: MutableList<Int> = mutableListOf()) :
    GameEvent() {

    override fun getTag(): Int {
        return GameEventTag.AppendPieces.eventTag
    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        // This list is built only for the log line below.
        val boxList = activity.mainRoutinePlugin.boxAdapter!!.currentList.map {
            it.getIndex(activity.gameController.gridWidth)
        }
        Logger2.e("gameRecordTest", "pieceList = $piecesIndexes  boxList = $boxList ")
        activity.gameController.pieces.clear()
        piecesIndexes.forEach {
            val piece = activity.gameController.checkPieces.get(it).realPiece
            // An Android view that already has a parent cannot be added again, so it is removed
            // first.
            if (piece.parent != null) {
                (piece.parent as ViewGroup).removeView(piece)
            }
            (piece.viewHolder.itemView as ViewGroup).addView(piece)

            activity.gameController.pieces.add(piece)
        }
        activity.mainRoutinePlugin.boxListView?.notifyDataSetChangedForStepMore()
        activity.mainRoutinePlugin.boxListView!!.post(ActivityTask(activity, DEFAULT_INDEX))
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        // Indexes are appended rather than replaced, so reading twice into one instance
        // accumulates them.
        val count = dataInputStream.readShort()
        repeat(count.toInt()) {
            piecesIndexes.add(dataInputStream.readShort().toInt())
        }
    }


    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        dataOutputStream.writeShort(piecesIndexes.size)
        piecesIndexes.forEach {
            dataOutputStream.writeShort(it)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
