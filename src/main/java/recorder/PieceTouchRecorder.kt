/*
 * Appends piece-move events to the activity's recorder, at most one every 80 ms unless forceRecord
 * is set. lastTime still advances when there is no recorder, so throttling keeps running.
 */
package recorder

import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import app.event.PieceMoveNormalAction
import app.game.JigsawPieceView

class PieceTouchRecorder(val activity:JigsawPuzzleActivityInterface) {
    private var lastTime=0L
    /**
     * selectPiece may be null and is passed to the action as is.
     */
    fun recordTouchEvent(selectPiece: JigsawPieceView?, gridWidth: Int, forceRecord: Boolean= false, isTouchUp: Boolean = false) {
        val recorder = activity.getRecorder()
        val now = System.currentTimeMillis()
        // Throttled to one event every 80 ms unless forced
        if (now - lastTime < 80 && !forceRecord) return
        recorder?.appendEvent(PieceMoveNormalAction(selectPiece, gridWidth, isTouchUp))
        lastTime = now
    }
}
