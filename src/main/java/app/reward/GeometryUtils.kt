package app.reward

import android.graphics.PointF
import kotlin.math.sqrt

object GeometryUtils {
    /**
     * The two points on the perpendicular to the segment start-end through mid: the first lies
     * firstDistance to its left, the second secondDistance to its right. A zero-length segment
     * gives mid twice.
     */
    fun perpendicularEndpoints(
        start: PointF, end: PointF, mid: PointF, firstDistance: Float, secondDistance: Float
    ): Pair<PointF, PointF> {
        val dx = end.x - start.x
        val dy = end.y - start.y
        val length = sqrt(dx * dx + dy * dy)
        if (length == 0f) return Pair(PointF(mid.x, mid.y), PointF(mid.x, mid.y))
        val nx = -dy / length
        val ny = dx / length
        return Pair(
            PointF(mid.x + nx * firstDistance, mid.y + ny * firstDistance),
            PointF(mid.x - nx * secondDistance, mid.y - ny * secondDistance)
        )
    }
}
