/*
 * Draws the view normally, then fades out its rightmost maskWidth pixels. A rectangle covering the
 * whole view is painted with DST_IN and a black-to-transparent gradient. The gradient is rebuilt
 * whenever the size changes.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.res.DimenRes

class DismissView(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val mRect = Rect()


    init {
        // A software layer gives the view its own bitmap, so the DST_IN pass masks only this
        // view's pixels and not what lies beneath it.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private val maskWidth = resources.getDimensionPixelSize(DimenRes.dp_16)

    override fun draw(c: Canvas) {
        super.draw(c)
        // DST_IN keeps already drawn pixels in proportion to the paint's alpha: black keeps them
        // and transparent erases them.
        c.drawRect(mRect, mPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mRect.set(0, 0, w, h)
        // The gradient runs from w - maskWidth to w. CLAMP extends its black start colour
        // leftwards, so everything left of the band stays fully visible.
        mPaint.shader = LinearGradient(
            (w - maskWidth).toFloat(),
            0f,
            w.toFloat(),
            0f,
            Color.BLACK,
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP
        )
    }
}
