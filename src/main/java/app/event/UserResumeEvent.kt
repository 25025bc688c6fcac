/*
 * Game event with no payload of its own that puts the game view back to its default position when
 * handled.
 */
package app.event

import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.IToast
import java.io.DataInputStream
import java.io.DataOutputStream

class UserResumeEvent:GameEvent() {

    override fun getTag(): Int {
        return GameEventTag.ResumeToGameEvent.eventTag
    }

    override fun handleEvent(
        activity: PuzzleNormalActivity
    ) {
        // Shows a long toast, then resets the zoom layout's scroll to 0,0 and its scale to 1. It
        // also sets gameInfo.zoomScale to 1 and scrolls the box list back to 0 if the list exists.
        IToast.showLong("用户重新进入游戏！")
        activity.ownBinding.zoomLayout.scrollTo(0, 0)
        activity.ownBinding.zoomLayout.setScale(1f,0,0)
        activity.gameController.gameInfo.zoomScale = 1f
        activity.mainRoutinePlugin.boxListView?.scrollX = 0
    }

    /**
     * Only the superclass data is read and written.
     */
    override fun readFrom(dataInputStream: DataInputStream) {
        super.readFrom(dataInputStream)
    }

    override fun writeTo(dataOutputStream: DataOutputStream) {
        super.writeTo(dataOutputStream)
    }
}
