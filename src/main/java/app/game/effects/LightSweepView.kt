/*
 * An image view that loads a light bitmap when an animation starts and keeps a flag and a start
 * time marking whether the sweep is running. startAnimation loads the bitmap if needed, records
 * the time and requests a redraw. stopAnimation clears the flag and runs a 300 ms linear animator
 * from 0 to 1 whose frames go to a SwitchingUpdateListener. A size change records the view's
 * bounds.
 */
package app.game.effects

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import ads.SwitchingUpdateListener
import app.res.DrawableIds
import com.minovex.game.mobile.widget.BezierInterpolator

/**
 * 光效组件view
 */
class LightSweepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * 动画回调
     */
    interface AnimateCallback {
        /**
         * Receives a time value and whether the phase is the incoming one.
         */
        fun animateCallback(currentTime: Long, isIn: Boolean)
    }

    companion object {
        const val IDLE_STATE = 0
    }

    var isThemeLight: Boolean = true

    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private var lightBitmap: Bitmap? = null
    private val srcRect = RectF()
    private val bounds = RectF()
    private val dstRect = RectF()

    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)

    private val flowLightInterpolator = BezierInterpolator.easeOut()
    private val fadeInterpolator = BezierInterpolator.easeOut()

    private var animateCallback: AnimateCallback? = null

    /**
     * 动画开始时间
     */
    private var animateStartTime = 0L

    private var outAnimating = false

    /**
     * Clears the view's outAnimating flag when the animator it is attached to ends.
     */
    private class OutAnimEndListener(private val view: LightSweepView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.outAnimating = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps bounds matching the view's full size from the origin.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    /**
     * Callers can read the flag but only start and stop change it.
     */
    var isAnimating = false
        private set

    fun setAnimateCallback(callback: AnimateCallback) {
        animateCallback = callback
    }

    /**
     * 开始动画
     */
    fun startAnimation() {
        // The bitmap is decoded again when it was never loaded or has been recycled, so a restart
        // after recycling does not use a dead bitmap.
        if (lightBitmap == null || lightBitmap != null && lightBitmap!!.isRecycled) {
            lightBitmap = BitmapFactory.decodeResource(resources, DrawableIds.img_last_block_light)
        }
        isAnimating = true
        // Wall-clock milliseconds at the moment of starting.
        animateStartTime = System.currentTimeMillis()
        invalidate()
    }

    fun stopAnimation() {
        isAnimating = false

        // Redraws at once with the flag already cleared, before the out animator begins.
        invalidate()

        val animOut = ValueAnimator.ofFloat(0.0f, 1.0f)
        animOut.duration = 300

        animOut.interpolator = LinearInterpolator()

        // Each frame of the 0 to 1 value goes to the listener in mode 12.
        animOut.addUpdateListener(SwitchingUpdateListener(this, 12))

        animOut.start()
    }
}
