/*
 * Image view that tracks state for a light effect on a game piece. startAnimation loads and caches
 * a light bitmap, records the start time, marks the view animating and invalidates. stopAnimation
 * clears the flag and keeps invalidating for 300 ms. onSizeChanged keeps bounds equal to the view
 * size. AnimationEndListener writes outAnimating from outside the class.
 */
package com.minovex.game.mobile.func.game.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.minovex.game.mobile.widget.BezierInterpolator

import app.res.DrawableIds

class LightEffectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {


    companion object {
        // 总动画时长 (2秒)
        const val TOTAL_DURATION: Long = 2000L

        // 第一阶段：淡入时长 (毫秒)
        const val FADE_IN_DURATION: Long = 1000L
        /**
         * Fade-in plus fade-out, 1000 + 1000 ms, equals TOTAL_DURATION.
         */
        const val FADE_OUT_DURATION: Long = 1000L
    }

    // Paint 对象
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    // 源图片的边界
    private val sourceBounds = RectF()
    private val bounds = RectF()
    private val lightBounds = RectF()

    private val bitmapXfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)

    private var animating = false

    val isAnimating: Boolean
        get() = animating

    // 缓存动画播放的目标图片
    private var cachedBitmap: Bitmap? = null

    private var animateCallback: AnimateCallback? = null

    internal var outAnimating = false

    var isThemeLight = true

    // 插值器
    private var bezierInterpolator: Interpolator = BezierInterpolator.easeOut()
    private var fadeOutInterpolator: Interpolator = BezierInterpolator.easeOut()

    private fun getLightImage(): Bitmap? {
        // Each call decodes a new bitmap; BitmapFactory returns null if decoding fails.
        return BitmapFactory.decodeResource(resources, DrawableIds.img_last_block_light)
    }

    fun setAnimateCallback(callback: AnimateCallback) {
        animateCallback = callback
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    /**
     * 开始光的动画
     */
    fun startAnimation() {
        // Reloads only when there is no bitmap or it has been recycled, so repeated starts reuse
        // one bitmap.
        if (cachedBitmap == null || cachedBitmap!!.isRecycled) {
            cachedBitmap = getLightImage()
        }
        animating = true
        animationStartTime = System.currentTimeMillis()
        invalidate()
    }


    // 动画开始的时间
    private var animationStartTime = 0L

    /**
     * 停止光的动画
     */
    fun stopAnimation() {
        animating = false
        invalidate()
        // This animator changes no field; its only effect is to invalidate the view on each frame
        // for 300 ms.
        val animator: ValueAnimator =
            ValueAnimator.ofFloat(0f, 1f).setDuration(300)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            invalidate()
        }
        animator.start()

    }

    interface AnimateCallback {
        /**
         * Receives a time value and whether the light is on; setAnimateCallback keeps only one
         * callback and replaces any earlier one.
         */
        fun animateCallback(time: Long, lightOn: Boolean)
    }


}
