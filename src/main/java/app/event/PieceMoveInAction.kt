/*
 * Records and replays a piece moved into the box list. The event carries the piece's grid index, a
 * float offset and the list's horizontal scroll. handleEvent sets that scroll first, then calls
 * notifyItemInsert with the looked-up piece.
 */
package app.event

import app.game.JigsawPieceView
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class PieceMoveInAction(
    val piece: JigsawPieceView? = null,
    val gridWidth:Int = 0,
    var offsetX: Float = 0f,
    var scrollX: Int = 0
) : GameEvent() {


    /**
     * Set only by readFrom; writeTo takes the index from piece instead.
     */
    var shortIndex: Short = 0;

    override fun getTag(): Int {
        return GameEventTag.PieceMoveInEvent.eventTag;
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        shortIndex = dataInputStream.readShort();
        offsetX = dataInputStream.readFloat();
        scrollX = dataInputStream.readInt();
    }


    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        if(piece==null)
            return;
        dataOutputStream.writeShort(piece.getIndex(gridWidth));
        dataOutputStream.writeFloat(offsetX);
        dataOutputStream.writeInt(scrollX);

    }


    override fun handleEvent(activity: PuzzleNormalActivity) {
        // Both the scroll step and the insert step are skipped when boxListView is null.
        activity.mainRoutinePlugin.boxListView?.also {
            it.scrollX = scrollX;
        }
        val realPiece = activity.gameController.getCheckPieceAt(shortIndex.toInt()).realPiece;
        val boxList =
            activity.mainRoutinePlugin.boxListView
        if (boxList != null) {
            // Only an x offset is recorded, so the y argument is always 0f.
            boxList.notifyItemInsert(offsetX, 0f, realPiece)
        }
    }
}
