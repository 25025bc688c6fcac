/*
 * Draws a closed white outline through the points PieceSplitter returns for a type, with a round
 * dot at the end of each segment. Each point holds x and y as fractions of the view's current
 * width and height, so the shape scales with the view. initByType must be called before the first
 * draw, because onDraw reads the lateinit points.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.puzzle.PieceSplitter
import app.res.R

class InsideSortView : View {
    private val paint: Paint = Paint()
    /**
     * Each inner array is [x, y] as fractions; on a 200x100 view, [0.5, 0.25] maps to pixel (100,
     * 25).
     */
    lateinit var points: Array<Array<Float>>
    private val paint2: Paint = Paint()
    var type = 3

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        paint.isAntiAlias = true
    }

    private fun drawLineAndCircle(
        pointStart: Array<Float>,
        pointEnd: Array<Float>,
        paint: Paint,
        canvas: Canvas
    ) {
        val startX = width * pointStart[0]
        val startY = height * pointStart[1]
        val endX = width * pointEnd[0]
        val endY = height * pointEnd[1]
        canvas.drawLine(startX, startY, endX, endY, paint)
        // The dot's diameter equals the stroke width, which rounds the corner where two segments
        // meet.
        canvas.drawCircle(endX, endY, paint.strokeWidth / 2.0f, paint)
    }

    @Throws(Exception::class)
    fun initByType(type: Int) {
        points = PieceSplitter.getInnerPointsInfoByType(type)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // -1 is the color int 0xFFFFFFFF, opaque white.
        paint.color = -1
        paint.strokeWidth = context.resources.getDimension(R.dimen.dp_1)
        // Connect consecutive points, then close the outline back to the first one
        for (i in 0..points.size - 2) {
            drawLineAndCircle(points[i], points[i + 1], paint, canvas)
        }
        // With a single point, the loop draws nothing and this line draws only a dot at that
        // point.
        drawLineAndCircle(points[points.size - 1], points[0], paint, canvas)
    }
}
