/*
 * Opens the multi-choose view on an upward fling: the start point must lie more than
 * owner.smallSize above the end point, and the vertical speed must exceed owner.largeSize.
 */
package game.plugin

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class FlingGestureListener(
    val owner: MultiChooseFeature,
) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // With no start event the fling is left unconsumed and returns false.
        if (e1 != null) {
            val diffY = e1.y - e2.y
            if (diffY > owner.smallSize
                && abs(velocityY) > owner.largeSize
            ) {
                owner.showMultiChooseView()
                return true
            }
        }
        return false
    }
}
