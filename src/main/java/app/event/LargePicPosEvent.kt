/*
 * Recordable game event holding the pan, zoom and pivot of the large picture view. It is replayed
 * by passing these values to seePicView.debugRecordSetParams.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class LargePicPosEvent(
    var translateX: Float = 0f,
    var translateY: Float = 0f,
    var scale: Float = 0f,
    var pivotX: Float = 0f,
    var pivotY: Float = 0f,
) : GameEvent() {

    override fun getTag(): Int {
        return GameEventTag.ChangeLargePicPos.eventTag
    }

    override fun handleEvent(activity: PuzzleNormalActivity) {
        // The argument order here is translateX, translateY, pivotX, pivotY, scale, which differs
        // from the stream order used by readFrom and writeTo.
        activity.solroRaPlugin.seePicBtnAbility.seePicView.debugRecordSetParams(
            translateX, translateY, pivotX, pivotY, scale
        )
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        // Five 4-byte floats, 20 bytes in all, follow the superclass data. They must be read in
        // exactly the order writeTo wrote them.
        translateX = dataInputStream.readFloat()
        translateY = dataInputStream.readFloat()
        scale = dataInputStream.readFloat()
        pivotX = dataInputStream.readFloat()
        pivotY = dataInputStream.readFloat()
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        dataOutputStream.writeFloat(translateX)
        dataOutputStream.writeFloat(translateY)
        dataOutputStream.writeFloat(scale)
        dataOutputStream.writeFloat(pivotX)
        dataOutputStream.writeFloat(pivotY)
    }
}
