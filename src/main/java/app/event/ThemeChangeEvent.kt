/*
 * Recordable game event that stores a chosen theme index as a Short and tells the activity to
 * switch to it when handled.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

class ThemeChangeEvent(var themeIndex: Short = 0):GameEvent() {

    override fun getTag(): Int {
        return GameEventTag.ChooseThemeEvent.eventTag
    }

    override fun handleEvent(
        activity: PuzzleNormalActivity
    ) {
        activity.notifyThemeChange(themeIndex.toInt())
    }

    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
        themeIndex = dataInputStream.readShort()
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
        // The Short is widened to Int only because writeShort takes an Int. It still writes 2
        // bytes after the superclass data, which readShort reads back.
        dataOutputStream.writeShort(themeIndex.toInt())
    }
}
