/*
 * Draws a speech bubble: a rounded rectangle with a triangular arrow on one side, plus a blurred
 * shadow of the same shape. draw rebuilds both paths from the current bounds on every call.
 * arrowHeight is taken out of the bounds on the arrow side, so the body and the arrow together
 * fill the bounds. The shadow is the same outline shifted by (shadowDx, shadowDy) and is painted
 * first, so the bubble covers the part that overlaps.
 */
package com.minovex.game.mobile.widget

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * arrowOffset is the arrow tip's distance from bounds.left for TOP and BOTTOM, or from bounds.top
 * for LEFT and RIGHT. arrowWidth is the length of the arrow's base. arrowHeight is its depth,
 * taken off the body.
 */
class BubbleDrawable(
    private val arrowOffset: Float,
    @ColorInt private val bubbleColor: Int,
    private val cornerRadius: Float = 16f,
    private val arrowWidth: Float = 30f,
    private val arrowHeight: Float = 20f,
    private val arrowPosition: ArrowPosition = ArrowPosition.TOP,
    @ColorInt private val shadowColor: Int = Color.parseColor("#29000000"),  // 阴影色
    private val shadowDx: Float = 0f,                     // 阴影X偏移
    private val shadowDy: Float = 12f,                    // 阴影Y偏移（默认向下突出）
    private val shadowBlur: Float = 16f                   // 模糊半径
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = bubbleColor
    }

    /**
     * The blur spreads shadowBlur pixels around the shifted shadow outline. With the default 12px
     * shadowDy, the shadow's bottom edge sits at bounds.bottom + 12 even before blurring.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = shadowColor
        maskFilter = BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL)
    }

    /**
     * Both paths are reused across draws. They are reset at the start of draw, because otherwise
     * each frame would add another body and arrow to the old ones.
     */
    private val path = Path()
    private val shadowPath = Path()

    /**
     * Every shadow coordinate below is the matching bubble coordinate plus these offsets.
     */
    private val offsetX=shadowDx
    private val offsetY=shadowDy

    override fun draw(canvas: Canvas) {

        path.reset()
        shadowPath.reset()

        val bounds = bounds

        // Each branch follows the same order: body rectangle, arrow triangle, then the same two
        // shapes shifted into shadowPath.
        when (arrowPosition) {
            ArrowPosition.TOP -> {
                val rectF = RectF(
                    bounds.left.toFloat(),
                    bounds.top + arrowHeight,
                    bounds.right.toFloat(),
                    bounds.bottom.toFloat()
                )
                path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)

                // 向上箭头
                val arrowX = bounds.left + arrowOffset
                // The arrow base lies on the body's top edge (y = bounds.top + arrowHeight) and the
                // tip is at y = bounds.top. With zero bounds origin, offset 40, width 30 and height
                // 20, the base runs from (25, 20) to (55, 20) and the tip is at (40, 0).
                path.moveTo(arrowX - arrowWidth / 2, bounds.top + arrowHeight)
                path.lineTo(arrowX, bounds.top.toFloat())
                path.lineTo(arrowX + arrowWidth / 2, bounds.top + arrowHeight)
                path.close()

                // The shadow body is the bubble body rectangle shifted by (offsetX, offsetY).
                val shadowRect = RectF(
                    bounds.left.toFloat()+offsetX,
                    bounds.top + + arrowHeight+offsetY,
                    bounds.right.toFloat() + offsetX,
                    bounds.bottom.toFloat()+offsetY
                )
                shadowPath.addRoundRect(shadowRect, cornerRadius, cornerRadius, Path.Direction.CW)
                shadowPath.moveTo(arrowX - arrowWidth / 2+offsetX, bounds.top + arrowHeight+offsetY)
                shadowPath.lineTo(arrowX+offsetX, bounds.top.toFloat()+offsetY)
                shadowPath.lineTo(arrowX + arrowWidth / 2+offsetX, bounds.top + arrowHeight+offsetY)
                shadowPath.close()
            }

            ArrowPosition.BOTTOM -> {
                val rectF = RectF(
                    bounds.left.toFloat(),
                    bounds.top.toFloat(),
                    bounds.right.toFloat(),
                    bounds.bottom - arrowHeight
                )
                path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)

                // 向下箭头
                val arrowX = bounds.left + arrowOffset
                // For bounds 0..100 high with arrowHeight 20, the body ends at y = 80, the arrow
                // base is on y = 80, and the tip touches y = 100.
                val arrowY = bounds.bottom - arrowHeight
                path.moveTo(arrowX - arrowWidth / 2, arrowY)
                path.lineTo(arrowX, bounds.bottom.toFloat())
                path.lineTo(arrowX + arrowWidth / 2, arrowY)
                path.close()

                val shadowRect = RectF(
                    bounds.left.toFloat()+offsetX,
                    bounds.top.toFloat()+offsetY,
                    bounds.right.toFloat()+ offsetX,
                    bounds.bottom - arrowHeight + offsetY
                )
                shadowPath.addRoundRect(shadowRect, cornerRadius, cornerRadius, Path.Direction.CW)
                shadowPath.moveTo(arrowX - arrowWidth / 2+offsetX, arrowY+offsetY)
                shadowPath.lineTo(arrowX+offsetX, bounds.bottom.toFloat()+offsetY)
                shadowPath.lineTo(arrowX + arrowWidth / 2+offsetX, arrowY+offsetY)
                shadowPath.close()
            }

            ArrowPosition.LEFT -> {
                val rectF = RectF(
                    bounds.left + arrowHeight,
                    bounds.top.toFloat(),
                    bounds.right.toFloat(),
                    bounds.bottom.toFloat()
                )
                path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)

                // 向左箭头
                val arrowY = bounds.top + arrowOffset
                // The arrow base lies on x = bounds.left + arrowHeight, the body's left edge, and
                // the tip is at x = bounds.left.
                path.moveTo(bounds.left + arrowHeight, arrowY - arrowWidth / 2)
                // With arrowOffset 50, width 30 and height 20 at zero origin, the base runs from
                // (20, 35) to (20, 65) and the tip is at (0, 50).
                path.lineTo(bounds.left.toFloat(), arrowY)
                path.lineTo(bounds.left + arrowHeight, arrowY + arrowWidth / 2)
                path.close()

                val shadowRect = RectF(
                    bounds.left +arrowHeight+offsetX,
                    bounds.top.toFloat()+offsetY,
                    bounds.right.toFloat()+offsetX,
                    bounds.bottom.toFloat()+offsetY
                )
                shadowPath.addRoundRect(shadowRect, cornerRadius, cornerRadius, Path.Direction.CW)
                shadowPath.moveTo(bounds.left + arrowHeight+offsetX, arrowY - arrowWidth / 2+offsetY)
                shadowPath.lineTo(bounds.left.toFloat()+offsetX, arrowY+offsetY)
                shadowPath.lineTo(bounds.left + arrowHeight+offsetX, arrowY + arrowWidth / 2+offsetY)
                shadowPath.close()
            }

            ArrowPosition.RIGHT -> {
                val rectF = RectF(
                    bounds.left.toFloat(),
                    bounds.top.toFloat(),
                    bounds.right - arrowHeight,
                    bounds.bottom.toFloat()
                )
                path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)

                // 向右箭头
                val arrowY = bounds.top + arrowOffset
                // arrowX is the base line, which is also the body's right edge. With bounds.right
                // 200 and arrowHeight 20, the base is at x = 180 and the tip at x = 200.
                val arrowX = bounds.right - arrowHeight
                path.moveTo(arrowX, arrowY - arrowWidth / 2)
                path.lineTo(bounds.right.toFloat(), arrowY)
                path.lineTo(arrowX, arrowY + arrowWidth / 2)
                path.close()

                // Same shifted copy of the right-arrow outline as in the other branches.
                val shadowRect = RectF(
                    bounds.left.toFloat() +offsetX,
                    bounds.top.toFloat()+offsetY,
                    bounds.right - arrowHeight+offsetX,
                    bounds.bottom.toFloat()+offsetY
                )
                shadowPath.addRoundRect(shadowRect, cornerRadius, cornerRadius, Path.Direction.CW)
                shadowPath.moveTo(arrowX+offsetX, arrowY - arrowWidth / 2+offsetY)
                shadowPath.lineTo(bounds.right.toFloat()+offsetX, arrowY+offsetY)
                shadowPath.lineTo(arrowX+offsetX, arrowY + arrowWidth / 2+offsetY)
                shadowPath.close()
            }
        }

        // 阴影
        canvas.drawPath(shadowPath, shadowPaint)

        // 气泡
        canvas.drawPath(path, paint)
    }

    /**
     * Only the bubble paint changes. The shadow keeps the alpha built into shadowColor.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    /**
     * The color filter also reaches only the bubble, not the shadow.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the anti-aliased edges, the blurred shadow and the uncovered
     * corners of the bounds leave partly transparent pixels.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
