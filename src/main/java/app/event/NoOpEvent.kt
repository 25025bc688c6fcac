/*
 * Game event with the fixed tag 10000 that does nothing when handled.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class NoOpEvent : GameEvent() {
    override fun getTag(): Int {
        return 10000
    }

    override fun handleEvent(activity: PuzzleNormalActivity) {

    }

    /**
     * It skips the superclass readFrom and writeTo, so it adds no bytes.
     */
    override fun readFrom(dataInputStream: DataInputStream) {
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
    }
}
