/*
 * Draws score text as an outlined label backed by a glow. onDraw paints two blurred ovals behind
 * the text, then a gradient outline and a gradient fill, and skips the parent's own text drawing.
 * isDarkMode chooses every colour set at draw time, but changing it does not invalidate, so the
 * caller must trigger a redraw. Each draw also stores the drawn text's width and height in
 * realWidth and realHeight.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import app.res.ResIds

class ScoreInGameTextview@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RubikTextView(context, attrs, defStyle) {
    private val strokePaint = Paint()    // 描边画笔
    private val fillPaint = Paint()      // 填充画笔
    private val shadowPaint1 = Paint()    // 阴影画笔
    private val shadowPaint2 = Paint()    // 阴影画笔

    var isDarkMode = false
    var realWidth = 0f
    var realHeight = 0f

    init {
        this.setFontType(2)
    }

    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        val textWidth = measuredWidth.toFloat()
        val textHeight = measuredHeight.toFloat()
        val textSize = getTextSize()


        val paint = paint
        val fontMetrics = paint.fontMetrics
        // The font box is placed in the middle of the measured height, and topY and bottomY bound
        // the gradients below.
        val baseY = (textHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top
        val topY = baseY + fontMetrics.top
        val bottomY = baseY + fontMetrics.bottom
        val startX = (textWidth - paint.measureText(text)) / 2

        // 1. 绘制双层阴影
        val textWidth2 = paint.measureText(text)
        // centerX comes from the view's measured width, while the oval's width comes from the
        // measured text, so the glow sits under the centred text.
        val centerX = textWidth / 2
        // This equals the midpoint of topY and bottomY: with baseY 65, top -40 and bottom 10 it
        // gives 65 - 15 = 50.
        val centerY = (fontMetrics.top + fontMetrics.bottom) / 2 + baseY
        // The dp_12 dimension sets the oval's height, not a blur radius; the oval is as wide as
        // the text and centred on centerX and centerY.
        val blurRadiusDp = context.resources.getDimension(ResIds.DimenRes.dp_12) // 椭圆高度

        realWidth = textWidth2
        realHeight = bottomY - topY

        // 阴影1
        val oval1 = RectF(
            centerX - textWidth2 / 2,
            centerY - blurRadiusDp / 2,
            centerX + textWidth2 / 2,
            centerY + blurRadiusDp / 2
        )

        // The first layer has the wider blur (dp_6) and spreads a soft halo around the oval. Both
        // glow paints are newly built on every draw.
        val shadow1Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            // 设置颜色
            color = Color.parseColor(if (isDarkMode) "#804DFF" else "#FFFFFF")
            // 设置模糊滤镜
            maskFilter = BlurMaskFilter(
                context.resources.getDimension(ResIds.DimenRes.dp_6), // 模糊半径
                BlurMaskFilter.Blur.NORMAL
            )
        }
        canvas.drawOval(oval1, shadow1Paint)

        // 阴影2
        val shadow2Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            // 设置颜色
            color = Color.parseColor(if (isDarkMode) "#937AFF" else "#FFFBDC")
            // 设置模糊滤镜
            maskFilter = BlurMaskFilter(
                context.resources.getDimension(ResIds.DimenRes.dp_3), // 模糊半径
                BlurMaskFilter.Blur.NORMAL
            )
        }
        canvas.drawOval(oval1, shadow2Paint)

        // 2. 绘制描边
        strokePaint.set(getPaint())
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth =
            context.resources.getDimension(ResIds.DimenRes.dp_4) // 描边宽度
        // Clearing the shadow layer stops any shadow set on the TextView from being drawn under
        // the outline.
        strokePaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT) // 关闭阴影
        // 描边渐变（颜色随深色模式切换）
        strokePaint.shader = LinearGradient(
            0f, topY,
            0f, bottomY,
            if (isDarkMode) {
                intArrayOf(
                    Color.parseColor("#956AF4"), Color.parseColor("#704FD9")
                )
            } else {
                intArrayOf(
                    Color.parseColor("#FFFCE6"), Color.parseColor("#FFF4B2")
                )
            },
            null,
            Shader.TileMode.CLAMP
        )
        // The outline is drawn before the fill so that the fill covers its inner half.
        canvas.drawText(text, startX, baseY, strokePaint)

        // 3. 绘制填充
        fillPaint.set(getPaint())
        fillPaint.style = Paint.Style.FILL
        // The fill gradient runs from bottomY up to topY, so the first listed colour sits at the
        // bottom edge, the reverse of the outline's direction.
        fillPaint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT) // 关闭阴影
        // 文字渐变（自下而上）
        fillPaint.shader = LinearGradient(
            0f, bottomY,
            0f, topY,
            if (isDarkMode) {
                intArrayOf(
                    Color.parseColor("#FFEAB0"), Color.parseColor("#FFFDEC")
                )
            } else {
                intArrayOf(
                    Color.parseColor("#FF621E"), Color.parseColor("#FE9400")
                )
            },
            null,
            Shader.TileMode.CLAMP
        )
        canvas.drawText(text, startX, baseY, fillPaint)
    }
}
