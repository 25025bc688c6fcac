/*
 * Draws a closed outline through points given as fractions of the view's size, first with a wide
 * purple stroke and then a narrower white one on top, so purple shows as an edge. initByType must
 * fill points before the first draw, because onDraw reads the lateinit array.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.res.DimenRes
import app.puzzle.PieceSplitter

class OutsideSelectView(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private val paint = Paint()
    lateinit var points: Array<Array<Float>>
    var type = 3

    private val paint2 = Paint()

    init {
        paint.isAntiAlias = true
    }

    private fun drawLineAndCircle(
        pointStart: Array<Float>,
        pointEnd: Array<Float>,
        paint: Paint,
        canvas: Canvas
    ) {
        // Points are fractions, so x 0.5 maps to half the width, and y scales by height.
        val startX = width * pointStart[0]
        val startY = height * pointStart[1]

        val endX = width * pointEnd[0]
        val endY = height * pointEnd[1]

        canvas.drawLine(
            startX,
            startY, endX, endY, paint
        )
        // A dot as wide as the line caps each end, rounding the joints between segments.
        canvas.drawCircle(endX, endY, paint.strokeWidth / 2f, paint)
    }

    @Throws(Exception::class)
    fun initByType(type: Int) {
        points = PieceSplitter.getInnerPointsInfoByType(type)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = Color.parseColor("#8148FF")
        paint.strokeWidth =
            context.resources.getDimension(DimenRes.dp_6)
        for (i in 0..points.size - 2) {
            drawLineAndCircle(points[i], points[i + 1], paint, canvas)
        }
        // Joins the last point back to the first to close the shape.
        drawLineAndCircle(points[points.size - 1], points[0], paint, canvas)

        paint.color = Color.WHITE
        paint.strokeWidth =
            context.resources.getDimension(DimenRes.dp_4)
        for (i in 0..points.size - 2) {
            drawLineAndCircle(points[i], points[i + 1], paint, canvas)
        }
        drawLineAndCircle(points[points.size - 1], points[0], paint, canvas)
    }
}
