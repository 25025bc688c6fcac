/*
 * Draws a band of light that sweeps across this layout's children and shows only where the
 * children paint non-transparent pixels. A repeating ValueAnimator moves shimmerOffset from 0 to
 * width plus lightWidth and invalidates on each step. dispatchDraw then draws the children twice
 * into offscreen bitmaps, overlays a pre-rotated light bitmap at the current offset, and masks the
 * result with the second copy. Detaching from the window cancels a running sweep and frees the
 * frame buffer, and the next attach restarts it.
 */
package com.minovex.game.mobile.func.rank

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
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.res.DimenRes
import app.res.DrawableIds

/**
 * A custom FrameLayout with a shimmer effect
 */
class CommonShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint().apply { isAntiAlias = true }
    private val overlayXfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
    private val dstInXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    /**
     * Null when the drawable cannot be loaded; rotateLightBitmap then returns early and leaves
     * rotatedBitmap unset.
     */
    private var lightBitmap = ContextCompat.getDrawable(context, DrawableIds.img_gem_top_light)?.toBitmap()
    var lightWidth = resources.getDimensionPixelSize(DimenRes.dp_10)
    var lightHeight = resources.getDimensionPixelSize(DimenRes.dp_56)

    /**
     * Created on first access, which happens on the first draw, so the end value uses the width
     * and lightWidth of that moment; later size changes or config calls leave it as it is. For
     * width 300 and lightWidth 10 the sweep runs 0 to 310 and repeats without end.
     */
    private val valueAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(
            0.0f, (this.width + lightWidth).toFloat()
        ).apply {
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                shimmerOffset = it.animatedValue as Float
                invalidate()
            }
        }
    }
    private lateinit var rotatedBitmap: Bitmap
    private var frameBitmap: Bitmap? = null
    var shimmerOffset = 0.0f

    fun rotateLightBitmap(angle: Float) {
        val bitmap = lightBitmap ?: return

        val matrix = Matrix()
        // Rotation is about the bitmap centre, and createBitmap sizes the result to the rotated
        // bounding box, so a tilted strip comes out wider than its source; dispatchDraw later
        // scales it into the light rect.
        matrix.postRotate(
            angle,
            bitmap.width / 2f,
            bitmap.height / 2f
        )

        // 计算旋转后的图片尺寸
        rotatedBitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    init {
        setWillNotDraw(false)
        rotateLightBitmap(-30f)

        setClipChildren(false)
    }

    /**
     * An animator that already exists keeps its old range and is not restarted.
     */
    fun config(sweepResource: Int, width: Int, height: Int, degress: Float) {
        lightBitmap = ContextCompat.getDrawable(context, sweepResource)?.toBitmap()
        lightWidth = width
        lightHeight = height
        rotateLightBitmap(degress)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (!valueAnimator.isRunning) {
            super.dispatchDraw(canvas)
        } else {
            if (!::rotatedBitmap.isInitialized) {
                rotateLightBitmap(0f)
            }
            // 1. 创建离屏帧缓冲区

            if (frameBitmap == null || frameBitmap!!.width!=width || frameBitmap!!.height!=height) {
                frameBitmap?.recycle()
                frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }
            frameBitmap?.eraseColor(Color.TRANSPARENT)
            val frameBuffer = frameBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val childBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvasFrame = Canvas(frameBuffer)
            val childCanvas = Canvas(childBuffer)

            // 2. 先绘制子视图（随后在其上叠加光效）
            super.dispatchDraw(canvasFrame)

            // 3. 再绘制子视图，作为 alpha 蒙版
            super.dispatchDraw(childCanvas)

            // 4. 绘制旋转的光效
            paint.xfermode = overlayXfermode
            // The light rect is always lightWidth wide. For example, with width 300,
            // lightWidth 10 and offset 0 it spans -5..5; at the final offset of 310 it starts at
            // 305, past the right edge.
            val left = shimmerOffset.toInt() - lightWidth / 2
            // The rect overhangs the view by half of lightHeight above and below; with height 200
            // and lightHeight 56 it spans -28 to 228 vertically.
            val top = -lightHeight / 2
            val right = shimmerOffset.toInt() + lightWidth / 2
            val bottom = height + lightHeight / 2

            canvasFrame.drawBitmap(
                rotatedBitmap,
                null,
                Rect(left, top, right, bottom),
                paint
            )

            // 5. 使用 DST_IN 混合模式合成最终结果
            paint.xfermode = dstInXfermode
            // DST_IN scales each frame pixel by the child buffer's alpha, so the children and the
            // light both survive only inside the children's painted areas.
            canvasFrame.drawBitmap(childBuffer, 0f, 0f, paint)
            // Reset so that the final copy onto the real canvas draws without blending.
            paint.xfermode = null

            // 6. 绘制最终结果
            canvas.drawBitmap(frameBuffer, 0f, 0f, paint)
        }

    }

    private var shimmerPaused = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only a sweep that onDetachedFromWindow cancelled, not one that was never
        // started.
        if (shimmerPaused) {
            shimmerPaused = false
            valueAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (valueAnimator.isRunning) {
            valueAnimator.cancel()
            shimmerPaused = true
        }

        frameBitmap?.recycle()  // 释放内存
        frameBitmap = null
    }

    /**
     * Has no effect, on duration as well, while a sweep is already running.
     */
    fun startShimmer(duration: Long) {
        if (!valueAnimator.isRunning) {
            valueAnimator.duration = duration
            valueAnimator.start()
        }
    }
    companion object {
        const val DEFAULT_INT = 0
    }
}
