/*
 * Records a hint tap by lock index and replays it through the hint ability, always passing zero as
 * the first argument.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.IToast
import java.io.DataInputStream
import java.io.DataOutputStream

class ClickHintEvent(var lockIndex: Int = 0) : GameEvent() {


    override fun getTag(): Int {
        return GameEventTag.ClickHintEvent.eventTag
    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        IToast.showShort("点击了hint")
        activity.solroRaPlugin.hintBtnAbility.reallyHint(0, lockIndex)
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        // readShort sign-extends, so an index above 32767 written by writeTo comes back negative.
        lockIndex = dataInputStream.readShort().toInt()
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        dataOutputStream.writeShort(lockIndex)
    }

}
