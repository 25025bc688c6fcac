/*
 * Stores the setup of a recorded puzzle game (grid width, picture id, resource string and a list
 * of piece indexes) and moves it to and from a binary record stream. When the event is replayed,
 * it rebuilds the pieces from those indexes and reattaches the box adapter to its list view.
 */
package app.event

import log.Logger2
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

data class GameStartEvent(
    var gridWidth: Int = 0,
    var picId: String = "",
    var resource: String = "",
    var rclIndexes: MutableList<Int> = mutableListOf()
) : GameEvent() {
    override fun getTag(): Int =
        GameEventTag.GameStartEvent.eventTag

    override fun handleEvent(activity: PuzzleNormalActivity) {
        // Pieces must be restored before the adapter is set again, so the list view shows the
        // restored state.
        activity.gameController.recoverPiecesFromRecord(rclIndexes)
        activity.mainRoutinePlugin.boxListView?.setAdapter(
            activity.mainRoutinePlugin.boxAdapter!!
        )
    }

    /**
     * Reads only the header prefix that writeTo lays out (tag, int time stamp, width, picId,
     * resource) and leaves the index list unread in the stream.
     */
    fun readBeforeGame(dataInputStream: DataInputStream) {
        // skip the event tag
        dataInputStream.readShort()
        timeStamp = dataInputStream.readInt()
        gridWidth = dataInputStream.readShort().toInt()
        picId = dataInputStream.readUTF()
        resource = dataInputStream.readUTF()
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        gridWidth = dataInputStream.readShort().toInt()
        picId = dataInputStream.readUTF()
        resource = dataInputStream.readUTF()
        // The count and each index are 16-bit shorts, so values outside the short range come back
        // changed; entries are appended to whatever rclIndexes already holds.
        val listCount = dataInputStream.readShort().toInt()
        for (i in 0 until listCount) {
            rclIndexes.add(dataInputStream.readShort().toInt())
        }
        Logger2.e("gameRecordTest", rclIndexes.toString())
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        dataOutputStream.writeShort(getTag())
        // An int is written where readBeforeGame reads the time stamp.
        dataOutputStream.writeInt(0)
        dataOutputStream.writeShort(gridWidth)
        dataOutputStream.writeUTF(picId)
        dataOutputStream.writeUTF(resource)
        dataOutputStream.writeShort(rclIndexes.size)
        for (i in rclIndexes) {
            dataOutputStream.writeShort(i)
        }
    }

    override fun toString(): String =
        "GameStartInfoEvent(gridWidth=$gridWidth, picId=$picId, resource=$resource, rclIndexes=$rclIndexes)"

}
