/*
 * Draws a background bitmap stretched to the view and, while an animation runs, sweeps a rotated
 * highlight bitmap across it, painting the highlight only where the background already has pixels.
 * Callers set the background and the highlight through the setters. Setting the highlight or the
 * angle rebuilds the rotated copy, and startShimmer needs that copy before it will run. The
 * animator maps progress 0..1 to a horizontal offset, lightStart. Each frame, onDraw composes the
 * background and highlight into a reused offscreen bitmap and then copies it to the screen.
 * Detaching from the window stops the animation and recycles all four bitmaps the view holds.
 */
package com.minovex.game.mobile.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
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
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import log.Logger2
import kotlin.math.sqrt

/**
 * 自定义闪光效果View，支持流畅动画和自定义闪光资源
 */
class ShimmerEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 闪光图片资源
    private var shimmerBitmap: Bitmap? = null
    
    // 缓存和复用对象
    private var cachedBitmap: Bitmap? = null
    /**
     * Highlight bitmap rotated by shimmerAngle; it stays null until a highlight is set, and
     * whether it exists decides both if startShimmer runs and if onDraw takes the composited path.
     */
    private var rotatedShimmerBitmap: Bitmap? = null
    
    // 画笔和效果对象
    private val paint = Paint().apply {
        isAntiAlias = true
    }
    
    /**
     * SRC_ATOP keeps the destination alpha, so the highlight shows only over opaque parts of the
     * background already drawn into the cache, and transparent areas stay transparent.
     */
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    
    // 动画控制
    private var valueAnimator: ValueAnimator? = null
    /**
     * Horizontal centre of the highlight in view pixels, written by the animator and read by
     * onDraw.
     */
    private var lightStart = 0f
    private var ratio = 0f
    /**
     * Becomes true only when the animator actually starts, which is after animationDelay, so no
     * highlight is drawn during the delay.
     */
    private var isAnimating = false
    
    // 可配置参数
    var shimmerAngle: Float = 45f // 闪光角度（度）
        set(value) {
            field = value
            // Rebuilds the rotated copy at once so the next frame uses the new angle; this does
            // nothing while no highlight bitmap is set.
            rotateShimmerBitmap()
        }
    
    var shimmerSpeed: Float = 2f // 闪光速度
    var animationDuration: Long = 800L // 单次动画时长（毫秒）
    var animationDelay: Long = 200L // 动画启动延迟（毫秒）
    
    // 回调监听器接口
    interface ShimmerListener {
        fun onShimmerStart()
        fun onShimmerEnd()
    }
    
    init {
        // 使用软件图层
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }
    
    /**
     * 设置原始背景Drawable
     */
    fun setOriginalDrawable(drawable: Drawable?) {
        // The drawable is rasterized at its intrinsic size and copied as ARGB_8888; onDraw later
        // scales it to the view bounds.
        originalBitmap = drawable?.toBitmap()?.copy(Bitmap.Config.ARGB_8888, false)
        invalidate()
    }

    /**
     * 设置原始背景Bitmap
     */
    fun setOriginalBitmap(bitmap: Bitmap?) {
        // The previous bitmap is recycled before the new one is stored, and the view recycles this
        // one again on detach, so the view owns the passed bitmap from here on.
        originalBitmap?.recycle()
        originalBitmap = bitmap
        invalidate()
    }
    
    /**
     * 设置原始背景资源ID
     */
    fun setOriginalDrawable(@DrawableRes drawableResId: Int) {
        setOriginalDrawable(ContextCompat.getDrawable(context, drawableResId))
    }
    
    /**
     * 设置闪光图片资源
     */
    fun setShimmerDrawable(drawable: Drawable?) {
        // The rotated copy grows to the bounding box of the turned image; at 45° a 100x20 image
        // becomes about 85x85.
        shimmerBitmap = drawable?.toBitmap()?.copy(Bitmap.Config.ARGB_8888, false)
        rotateShimmerBitmap()
    }
    
    /**
     * 设置闪光图片资源ID
     */
    fun setShimmerDrawable(@DrawableRes drawableResId: Int) {
        setShimmerDrawable(ContextCompat.getDrawable(context, drawableResId))
    }
    
    /**
     * 设置动画监听器
     */
    fun setShimmerListener(listener: ShimmerListener?) {
        // 监听器未被使用
    }
    
    /**
     * 开始闪光动画
     */
    fun startShimmer() {
        // isAnimating turns true only after the start delay, so a call made during the delay
        // passes this check and restarts the animator through stopShimmer.
        if (isAnimating || rotatedShimmerBitmap == null) {
            return
        }
        stopShimmer()
        
        // Before layout the size is zero, so the start is posted again until the view has been
        // measured.
        if (width == 0 || height == 0) {
            // 视图未初始化，延迟启动
            post { startShimmer() }
            return
        }
        
        // 计算对角线长度确保覆盖整个View
        val diagonal = sqrt((width * width + height * height).toDouble()).toFloat()
        
        // 使用倾斜图片的宽度来确保完全覆盖
        val shimmerWidth = rotatedShimmerBitmap?.width ?: 0
        
        // 动画范围：从完全在左侧到完全在右侧
        val animatorRangeStart = -shimmerWidth.toFloat() // 负shimmerWidth，确保完全不可见
        // For a 300x400 view the diagonal is 500; with an 85-pixel-wide rotated highlight the
        // offset runs from -85 to 585, a range of 670 pixels.
        val animatorRangeEnd = shimmerWidth.toFloat() + diagonal // 大于对角线长度，确保完全不可见
        Logger2.e(TAG, "width=$width, height=$height, diagonal=" + diagonal+ ", shimmerWidth=" + shimmerWidth)
        // 创建动画
        Logger2.e(TAG,  "startMin=$animatorRangeStart, startMax=$animatorRangeEnd, range=${animatorRangeEnd - animatorRangeStart}")
        
        // Progress runs linearly from 0 to 1 over animationDuration; at 0.5, with the numbers
        // above, lightStart = 670 * 0.5 - 85 = 250.
        valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // 按动画进度在起止位置之间线性插值
                lightStart = (animatorRangeEnd - animatorRangeStart) * value + animatorRangeStart
                ratio = value
                Logger2.e(TAG, "value=$value, lightStart=$lightStart")
                invalidate()
            }
            // Delay and duration are read only here, so changes made to them later apply on the
            // next start.
            startDelay = animationDelay
            interpolator = LinearInterpolator()
            
            duration = animationDuration
            
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    isAnimating = true
                    Logger2.e(TAG,  "Animation started")
                }
                
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    Logger2.e(TAG,  "Animation ended")
                }
                
                override fun onAnimationCancel(animation: Animator) {
                    isAnimating = false
                    Logger2.e(TAG,  "Animation cancelled")
                }
            })
        }
        
        valueAnimator?.start()
    }


    /**
     * 停止闪光动画
     */
    fun stopShimmer() {
        valueAnimator?.cancel()
        // Dropping the reference makes every startShimmer call build a fresh animator.
        valueAnimator = null
        isAnimating = false
    }

    /**
     * 检查是否正在播放闪光动画
     */
    val isShimmerRunning: Boolean
        get() = isAnimating
    
    /**
     * 旋转闪光图片
     */
    private fun rotateShimmerBitmap() {
        shimmerBitmap?.let { bitmap ->
            val matrix = Matrix().apply {
                // Rotates about the image centre; createBitmap then shifts the result so the
                // rotated bounds begin at zero.
                postRotate(shimmerAngle, bitmap.width / 2f, bitmap.height / 2f)
            }
            
            rotatedShimmerBitmap?.recycle()
            rotatedShimmerBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, 
                bitmap.width, bitmap.height, 
                matrix, true
            )
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
        cachedBitmap?.recycle()
        cachedBitmap = null
        shimmerBitmap?.recycle()
        shimmerBitmap = null
        rotatedShimmerBitmap?.recycle()
        rotatedShimmerBitmap = null
        originalBitmap?.recycle()
        originalBitmap = null
    }
    private fun ensureBitmap() {
        // Reallocates only when there is no cache yet or the view size has changed, so frames at a
        // steady size reuse one buffer.
        if(cachedBitmap == null || cachedBitmap!!.width != width || cachedBitmap!!.height != height) {
            cachedBitmap?.recycle()
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }
    private var originalBitmap: Bitmap? = null
    override fun onDraw(canvas: Canvas) {
        Logger2.e("onDrawe11",  "rotatedShimmerBitmap? ${rotatedShimmerBitmap== null} isAnimating = ${isAnimating} lightStart = $lightStart")
        // Without a highlight, the background is drawn straight to the screen, stretched to the
        // view, and the offscreen buffer is skipped.
        if(rotatedShimmerBitmap== null) {
            originalBitmap?.let {
                canvas.drawBitmap(it, null, Rect(0, 0, width, height), paint)
            }
            return
        }
        ensureBitmap()
        // The buffer is reused between frames, so it is cleared first; otherwise highlight pixels
        // from earlier frames would remain.
        cachedBitmap?.eraseColor(Color.TRANSPARENT)
        val cacheBitmap = cachedBitmap ?: run {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        val cacheCanvas = Canvas(cacheBitmap)
        originalBitmap?.let {
            cacheCanvas.drawBitmap(it, null, Rect(0, 0, width, height), paint)
        }
        if(isAnimating){
            paint.xfermode = porterDuffXfermode
            rotatedShimmerBitmap!!.let {
                val shimmerWidth = it.width
                val shimmerHeight = it.height
                // 绘制闪光效果在完全覆盖的位置
                val lightX = lightStart - shimmerWidth / 2f
                // The target rectangle is centred horizontally on lightStart and reaches half the
                // highlight height above the top and below the bottom; with lightStart 250, an
                // 85x85 highlight and a 300x400 view it is (207, -42, 292, 442).
                val lightY = -shimmerHeight / 2
                val srcRect = Rect(
                    lightX.toInt(),
                    lightY,
                    (lightX + shimmerWidth).toInt(),
                    height + shimmerHeight / 2
                )
                cacheCanvas.drawBitmap(it, null, srcRect, paint)
            }
            // Resetting the mode lets the final copy to the screen and the next background draw
            // use normal source-over blending.
            paint.xfermode = null
        }
        // 将缓存绘制到画布
        canvas.drawBitmap(cacheBitmap, 0f,0f,paint)
    }


    companion object {
        private const val TAG = "ShimmerEffectView"
    }

}
