/*
 * Adds a one-shot shine to a gradient text view: after startShiningAnim, a bitmap slides across
 * from left to right over 700 ms. The animator's integer value is the left edge of a target
 * rectangle twice the view height wide, running from -height/2 to 3*height/2 vertically. onDraw
 * paints the bitmap there with SRC_ATOP over what the superclass drew, so it appears only on
 * pixels that are already drawn.
 */
package com.minovex.game.mobile.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import app.res.DrawableIds

/**
 * 在 [AdvancedGradientTextView] 的基础上支持 `shining` 效果
 */
class ShiningGradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AdvancedGradientTextView(context, attrs, defStyle) {

    private val mPaint = Paint()
    private val shiningBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, DrawableIds.ic_shining)
    }
    private val dstRect = Rect()
    /**
     * Values run from -height to width; for a 200x40 view the left edge moves from -40 to 200,
     * which ends the sweep past the right side.
     */
    private val shiningAnim = ValueAnimator().apply {
        addUpdateListener {
            dstRect.set(
                animatedValue as Int, -height / 2,
                (animatedValue as Int) + height * 2, height / 2 * 3
            )
            invalidate()
        }
    }

    init {
        // A hardware layer gives the view its own offscreen buffer, so SRC_ATOP blends against
        // this view's pixels rather than what lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The shine is drawn only while the animator is started, which covers its whole run.
        if (shiningAnim.isStarted) {
            canvas.drawBitmap(shiningBitmap, null, dstRect, mPaint)
        }
    }

    /**
     * 开始 `shiningAnim`
     */
    fun startShiningAnim() {
        shiningAnim.apply {
            setIntValues(-height, width)
            duration = 700
            repeatCount = 0
            start()
        }
    }
}
