/*
 * Recordable game event that carries whether the edge button is selected and reapplies that state
 * when handled.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class EdgeClickEvent(var isOnEdge:Boolean=false):GameEvent() {

    override fun getTag(): Int {
        return GameEventTag.ClickEdgeEvent.eventTag
    }

    override fun handleEvent(
        activity: PuzzleNormalActivity
    ) {
        // If solroRaPlugin or its edgeBtnAbility is null, the event has no effect.
        activity.solroRaPlugin?.edgeBtnAbility?.setSelect(isOnEdge)
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        // This one boolean is read after the superclass data, in the same order that writeTo emits
        // it.
        isOnEdge = dataInputStream.readBoolean()
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        dataOutputStream.writeBoolean(isOnEdge)
    }
}
