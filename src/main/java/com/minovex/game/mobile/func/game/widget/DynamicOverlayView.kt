package com.minovex.game.mobile.func.game.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import app.res.ColorResources

/**
 * A custom view for displaying a full-screen background and a customizable color overlay.
 *
 * This view supports two types of backgrounds:
 * - Bitmap: stretched to fill the view.
 * - Color: displayed as a solid color.
 *
 * Additionally, it overlays a semi-transparent color on top of the background,
 * with adjustable alpha, controlled by [setOverlayAlpha].
 *
 * The overlay behavior depends on the theme index:
 * - For theme index in [3, 4, 5] or 9 and above, an `OVERLAY` transfer mode is used.
 * - For other theme indices, the overlay color is drawn without a transfer mode.
 *
 * @constructor Initializes the view with optional attributes and resources.
 * @see setCustomBackground
 * @see setOverlayAlpha
 * @see setSideImages
 */
class DynamicOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    // 当前主题的混合模式，默认不使用
    private var overlayXfermode: PorterDuffXfermode? = null

    // 当前主题的透明度
    private var themeAlpha = 0.75f

    private fun setThemeIndex(themeIndex: Int) {
        when {
            // Themes up to 2 and 6 to 8 draw the overlay plainly at 0.75. Every other index,
            // including 3 to 5 and 9 and above, uses OVERLAY at 0.9.
            themeIndex <= 2 || themeIndex in 6..8 -> {
                overlayXfermode = null
                themeAlpha = 0.75f
            }

            else -> {
                overlayXfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
                themeAlpha = 0.9f
            }
        }
    }

    private sealed class Background {
        data class BitmapBg(val bitmap: Bitmap) : Background()
        data class ColorBg(@ColorInt val color: Int) : Background()
    }

    private var background: Background? = null

    // === 动画控制相关变量 ===
    private var timingAnimatorSet: AnimatorSet? = null
    internal var overlayAlpha = 0f

    // 侧边图片相关
    private var sideImage: Bitmap? = null
    private var mirroredSideImage: Bitmap? = null
    internal var sideImageAlpha = 0f
    private var sideImagesAnimator: ValueAnimator? = null
    internal var sideImagesVisible = false
    private var sideImageWidth = 0
    private var sideImageHeight = 0
    private var useOverlayMode = false
    private var doubleSideImages = false

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The alpha byte here is zero. Alpha is assigned before every draw, so only the RGB part
        // matters.
        color = 0xFFE59F
    }
    private val drawMatrix = Matrix()

    /**
     * 设置带有动态透明度的定时动画
     */
    fun startStrictTimingAnimation() {
        timingAnimatorSet?.cancel()
        timingAnimatorSet?.removeAllListeners()

        // Starting from the current alpha lets a retrigger during a fade rise from where it is,
        // without a jump.
        val immediateValue = overlayAlpha.toFloat()

        val immediateAnimator = ValueAnimator.ofFloat(immediateValue, 1f).apply {
            duration = 100
            interpolator = LinearInterpolator()
            addUpdateListener { setOverlayAlpha(it.animatedValue as Float) }
        }

        // Timeline: up to 1 in 100 ms, hold for 1500 ms, then fade to 0 over 300 ms, about 1900 ms
        // in all.
        val delayedAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300
            interpolator = LinearInterpolator()
            addUpdateListener { setOverlayAlpha(it.animatedValue as Float) }
            startDelay = 1500
        }

        timingAnimatorSet = AnimatorSet().apply {
            playSequentially(immediateAnimator, delayedAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // This also runs on cancel, since cancel ends the set.
                    timingAnimatorSet = null
                }
            })
            start()
        }
    }


    /**
     * 设置背景图或颜色。
     *
     * 如果是 Bitmap，则拉伸填充视图；
     * 如果是 Color，则直接设置为背景色。
     *
     * 此方法还会根据 themeIndex 设置 overlay 混合模式和透明度。
     *
     * @param drawable 表示背景内容的 Drawable，支持 BitmapDrawable 或 ColorDrawable
     * @param themeIndex 表示主题编号，用于决定 overlay 样式
     * @throws IllegalArgumentException 如果传入的 Drawable 类型不被支持
     */
    fun setCustomBackground(drawable: Drawable?, themeIndex: Int) {
        background = when (drawable) {
            is BitmapDrawable -> Background.BitmapBg(drawable.bitmap)
            is ColorDrawable -> Background.ColorBg(drawable.color)
            else -> throw IllegalArgumentException("Unsupported Drawable type")
        }
        setThemeIndex(themeIndex)
        invalidate()
    }

    /**
     * 设置背景颜色，并根据主题编号设置 overlay 模式和透明度。
     *
     * @param color 要设置的颜色（ARGB 格式）
     * @param themeIndex 表示主题编号
     */
    fun setCustomBackground(@ColorInt color: Int, themeIndex: Int) {
        background = Background.ColorBg(color)
        setThemeIndex(themeIndex)
        invalidate()
    }

    /**
     * 设置背景为 Bitmap 图像。
     *
     * @param bitmap 要设置的 Bitmap 图像
     */
    fun setCustomBackground(bitmap: Bitmap) {
        // The theme is left unchanged, so the previous overlay mode and alpha still apply.
        background = Background.BitmapBg(bitmap)
        invalidate()
    }

    /**
     * 设置 overlay 层的透明度。
     *
     * 此透明度决定了 overlay 颜色覆盖在背景上的程度。
     * 值越大，overlay 遮罩越明显；值越小，背景越清晰可见。
     *
     * @param alpha 取值范围为 0.0（完全透明）到 1.0（完全不透明）
     */
    fun setOverlayAlpha(alpha: Float) {
        // Clamping keeps the paint alpha computed in onDraw within 0..255.
        overlayAlpha = alpha.coerceIn(0f, 1f)
        invalidate()
    }

    private fun drawSideImage(canvas: Canvas, bitmap: Bitmap, isLeft: Boolean) {
        val w: Int = sideImageWidth
        val h: Int = sideImageHeight
        // The right image sits flush against the right edge.
        val x = if (isLeft) 0 else width - w

        drawMatrix.reset()
        drawMatrix.setScale(
            w.toFloat() / bitmap.getWidth(),
            h.toFloat() / bitmap.getHeight()
        )
        // Translating after scaling keeps the offset in view pixels rather than scaled bitmap
        // pixels.
        drawMatrix.postTranslate(x.toFloat(), 0f)

        canvas.drawBitmap(bitmap, drawMatrix, overlayPaint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both animations stop when the view leaves the window. Cancelling the side animation
        // still runs its onEnd.
        timingAnimatorSet?.cancel()
        timingAnimatorSet?.removeAllListeners()
        sideImagesAnimator?.cancel()
        sideImagesAnimator?.removeAllListeners()
    }


    /**
     * 设置侧边图片。
     *
     * @param drawable 侧边图片
     * @param width 单张图宽
     * @param height 单张图高
     * @param useOverLay 是否使用叠加，true就是使用叠加模式
     * @param doubleMode true表示两侧图片各绘制两次
     */
    fun setSideImages(drawable: Drawable?, width: Int, height: Int, useOverLay: Boolean, doubleMode: Boolean) {
        if (drawable == null) {
            sideImage = null
            mirroredSideImage = null
            invalidate()
            return
        }
        useOverlayMode = useOverLay
        // 某些 drawable 不是 bitmap，可能是颜色、矢量图或渐变，需要转成 bitmap
        sideImage = drawable.toBitmap()
        val matrix = Matrix()
        // Flipping about x=0 moves pixels to negative x. Translating by the width brings them
        // back, so x=10 in a 50px image lands at 40.
        matrix.setScale(-1f, 1f)
        matrix.postTranslate(sideImage!!.width.toFloat(), 0f);
        mirroredSideImage = Bitmap.createBitmap(
            sideImage!!,
            0,
            0,
            sideImage!!.width,
            sideImage!!.height,
            matrix,
            true
        );
        sideImageWidth = width
        sideImageHeight = height
        doubleSideImages = doubleMode
        invalidate()
    }

    /**
     * 触发侧边图片动画。
     *
     * @param maxAlpha 图片的透明度
     * @param onEnd 动画结束时的回调
     */
    fun triggerSideImagesAnimation(maxAlpha: Float, onEnd: () -> Unit) {
        // Cancelling an animation that is still running fires its end listener, so the earlier
        // onEnd is called before the new run starts.
        sideImagesAnimator?.cancel()
        sideImagesAnimator?.removeAllListeners()

        // Alpha rises from 0 to maxAlpha at 1000 ms and falls back to 0 at 2000 ms.
        val longDurationAnimator = ValueAnimator.ofFloat(0f, maxAlpha, 0f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            addUpdateListener {
                sideImageAlpha = it.animatedValue as Float
                sideImagesVisible = true
                invalidate()
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // This is also reached on cancel, including from onDetachedFromWindow.
                    sideImagesVisible = false
                    sideImagesAnimator = null
                    onEnd()
                }
            })

            start()
        }

        sideImagesAnimator = longDurationAnimator
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制背景图或纯色背景
        overlayPaint.alpha = 255
        when (val bg = background) {
            is Background.BitmapBg -> {
                // X and Y are scaled separately, so the bitmap is stretched to the view without
                // keeping its aspect ratio.
                val scaleX = width.toFloat() / bg.bitmap.width
                val scaleY = height.toFloat() / bg.bitmap.height
                drawMatrix.reset()
                drawMatrix.setScale(scaleX, scaleY)
                canvas.drawBitmap(bg.bitmap, drawMatrix, null)
            }

            is Background.ColorBg -> {
                canvas.drawColor(bg.color)
            }

            else -> {
                // 未设置背景时，使用默认页面背景色。
                try {
                    val color =
                        ContextCompat.getColor(context, ColorResources.bg_page)
                    canvas.drawColor(color)
                } catch (_: Exception) {
                }

            }
        }

        // 绘制 overlay 颜色
        overlayPaint.xfermode = overlayXfermode
        // The final alpha is overlayAlpha * themeAlpha: a full overlay gives 191 at 0.75 and 229
        // at 0.9.
        overlayPaint.alpha = (overlayAlpha * 255 * themeAlpha).toInt()
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        // The mode is cleared so the side images do not inherit the theme's transfer mode.
        overlayPaint.xfermode = null

        // 绘制侧边图片（如果可见）
        if (sideImagesVisible && sideImageAlpha > 0) {
            if (useOverlayMode) {
                overlayPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
            } else {
                overlayPaint.xfermode = null
            }
            overlayPaint.alpha = (sideImageAlpha * 255).toInt()

            // 绘制左侧图片
            sideImage?.let { drawSideImage(canvas, it, true) }
            // 绘制右侧（镜像）图片
            mirroredSideImage?.let { drawSideImage(canvas, it, false) }
            // Drawing the same images twice in the same place stacks their alpha: at 0.5, two
            // passes cover about 0.75 in normal mode.
            if (doubleSideImages) {
                // 绘制左侧图片
                sideImage?.let { drawSideImage(canvas, it, true) }
                // 绘制右侧（镜像）图片
                mirroredSideImage?.let { drawSideImage(canvas, it, false) }
            }
            overlayPaint.xfermode = null
        }
    }
}
