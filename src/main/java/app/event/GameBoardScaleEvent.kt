/*
 * Captures the board's scroll offset and the scale of its first child, and replays them onto the
 * activity's zoom layout. The layout passed to the constructor is read only while recording;
 * replay uses the values read from the stream.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import java.io.DataInputStream
import java.io.DataOutputStream

class GameBoardScaleEvent(val zoomLayout2: JigsawZoomLayout2? = null) : GameEvent() {
    override fun getTag(): Int {
        return GameEventTag.GameBoardScaleEvent.eventTag
    }

    /**
     * Scroll offsets travel as shorts, so offsets outside -32768..32767 wrap when written.
     */
    var scrollX: Short = 0
    var scrollY: Short = 0
    var scale: Float = 0f
    override fun handleEvent(activity: PuzzleNormalActivity) {
        activity.binding.zoomLayout.apply {
            getChildAt(0).scaleX = scale
            getChildAt(0).scaleY = scale
            this@apply.scrollX = this@GameBoardScaleEvent.scrollX.toInt()
            this@apply.scrollY = this@GameBoardScaleEvent.scrollY.toInt()
        }
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        scrollX = dataInputStream.readShort()
        scrollY = dataInputStream.readShort()
        scale = dataInputStream.readFloat()
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        // With no layout supplied, nothing is written, not even the tag and time stamp, so the
        // stream gets no record for this event.
        zoomLayout2?.apply {
            try {
                val viewScrollX = this.scrollX
                val viewScrollY = scrollY
                val viewScale = getChildAt(0).scaleX
                super.writeTo(dataOutputStream)
                dataOutputStream.writeShort(viewScrollX)
                dataOutputStream.writeShort(viewScrollY)
                dataOutputStream.writeFloat(viewScale)
            } catch (e: Exception) {
                throw e
            }
        }
    }

}
