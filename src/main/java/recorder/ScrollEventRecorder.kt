/*
 * Appends the box's scroll position to the activity's recorder. For example, after an event kept
 * at 1000 ms, one at 1099 is dropped and one at 1100 is kept.
 */
package recorder

import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import app.event.ScrollBoxEvent

class ScrollEventRecorder(val activity:JigsawPuzzleActivityInterface) {
    private var lastRecordTime=0L
    fun recordEvent(scrollX: Int) {
        val recorder = activity.getRecorder()
        val now = System.currentTimeMillis()
        // Record at most one scroll event every 100 ms
        if (now - lastRecordTime < 100) return
        recorder?.appendEvent(ScrollBoxEvent(scrollX))
        lastRecordTime = now
    }
}
