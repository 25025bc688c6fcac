/*
 * Records whether the original-picture view was switched on or off and replays that flag into the
 * see-picture ability; on the stream the flag follows the base tag and time stamp as one byte.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class ClickSeeOriginPicEvent(var isOn: Boolean = false) : GameEvent() {
    override fun getTag(): Int {
        return GameEventTag.ClickSeeOriginPic.eventTag
    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        activity.solroRaPlugin.seePicBtnAbility.recordSeeLargePic(isOn)

    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        isOn = dataInputStream.readBoolean()
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        dataOutputStream.writeBoolean(isOn)
    }
}
