/*
 * Paints a speech-bubble shape in one solid anti-aliased colour: a rounded rectangle with a
 * triangular tip centred under it, rebuilt from the current bounds on each draw.
 */
package com.almevia.android.ads.internal.rendering.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class BubbleDrawable(
    private val bgColor: Int,
    private val radius: Float,
    private val triangleWidth: Float,
    private val triangleHeight: Float,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = bgColor
    }
    private val path = Path()

    /**
     * 重写draw方法用于绘制图形
     */
    override fun draw(canvas: Canvas) {
        // Clearing the reused path keeps earlier outlines from piling up across draws.
        path.reset()
        val width = bounds.width().toFloat()
        val height = bounds.height()
        // The body ends triangleHeight above the bottom so the tip fits inside the bounds; height
        // 100 with triangleHeight 12 puts the base at 88 and the tip at 100.
        val rectBottom = height - triangleHeight
        val rx = RectF(0f, 0f, width, rectBottom)
        path.addRoundRect(rx, radius, radius, Path.Direction.CW)
        val centerX = width.div(2)
        path.moveTo(centerX - triangleWidth.div(2), rectBottom)
        path.lineTo(centerX, height.toFloat())
        path.lineTo(centerX + triangleWidth.div(2), rectBottom)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("This method is no longer used in graphics optimizations", ReplaceWith("PixelFormat.TRANSLUCENT"))
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
