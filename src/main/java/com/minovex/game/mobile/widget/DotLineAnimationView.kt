/*
 * Animates a stream of white dots with shadows moving in a straight line from point A to point B.
 * While running, a main-thread handler launches a new dot every launchInterval. Each dot gets its
 * own animators for position, fade-in and fade-out, and onDraw paints every dot in the list.
 * Detaching from the window stops the stream and remembers whether to restart it on reattach.
 */
package com.minovex.game.mobile.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import app.res.DimenRes
import kotlin.math.sqrt

class DotLineAnimationView : View {
    constructor(context: Context) : this(context, null)
    /**
     * In Kotlin, all property initializers run before a secondary constructor body, so paint
     * already exists here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 初始化Paint
        paint.style = Paint.Style.FILL
    }

    // 像素单位
    private val dotRadius = resources.getDimension(DimenRes.dp_3)
    private val dotColor = Color.WHITE
    /**
     * The shadow alpha is 64 of 255; onDraw scales it further by each dot's alpha.
     */
    private val shadowColor = Color.argb(64, 0, 0, 0)
    private val dotShadowOffset = resources.getDimension(DimenRes.dp_2)

    private var aX = 100.toFloat()
    private var aY = 100.toFloat()
    private var bX = 800.toFloat()
    private var bY = 500.toFloat()
    private var distance = 100f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val dots = arrayListOf<Dot>()

    private var allDuration: Long = 1000       // 该圆点动画总时长

    private val launchInterval = 150L           // 每个圆点间隔时长

    private val handler = Handler(Looper.getMainLooper())

    private var isRunning = false

    /**
     * Launches a dot, then reposts itself, so dots keep appearing every launchInterval until
     * isRunning is cleared.
     */
    private val launchRunnable: Runnable = object : Runnable {
        override fun run() {
            launchDot()
            if (isRunning) {
                handler.postDelayed(this, launchInterval)   // 更新间隔
            }
        }
    }

    fun setPoints(aX: Float, aY: Float, bX: Float, bY: Float) {
        this.aX = aX
        this.aY = aY
        this.bX = bX
        this.bY = bY

        distance = sqrt((bX - aX) * (bX - aX) + (bY - aY) * (bY - aY))
        val averageDistance = resources.getDimensionPixelOffset(DimenRes.dp_12)
        // Duration scales with line length so every dot moves at averageDistance per
        // launchInterval. Dots therefore end up roughly averageDistance apart. For example,
        // distance 600 px and averageDistance 30 px give 600 * 150 / 30 = 3000 ms.
        allDuration = (distance * launchInterval / averageDistance).toLong()
    }

    /**
     * 开始圆点动画
     */
    fun startAnimation() {
        // Guards against posting the runnable twice, which would double the launch rate.
        if (isRunning)
            return
        isRunning = true
        handler.post(launchRunnable)
    }

    /**
     * 停止圆点动画
     */
    private fun stopAnimation() {
        isRunning = false
        // An explicit stop cancels any pending resume on reattach; onDetachedFromWindow sets the
        // flag again afterwards.
        resumeOnAttach = false
        handler.removeCallbacks(launchRunnable)
    }

    private var resumeOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Read before stopAnimation, which clears isRunning.
        val wasRunning = isRunning
        stopAnimation()
        resumeOnAttach = wasRunning
        super.onDetachedFromWindow()
    }

    /**
     * 清除圆点
     */
    fun clearDotAnimation() {
        stopAnimation()
        // Dots leave the list only here; a finished dot stays in the list at alpha 0 until then.
        dots.clear()
        invalidate()
    }

    // dp to px
    private fun Float.dp(): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resources.displayMetrics)
    }

    /**
     * 添加圆点
     */
    private fun launchDot() {
        // Each dot starts at A, invisible until its fade-in animator runs.
        val dot = Dot(aX, aY, 0f)
        dots.add(dot)

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = allDuration
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener {
            val factor = it.animatedValue as Float
            // Linear interpolation between A and B, e.g. factor 0.5 places the dot at the
            // midpoint.
            dot.x = aX.plus((bX - aX) * factor)
            dot.y = aY.plus((bY - aY) * factor)

            invalidate()
        }

        // 开始时透明度
        val appearAnimator = ObjectAnimator.ofFloat(dot, "alpha", 0f, 1f)
        appearAnimator.duration = 100

        // 快结束时透明度
        val disappearAnimator = ObjectAnimator.ofFloat(dot, "alpha", 1f, 0f)
        disappearAnimator.duration = 100
        // Starts the 100 ms fade-out so that it ends together with the movement.
        disappearAnimator.startDelay = allDuration - 100

        valueAnimator.start()
        appearAnimator.start()
        disappearAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        dots.forEach {
            // ensure that paint alpha will correctly respond to dot alpha
            paint.color = shadowColor
            // Setting the colour resets the alpha, so the alpha is set afterwards. shr 24 and 0xff
            // extracts the shadow's 64, so a dot at alpha 0.5 gets a shadow alpha of 32.
            paint.alpha = (it.alpha * (shadowColor shr 24 and 0xff)).toInt()
            // The shadow is drawn first and shifted down, so the dot is drawn over it.
            canvas.drawCircle(it.x, it.y + dotShadowOffset, dotRadius, paint)

            paint.color = dotColor
            paint.alpha = (it.alpha * 255).toInt()
            canvas.drawCircle(it.x, it.y, dotRadius, paint)
        }
    }
}
