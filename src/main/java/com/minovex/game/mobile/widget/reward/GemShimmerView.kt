/*
 * Draws this layout's children normally, or, while a shimmer animation runs, adds a slanted light
 * strip that sweeps across them. The update listener moves lightStart and invalidates the view on
 * each frame. dispatchDraw then renders the children into an offscreen bitmap and draws the
 * rotated light over it with SRC_ATOP, so light appears only on pixels the children have drawn.
 * Finally it copies that bitmap to the screen. The light image is rotated by -30 degrees when the
 * view is built and again in setShimmerBitmap. onAttachedToWindow puts back the update listener
 * that onDetachedFromWindow removes.
 */
package com.minovex.game.mobile.widget.reward

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.minovex.game.mobile.widget.BezierInterpolator
import app.res.DimenRes
import app.res.DrawableIds

class GemShimmerView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Shared by the light draw and the final copy; the light draw sets its xfermode and the copy
     * clears it.
     */
    private val paint = Paint().apply { isAntiAlias = true }
    /**
     * Offscreen buffer the same size as the view; ensureBitmap rebuilds it and detaching recycles
     * it.
     */
    private var cachedBitmap: Bitmap? = null
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    private var lightEffectBitmap: Bitmap? = ContextCompat.getDrawable(
        context,
        DrawableIds.img_gem_top_light
    )?.toBitmap()
    /**
     * Only rotateBitmap assigns this, and only when lightEffectBitmap is non-null.
     */
    private lateinit var rotatedBitmap: Bitmap

    /**
     * Horizontal centre of the light strip, in view pixels.
     */
    private var lightStart = 0f
    val lightWidth = resources.getDimensionPixelSize(DimenRes.dp_10)
    val lightHeight = resources.getDimensionPixelSize(DimenRes.dp_56)

    var type: Int = 0

    private val updateListener = ValueAnimator.AnimatorUpdateListener {
        // Sweep the light from one view width left of the view to one width right of it
        lightStart = -width + 2 * width * it.animatedValue as Float
        invalidate()
    }

    /**
     * The animator is created on first access, which dispatchDraw makes on every frame;
     * startShimmer may replace the 600 ms default.
     */
    private val valueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            resources.getDimensionPixelSize(DimenRes.dp_48)
            addUpdateListener(updateListener)
            interpolator = BezierInterpolator.linear()
            duration = 600
        }
    }

    private fun ensureBitmap() {
        // Example: after a resize from 200x100 to 300x100, the width check fails and a new buffer
        // is made.
        if (cachedBitmap == null || cachedBitmap!!.width != width || cachedBitmap!!.height != height) {
            // The old buffer is freed before it is replaced, so resizes don't keep dead bitmaps.
            cachedBitmap?.recycle()
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }

    init {
        setWillNotDraw(false)
        // Rotating around the centre with createBitmap grows the bitmap's bounds so the slanted
        // image fits.
        rotateBitmap(-30f)
        clipChildren = false;
    }

    fun setShimmerBitmap(@DrawableRes drawableResId: Int) {
        lightEffectBitmap = ContextCompat.getDrawable(
            context,
            drawableResId
        )?.toBitmap()
        rotateBitmap(-30f)
    }

    private fun rotateBitmap(angle: Float) {
        lightEffectBitmap?.let {
            val matrix = Matrix().apply {
                postRotate(angle, it.width / 2f, it.height / 2f)
            }
            rotatedBitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (valueAnimator.isRunning) {
            // If no rotation has been stored yet, the light image is copied with a 0 degree
            // rotation.
            if (!::rotatedBitmap.isInitialized) {
                rotateBitmap(0f)
            }

            ensureBitmap()
            // Clearing the buffer stops the last frame's children and light from showing through.
            cachedBitmap?.eraseColor(Color.TRANSPARENT)
            val bitmap = cachedBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(bitmap)
            // The children draw into the buffer here, not onto the screen canvas.
            super.dispatchDraw(canvas2)
            // Draw the light only over the pixels the children have drawn
            paint.xfermode = porterDuffXfermode
            val tmpDrawable = rotatedBitmap

            // The light is a strip lightWidth wide and the height plus lightHeight tall.
            // Example: lightWidth 30, lightStart 0 gives left -15 and right 15.
            canvas2.drawBitmap(
                tmpDrawable, null, Rect(
                    lightStart.toInt() - lightWidth / 2,
                    -lightHeight / 2,
                    lightStart.toInt() + lightWidth / 2,
                    height + lightHeight / 2
                ), paint
            )

            paint.xfermode = null
            // The xfermode is cleared, so the finished frame is drawn over the screen canvas
            // normally.
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
        } else {
            // With no shimmer running, the view draws directly and no buffer is used.
            super.dispatchDraw(canvas)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first means that repeated attaches never register the listener twice.
        valueAnimator.removeUpdateListener(updateListener)
        valueAnimator.addUpdateListener(updateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cachedBitmap?.recycle()
        cachedBitmap = null
        valueAnimator.cancel()
        // This also drops the light's update listener, which the next onAttachedToWindow adds
        // back.
        valueAnimator.removeAllUpdateListeners()
    }

    /**
     * Calls made while the shimmer is running are ignored, and the new duration stays set for
     * later runs.
     */
    fun startShimmer(duration: Long) {
        if (!valueAnimator.isRunning) {
            valueAnimator.duration = duration
            valueAnimator.start()
        }
    }

    fun stopShimmer() {
        valueAnimator.cancel()
    }

    /**
     * The callback may change any animator setting, such as duration or interpolator, just before
     * it starts.
     */
    fun startShimmer(animatorConfig: (ValueAnimator) -> Unit) {
        if (!valueAnimator.isRunning) {
            animatorConfig(valueAnimator)
            valueAnimator.start()
        }
    }
}
