/*
 * Turns raw screen touches into recorded events for the activity's recorder. Down and up are
 * always appended, with up flagged as a touch-up. Down also resets the reference point and time. A
 * move is appended only once enough time or distance has passed since the last recorded point, and
 * that move then becomes the new reference.
 */
package recorder

import android.view.MotionEvent
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import app.event.UserTouchAction
import kotlin.math.abs
import kotlin.math.hypot

class TouchEventRecorder(val activity: JigsawPuzzleActivityInterface) {
    /**
     * -1 marks that no down has been seen yet. A move before any down is measured from (-1,-1)
     * with lastTime 0, so its time gap passes.
     */
    private var lastX = -1f
    private var lastY = -1f
    private var lastTime = 0L

    fun recordTouchEvent(event: MotionEvent) {
        val actionUp = MotionEvent.ACTION_UP
        // The raw action keeps the pointer index bits, so pointer actions from extra fingers match
        // none of the cases below and are ignored.
        val action = event.action
        val rawX = event.rawX
        val rawY = event.rawY
        val isTouchUp = action == actionUp
        val recorder = activity.getRecorder()
        when (action) {
            MotionEvent.ACTION_DOWN, actionUp -> {
                // Coordinates are truncated to Int.
                recorder?.appendEvent(UserTouchAction(rawX.toInt(), rawY.toInt(), isTouchUp))
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = rawX
                    lastY = rawY
                    lastTime = System.currentTimeMillis()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val now = System.currentTimeMillis()
                val dif = now - lastTime
                val hypot = hypot(abs(rawX - lastX).toDouble(), abs(rawY - lastY).toDouble()).toFloat()
                // Moves are recorded only after 100 ms or 10 px since the last recorded point
                if (dif >= 100 || hypot >= 10) {
                    recorder?.appendEvent(UserTouchAction(rawX.toInt(), rawY.toInt(), false))
                    lastTime = now
                    lastX = rawX
                    lastY = rawY
                }
            }
        }
    }
}
