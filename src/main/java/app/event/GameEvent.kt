/*
 * Base for recorded game events: writeTo emits a 16-bit tag and an int time stamp, and subclasses
 * append their fields. readFrom reads only the stamp, so the tag must already have been consumed
 * from the stream.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import java.io.DataInputStream
import java.io.DataOutputStream

abstract class GameEvent {
    var timeStamp: Int = 0

    open fun readFrom(dataInputStream: DataInputStream) {
        timeStamp = dataInputStream.readInt().let {
            // Shifts the recorded offset by CURRENT_EXTRA_TIME; for example, a stamp of 1500 with
            // 2000 extra becomes 3500.
            it + CURRENT_EXTRA_TIME
        }
    }

    fun writeTimeStamp(dataOutputStream: DataOutputStream) {
        dataOutputStream.writeInt((System.currentTimeMillis() - THIS_GAME_START_TIME).toInt())
    }

    open fun writeTo(dataOutputStream: DataOutputStream) {
        dataOutputStream.writeShort(getTag())
        writeTimeStamp(dataOutputStream)
    }

    abstract fun getTag(): Int

    abstract fun handleEvent(activity: PuzzleNormalActivity)

    companion object {
        @JvmStatic
        var CURRENT_EXTRA_TIME: Int = 0

        @JvmStatic
        var THIS_GAME_START_TIME: Long = 0
    }
}
