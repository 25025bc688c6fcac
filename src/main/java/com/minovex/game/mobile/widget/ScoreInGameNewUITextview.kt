/*
 * Renders the text as layered lettering with vertical gradients. onDraw replaces the normal
 * TextView drawing with three passes at one centred position: a blurred gradient outline, then a
 * sharp gradient outline, then a gradient fill on top. Each pass copies the view's own paint so
 * that text size and typeface match, and then overrides the style, shader and filters. Colours
 * live in four fields, and every setter changes them and then calls invalidate(). Each draw also
 * records the drawn text's width and height in public fields.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.res.ResIds
import com.minovex.game.mobile.MyApplication

class ScoreInGameNewUITextview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private val strokePaint = Paint()    // 描边画笔
    private val fillPaint = Paint()      // 填充画笔
    private val shadowPaint = Paint()    // 阴影画笔

    private var strokeTopColor = Color.parseColor("#956AF4")
    private var strokeBottomColor = Color.parseColor("#704FD9") // 紫色
    private var textTopColor: Int = Color.parseColor("#FFEAB0")
    private var textBottomColor: Int = Color.parseColor("#FFFDEC")

    /**
     * Width and height of the drawn text, refreshed on every onDraw; both stay 0 until the first
     * draw has happened.
     */
    var realWidth = 0f
    var realHeight = 0f

    init {
        typeface = MyApplication.instance.fontGeorGia
    }

    // 控制描边效果的属性
    var strokeUseWhiteGradient = false  // 是否使用白色渐变
    /**
     * Fraction of the outline height where the white stop gives way to the top stroke colour. It
     * is read only when strokeUseWhiteGradient is true, and setting that flag does not call
     * invalidate(), so a change appears only on the next redraw.
     */
    private var strokeWhiteWeight = 0.35f // 白色区域权重(绘制时限制在0-0.8)

    /**
     * super.onDraw is not called, so only the three passes below are painted. Their order matters
     * because the fill covers the inner half of the outline stroke, leaving only the outer edge
     * visible.
     */
    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        val textWidth = measuredWidth.toFloat()
        val textHeight = measuredHeight.toFloat()
        val paint = paint

        val fontMetrics = paint.fontMetrics
        // Centres the font's top-to-bottom box vertically: with height 100, top -40 and bottom 10,
        // baseY = (100 - 10 - 40) / 2 + 40 = 65, so the glyph box spans 25 to 75.
        val baseY = (textHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top
        val topY = baseY + fontMetrics.top
        val bottomY = baseY + fontMetrics.bottom
        // Centres the text horizontally against the measured width. All gradients run from topY to
        // bottomY, and CLAMP keeps the end colours beyond that range.
        val startX = (textWidth - paint.measureText(text)) / 2

        realWidth = paint.measureText(text)
        realHeight = bottomY - topY

        // 1. 绘制阴影
        shadowPaint.set(getPaint())
        // The stroke style makes the blur follow the glyph outlines, which gives a soft glow in
        // the stroke colours behind the sharp outline drawn next.
        shadowPaint.style = Paint.Style.STROKE
        shadowPaint.strokeWidth = context.resources.getDimension(ResIds.DimenRes.dp_4) // 阴影描边宽度
        shadowPaint.isAntiAlias = true

        // 阴影使用描边颜色
        shadowPaint.shader = LinearGradient(
            0f, topY,
            0f, bottomY,
            intArrayOf(strokeTopColor, strokeBottomColor),
            null,
            Shader.TileMode.CLAMP
        )

        // 设置阴影效果
        shadowPaint.maskFilter = BlurMaskFilter(
            context.resources.getDimension(ResIds.DimenRes.dp_6),
            BlurMaskFilter.Blur.NORMAL
        )

        canvas.drawText(text, startX, baseY, shadowPaint)

        // 2. 绘制描边
        strokePaint.set(getPaint())
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = context.resources.getDimension(ResIds.DimenRes.dp_4) // 描边宽度
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        // A radius of 0 clears any shadow layer that set() copied from the TextView paint.
        strokePaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT) // 关闭阴影

        // 描边渐变
        strokePaint.shader = if (strokeUseWhiteGradient) {
            // 三段式渐变：白色→顶部色→底部色
            val whiteWeight = strokeWhiteWeight.coerceIn(0f, 0.8f) // 限制白色权重
            // With the default weight 0.35, white sits at topY, the top stroke colour at 35% of
            // the height and the bottom colour at bottomY. Clamping to 0.8 keeps the middle stop
            // below the final stop at 1.
            LinearGradient(
                0f, topY,
                0f, bottomY,
                intArrayOf(Color.WHITE, strokeTopColor, strokeBottomColor),
                floatArrayOf(0f, whiteWeight, 1f), // 三段位置分配
                Shader.TileMode.CLAMP
            )
        } else {
            // 双段渐变
            LinearGradient(
                0f, topY,
                0f, bottomY,
                intArrayOf(strokeTopColor, strokeBottomColor),
                null,
                Shader.TileMode.CLAMP
            )
        }

        canvas.drawText(text, startX, baseY, strokePaint)

        // 3. 绘制填充
        fillPaint.set(getPaint())
        // The fill is drawn last with the text colours, in the same top-to-bottom direction as the
        // outline.
        fillPaint.style = Paint.Style.FILL
        fillPaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT) // 关闭阴影

        // 文字渐变（与描边方向一致）
        fillPaint.shader = LinearGradient(
            0f, topY,
            0f, bottomY,
            intArrayOf(textTopColor, textBottomColor),
            null,
            Shader.TileMode.CLAMP
        )

        canvas.drawText(text, startX, baseY, fillPaint)
    }

    /**
     * 设置渐变颜色
     */
    fun setAllGradientColors(
        strokeTop: Int, strokeBottom: Int,
        textTop: Int, textBottom: Int
    ) {
        this.strokeTopColor = strokeTop
        this.strokeBottomColor = strokeBottom
        this.textTopColor = textTop
        this.textBottomColor = textBottom
        // Each setter ends with invalidate() so that the next onDraw uses the new colours.
        invalidate()
    }

    fun setStrokeGradientColors(
        topColor: Int, bottomColor: Int
    ) {
        this.strokeTopColor = topColor
        this.strokeBottomColor = bottomColor
        invalidate()
    }

    fun setTextGradientColors(
        topColor: Int, bottomColor: Int
    ) {
        this.textTopColor = topColor
        this.textBottomColor = bottomColor
        invalidate()
    }
}
