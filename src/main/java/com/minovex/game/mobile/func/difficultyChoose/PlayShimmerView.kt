/*
 * Wraps the play button layout, plays a blinking Lottie over it, then sweeps a rotated light band
 * across the children. While the ValueAnimator runs, dispatchDraw draws the children into a reused
 * offscreen bitmap. It then paints the band over them with SRC_ATOP, so light lands only on drawn
 * pixels, and copies the result to the screen. The animator drives shimmerOffset from -lightHeight
 * to width + lightHeight over 3600 ms. playBtnLottie schedules one sweep at 3800 ms and a
 * repeating loop from 12000 ms. onDetachedFromWindow frees the bitmap and stops both animations.
 */
package com.minovex.game.mobile.func.difficultyChoose

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.binding.PlayShimmerBinding
import app.res.DimenRes
import app.res.DrawableIds
import com.minovex.game.mobile.utils.safePostDelay
import com.minovex.game.mobile.widget.bottomtab.RubikTextView

class PlayShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PlayShimmerBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * The x centre of the band in pixels, rewritten on each animator frame before invalidate
     * triggers a redraw.
     */
    var shimmerOffset = DEFAULT_OFFSET.toFloat()

    private val paint = Paint().apply { isAntiAlias = true }
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    /**
     * This is null if the drawable cannot be loaded, and then rotatedBitmap is never assigned.
     */
    private val sweepBitmap: Bitmap? = ContextCompat.getDrawable(context, DrawableIds.img_play_btn_sweep)?.toBitmap()

    // 预旋转后的光带 Bitmap
    lateinit var rotatedBitmap: Bitmap

    // 复用离屏 Bitmap
    private var offscreenBitmap: Bitmap? = null

    val lightWidth = resources.getDimensionPixelSize(DimenRes.dp_126)
    val lightHeight = resources.getDimensionPixelSize(DimenRes.dp_234)

    /**
     * The end value uses width at first access, which is the first dispatchDraw or start call, and
     * later size changes do not alter it. For example, width 1080 with lightHeight 234 sweeps from
     * -234 to 1314.
     */
    private val valueAnimator by lazy {
        ValueAnimator.ofFloat(-lightHeight.toFloat(), width.toFloat() + lightHeight).apply {
            duration = 3600L
            // Repetition is handled by startShimmerLoop reposting itself rather than by
            // repeatCount.
            repeatCount = 0 // 单次动画
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                shimmerOffset = it.animatedValue as Float
                invalidate()
            }
        }
    }

    init {
        setWillNotDraw(false)
        prepareRotatedBitmap()
        clipChildren = false
        binding.playBtnLottie.run {
            setAnimation("animi/lottie_button_blinking/data.json")
            imageAssetsFolder = "animi/lottie_button_blinking/images"
            addAnimatorListener(object : AnimatorListenerAdapter() {
                // Hides the Lottie once it finishes, and playBtnLottie makes it visible again.
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }
            })
        }
    }

    private fun prepareRotatedBitmap() {
        sweepBitmap?.let {
            val matrix = Matrix().apply {
                // Rotates 30 degrees about the centre, so createBitmap returns the enlarged
                // bounding box of the tilted image.
                postRotate(30f, it.width / 2f, it.height / 2f)
            }
            rotatedBitmap = Bitmap.createBitmap(
                it, 0, 0, it.width, it.height, matrix, true
            )
        }
    }

    fun tvPositive(): RubikTextView = binding.tvPositive

    @SuppressLint("DrawAllocation")
    override fun dispatchDraw(canvas: Canvas) {
        // When no sweep is running, the children draw straight to the screen with no offscreen
        // pass.
        if (!valueAnimator.isRunning) {
            super.dispatchDraw(canvas)
            return
        }

        if (!::rotatedBitmap.isInitialized) {
            prepareRotatedBitmap()
        }
        // 确保离屏 Bitmap 尺寸与 View 一致
        if (offscreenBitmap == null || offscreenBitmap!!.width != width || offscreenBitmap!!.height != height) {
            offscreenBitmap?.recycle()
            offscreenBitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            ).apply {
                // Matching the display density keeps the bitmap from being rescaled when it is
                // drawn back at 0,0.
                this.density = resources.displayMetrics.densityDpi
            }
        }

        // 清空离屏 Bitmap
        offscreenBitmap?.eraseColor(0)

        // 绘制内容到离屏 Bitmap
        val sprite = offscreenBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val offscreenCanvas = Canvas(sprite)
        // The children go to the offscreen canvas first so the SRC_ATOP band drawn next lights
        // only pixels they covered and leaves transparent areas clear.
        super.dispatchDraw(offscreenCanvas)

        // 应用遮罩并绘制光带
        paint.xfermode = xfermode
        // The target rect is lightWidth wide and height + lightHeight tall, moved by
        // shimmerOffset. With lightWidth 126 and offset 0, it spans from -63 to 63.
        offscreenCanvas.drawBitmap(
            rotatedBitmap,
            null,
            Rect(
                shimmerOffset.toInt() - lightWidth / 2,
                -lightHeight / 2,
                shimmerOffset.toInt() + lightWidth / 2,
                height + lightHeight / 2
            ),
            paint
        )
        // The xfermode must be reset here, or the final blit would also use SRC_ATOP and appear
        // only where the screen already has content.
        paint.xfermode = null

        // 将离屏 Bitmap 绘制到实际画布
        canvas.drawBitmap(sprite, 0f, 0f, paint)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        offscreenBitmap?.recycle()
        offscreenBitmap = null
        // Because the animator is lazy, this call creates it if it was never used.
        valueAnimator.cancel()
        valueAnimator.removeAllUpdateListeners()
        valueAnimator.removeAllListeners()
        binding.playBtnLottie.run {
            cancelAnimation()
            removeAllUpdateListeners()
            removeAllAnimatorListeners()
        }
    }

    fun playBtnLottie() {
        binding.playBtnLottie.run {
            visibility = View.VISIBLE
            // A repeatCount of 1 makes the blink play twice before the end listener hides it.
            repeatCount = 1
            animate().alpha(1f).setDuration(200L).start()
            playAnimation()
            // The first sweep starts at 3.8 s, after the blink, and runs until 7.4 s.
            this@PlayShimmerView.safePostDelay(3800L) { startShimmer() }
            // The loop starts at 12 s, when the first sweep has already ended, so the running
            // check in startShimmerLoop passes.
            this@PlayShimmerView.safePostDelay(12000L) { startShimmerLoop(12000L) }
        }
    }

    fun startShimmer() {
        if (!valueAnimator.isRunning) {
            valueAnimator.start()
        }
    }

    /**
     * This reposts itself after duration plus interval, so with 12000 the next sweep starts 15600
     * ms later. If the animator is already running when called, it neither starts nor reposts, and
     * the loop stops.
     */
    fun startShimmerLoop(interval: Long) {
        if (!valueAnimator.isRunning) {
            valueAnimator.start()
            safePostDelay(valueAnimator.duration + interval) { startShimmerLoop(interval) }
        }
    }

    companion object {
        /**
         * Initial value of shimmerOffset before any sweep runs.
         */
        const val DEFAULT_OFFSET = 0
    }
}
