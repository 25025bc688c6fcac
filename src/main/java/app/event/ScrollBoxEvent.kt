/*
 * Recordable game event holding the horizontal scroll offset of the piece box list, which is
 * restored when handled.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class ScrollBoxEvent(var scrollX: Int=0):GameEvent() {

    override fun getTag(): Int {
        return GameEventTag.BoxScrollEvent.eventTag
    }

    override fun handleEvent(
        activity: PuzzleNormalActivity
    ) {
        // Nothing happens when boxListView is null.
        activity.mainRoutinePlugin.boxListView?.scrollX = scrollX
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        // One 4-byte int is read after the superclass data, matching writeTo.
        scrollX = dataInputStream.readInt()
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        dataOutputStream.writeInt(scrollX)
    }

}
