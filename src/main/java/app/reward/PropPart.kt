/*
 * Holds one flying part: its drawn rect and current point, fixed path points, rotation, scale, and
 * type (0 draws the gem bitmap).
 */
package app.reward

import android.graphics.PointF
import android.graphics.RectF

data class PropPart(
    val rect: RectF,
    val pointF: PointF,
    val firstPointF: PointF,
    val secondPointF: PointF,
    val endPointF: PointF,
    val cPointF: PointF,
    var rotation: Float,
    var sourceRotation: Float,
    var scale: Float,
    val type: Int,
) {
    /**
     * onDraw removes the part once isDone reads true.
     */
    var end: Boolean = false

    val isDone: Boolean get() = end
}
