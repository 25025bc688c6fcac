/*
 * Fades its children's left and right edges over fadeWidth pixels, but only on screens wider than
 * a 360dp threshold. During dispatchDraw, the children are drawn into an offscreen layer. Two
 * DST_IN gradient rectangles then mask that layer before it is composited back. Screen width is
 * checked again on every draw.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.LinearLayout
import com.minovex.game.mobile.utils.ScreenUtils
import app.res.DimenRes

class FadeEdgeLayout : LinearLayout {
    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fadeWidth: Int
    private var leftGradient: LinearGradient? = null
    private var rightGradient: LinearGradient? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        fadeWidth = context.resources.getDimensionPixelSize(DimenRes.dp_48)
        // Drawing is enabled only if the screen is wide enough when the layout is built.
        if (shouldShowEdge())
            setWillNotDraw(false)
    }

    private fun shouldShowEdge(): Boolean {
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // The screen must exceed 360dp in pixels plus 10 px. At density 2, for example, the
        // threshold is 730 px, so a 1080 px screen shows the fades.
        return context.resources.getDimension(DimenRes.dp_360) + 10 < screenWidth
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (shouldShowEdge()) {
            // 保存绘图层
            val layerId = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

            // 让子视图先绘制自己
            super.dispatchDraw(canvas)

            // 使用 PorterDuffXfermode 创建渐变遮罩
            fadePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

            // 创建左侧渐变
            fadePaint.shader = LinearGradient(
                0f, 0f, fadeWidth.toFloat(),
                0f,
                intArrayOf(Color.TRANSPARENT, Color.BLACK),
                null,
                Shader.TileMode.CLAMP
            )
            // Left band: transparent at x 0 erases the pixels there, rising to black at fadeWidth,
            // which keeps them.
            canvas.drawRect(0f, 0f, fadeWidth.toFloat(), height.toFloat(), fadePaint)

            // 创建右侧渐变
            fadePaint.shader = LinearGradient(
                width.toFloat() - fadeWidth, 0f, width.toFloat(),
                0f,
                intArrayOf(Color.BLACK, Color.TRANSPARENT),
                null,
                Shader.TileMode.CLAMP
            )
            // Right band mirrors the left: kept at width - fadeWidth and erased at the right edge.
            canvas.drawRect(
                width.toFloat() - fadeWidth, 0f, width.toFloat(),
                height.toFloat(), fadePaint
            )

            // 重置 xfermode 并恢复画布
            fadePaint.shader = null
            fadePaint.xfermode = null
            // Composites the masked layer back onto the canvas.
            canvas.restoreToCount(layerId)
        } else {
            super.dispatchDraw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (shouldShowEdge()) {
            // 初始化渐变
            leftGradient = LinearGradient(
                0f, 0f,
                fadeWidth.toFloat(), 0f,
                intArrayOf(Color.argb(0xFF, 0, 0, 0), Color.argb(0, 0, 0, 0)),
                null,
                Shader.TileMode.CLAMP
            )
            rightGradient = LinearGradient(
                w.toFloat() - fadeWidth, 0f,
                w.toFloat(), 0f,
                intArrayOf(Color.argb(0, 0, 0, 0), Color.argb(0xFF, 0, 0, 0)),
                null,
                Shader.TileMode.CLAMP
            )
        }
    }
}
