/*
 * Draws an image with a light streak swept across it and two tinted glow layers around its shape.
 * Whenever a bitmap image is set, buildShadowBitmaps turns its alpha into a narrow and a wide
 * blurred outline. startShiningAnim decodes the streak bitmap and runs shiningAnimator, which
 * slides shiningRect across the view and invalidates each frame. onDraw paints the image, then the
 * streak while shiningVisible holds, then both glows when isEnhancedAnim is set and tightShadow
 * exists.
 */
package com.minovex.game.mobile.func.game.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import app.res.DrawableIds

import app.game.ShapeBitmapUtils

class CollectElementItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    // 收集动画类
    @Volatile
    var isAnimating = false
        set(value) {
            field = value
        }

    // 阴影相关
    private var tightShadow: Bitmap? = null
    private var wideShadow: Bitmap? = null
    private val shadowPaint = Paint()
    private val extractOffset = intArrayOf(0, 0)
    private val bounds = Rect()

    // shining图片流动类
    private var shiningBitmap: Bitmap? = null
        set(value) {
            field = value
        }

    @Volatile
    var isEnhancedAnim = true
        set(value) {
            field = value
        }

    @Volatile
    private var shiningVisible = true

    val shiningRect = Rect()
    private val shiningPaint = Paint().apply {
        // SRC_ATOP keeps the streak only where pixels are already drawn, so it stays within the
        // image's shape.
        xfermode = PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_ATOP)
    }

    private val shiningAnimator = ValueAnimator().apply {
        // 根据动画位移更新 shining 图片的绘制区域
        addUpdateListener { animation ->
            val offset = animation.animatedValue as Int
            // The rect keeps the view's size and only shifts horizontally, from fully left of the
            // view to fully right.
            shiningRect.set(offset, 0, offset + width, height)
            invalidate()
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // A hardware layer is kept only while the streak moves and is dropped on end.
                setLayerType(LAYER_TYPE_HARDWARE, null)
            }

            override fun onAnimationEnd(animation: Animator) {
                setLayerType(LAYER_TYPE_NONE, null)
                // Once the sweep ends the streak stops drawing until startShiningAnim sets this
                // again.
                shiningVisible = false
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    var radiusPercent = 0.1f
    private var blurRadius = 10f//模糊半径

    init {
        shadowPaint.isAntiAlias = true
        // An image set while the superclass was constructing gets its shadows here.
        (drawable as? BitmapDrawable)?.bitmap?.let { buildShadowBitmaps(it) }
    }

    private fun buildShadowBitmaps(bitmap: Bitmap) {
        // Example: a 100x100 bitmap with radiusPercent 0.1 gives 200*0.1/4 = 5 here and 10 for the
        // wide glow.
        blurRadius = (bitmap.width + bitmap.height) * radiusPercent / 4
        shadowPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER)
        // OUTER blur with extractAlpha yields an alpha-only bitmap of the glow outside the shape,
        // larger than the source by the blur; the offset lands in extractOffset.
        tightShadow = bitmap.extractAlpha(shadowPaint, extractOffset)

        blurRadius = (bitmap.width + bitmap.height) * radiusPercent / 2
        shadowPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER)
        wideShadow = bitmap.extractAlpha(shadowPaint, extractOffset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shiningVisible && shiningBitmap != null) {
            canvas.drawBitmap(shiningBitmap!!, null, shiningRect, shiningPaint)
        }
        if (isEnhancedAnim) {
            val paint = shadowPaint
            // Captured before save so restoreToCount also undoes the imageMatrix concat.
            var s = canvas.saveCount
            val shadow = tightShadow
            if (shadow == null) {
                // No tight glow, e.g. after a non-bitmap drawable cleared it, means no glows are
                // drawn.
                return
            }
            canvas.save()
            val matrix = imageMatrix
            if (matrix != null) {
                canvas.concat(matrix)
            }

            // 绘制shadow
            paint.setMaskFilter(null)
            bounds.set(
                paddingLeft,
                paddingTop,
                width - paddingRight,
                height - paddingBottom
            )
            val tempShadow = wideShadow
            // The ratio of glow width to image width, e.g. 120/100 = 1.2, is passed with the
            // padded content box.
            ShapeBitmapUtils.scaleRect(
                bounds,
                tempShadow!!.width.toFloat() / (drawable as BitmapDrawable).bitmap.width
            )
            // The alpha-only glow bitmap takes the paint's color as its tint.
            paint.setColor(-9984)
            canvas.drawBitmap(tempShadow, null, bounds, paint)
            bounds.set(
                paddingLeft,
                paddingTop,
                width - paddingRight,
                height - paddingBottom
            )
            val temp = shadow
            ShapeBitmapUtils.scaleRect(
                bounds,
                temp.width.toFloat() / (drawable as BitmapDrawable).bitmap.width
            )
            paint.setColor(-2111)
            canvas.drawBitmap(shadow, null, bounds, paint)
            canvas.restoreToCount(s)
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        if (bm != null) {
            // Shadows are built before the superclass stores the image, so the next onDraw sees
            // them.
            buildShadowBitmaps(bm)
        }
        super.setImageBitmap(bm)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            // shadowPaint is not yet assigned while the superclass constructor runs.
            if (shadowPaint != null) {
                buildShadowBitmaps(drawable.bitmap)
            }
        } else {
            // Clearing both makes onDraw skip the glows for drawables without a bitmap.
            tightShadow = null
            wideShadow = null
        }
        super.setImageDrawable(drawable)
    }

    fun startShiningAnim() {
        shiningVisible = true
        shiningBitmap = BitmapFactory.decodeResource(resources, DrawableIds.ic_shining)

        shiningAnimator.apply {
            // With layoutParams.width 200 the streak's left edge moves from -200 to 200 over 600
            // ms.
            setIntValues(-layoutParams.width, layoutParams.width)
            duration = 600
            repeatCount = 0
        }.start()
    }
}
