/*
 * Draws a dotted line of white, shadowed dots from point A toward point B that first grows out and
 * then marches along. setPoints fixes the ends and the growth time. startAnimation runs a
 * ValueAnimator that moves the head dot over that time, then starts a 15 ms handler loop that
 * keeps redrawing. onDraw places the head from the elapsed time and fills dots back toward A at
 * fixed spacing. Detaching pauses the loop and reattaching restarts it, while clearDotAnimation
 * stops it for good.
 */
package com.minovex.game.mobile.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.coroutine.ComposeUtils
import app.res.DimenRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.sqrt
import log.Logger2

class WarmDotLineAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val dots = mutableListOf<Dot>()
    /**
     * Dot radius in pixels, read once from a dimension resource; the shadow offset below it is
     * read the same way.
     */
    private val dotRadius = resources.getDimension(DimenRes.dp_3)
    private val dotShadowOffset = resources.getDimension(DimenRes.dp_2)
    private val dotColor = Color.WHITE

    /**
     * Black at alpha 64; onDraw reads that alpha back with ushr 24.
     */
    private val shadowColor = Color.argb(64, 0, 0, 0)
    private var distance = 100f // 两点直接的距离
    private var distanceX = 0f // x直接的距离 有正负
    private var distanceY = 0f // y直接的距离 有正负
    var isRunning = false
        private set
    private var startTime = 0L
    /**
     * Head position as a 0..1 fraction from A to B during growth, written by the growth animator.
     */
    private var firstPointPercent = 0f
    private var aX = 100f
    private var aY = 100f
    private var bX = 800f
    private var bY = 500f
    /**
     * startAnimation reads this as the growth duration, so setPoints must be called before
     * starting for a longer line to take effect.
     */
    var growthTime = 1000L
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Spacing between neighbouring dots, and how far the line shifts during each oneStepTime cycle
     * after growth.
     */
    private val oneStepDistance = resources.getDimension(DimenRes.dp_12)
    private val launchInterval = 15L
    private val oneStepTime = 400L

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself only while isRunning, so clearing the flag together with removeCallbacks ends
     * the redraw loop.
     */
    private val launchRunnable = object : Runnable {
        override fun run() {
            launchDot()
            if (isRunning) {
                invalidate()
                handler.postDelayed(this, launchInterval)
            }
        }
    }

    init {
        paint.style = Paint.Style.FILL
    }

    // 当前不生成新点
    private fun launchDot() {
    }

    // 停止循环
    private fun stopAnimation() {
        isRunning = false
        // Cleared so an explicit stop is not undone by the next attach; onDetachedFromWindow sets
        // it again afterward.
        resumeOnAttach = false
        handler.removeCallbacks(launchRunnable)
    }

    private var resumeOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            // Restarting resets startTime, so the growth phase plays again from A.
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Read before stopAnimation, which clears both isRunning and resumeOnAttach.
        val wasRunning = isRunning
        stopAnimation()
        resumeOnAttach = wasRunning
        super.onDetachedFromWindow()
    }

    fun clearDotAnimation() {
        stopAnimation()
        dots.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn while stopped, so a stopped or cleared view is blank.
        if (!isRunning) return

        try {
            // 开始点的位置变更
            var lastPercent = 0f
            val elapsed = System.currentTimeMillis() - startTime
            if (elapsed < growthTime) {
                // 还在生长期 用正常的计算的值
                lastPercent = firstPointPercent
            } else {
                // Example: distance 480, step 12 and 1000 ms growth. At elapsed 1200, 1200 % 400 =
                // 0, so diff = 400 and the fraction is 1 - 400*12/480/400 = 0.975. Near 1399 it is
                // almost 1. The head thus slides one step toward B every 400 ms and then jumps
                // back.
                val diff = oneStepTime - elapsed % oneStepTime
                val dis = 1 - diff * oneStepDistance / distance / oneStepTime
                lastPercent = dis
            }
            Logger2.e("disPercent", lastPercent)
            // The head position comes from ComposeUtils.scaleAndOffset given lastPercent and the A
            // and B coordinates.
            val curX = ComposeUtils.scaleAndOffset(bX, aX, lastPercent, aX)
            val curY = ComposeUtils.scaleAndOffset(bY, aY, lastPercent, aY)
            // The shadow is drawn first and shifted down, so the white dot covers its upper part.
            paint.color = shadowColor
            paint.alpha = shadowColor ushr 24;
            canvas.drawCircle(curX, curY + dotShadowOffset, dotRadius, paint)
            paint.color = dotColor
            paint.alpha = 255;
            canvas.drawCircle(curX, curY, dotRadius, paint)
            // Dots step back from the head toward A, each oneStepDistance further along the
            // direction (distanceX, distanceY)/distance, with at most 999 extra dots.
            for (i in 1 until 1000) {
                // 需要判断临界，画到超出范围就跳出循环
                val newX = curX - i * distanceX * oneStepDistance / distance
                val newY = curY - i * distanceY * oneStepDistance / distance
                // 判断不能超出边界
                if ((newX - aX) * (newX - bX) > 0) {
                    // A positive product means newX lies outside the range between aX and bX, so
                    // the dot has passed an end; a dot exactly on an end is still drawn.
                    break
                }
                // Same end check on the y axis.
                if ((newY - aY) * (newY - bY) > 0) {
                    break
                }
                paint.color = shadowColor
                paint.alpha = shadowColor ushr 24;
                canvas.drawCircle(newX, newY + dotShadowOffset, dotRadius, paint)
                paint.color = dotColor
                paint.alpha = 255;
                canvas.drawCircle(newX, newY, dotRadius, paint)

            }

        } catch (e: Exception) {
            // Drawing errors are reported to Crashlytics instead of propagating out of onDraw.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    fun setPoints(ax: Float, ay: Float, bx: Float, by: Float) {
        aX = ax
        aY = ay
        bX = bx
        bY = by
        val disX = bX - aX
        val disY = bY - aY
        // The length is stored with the signed components because onDraw divides by it every
        // frame.
        distance = sqrt(disX * disX + disY * disY)
        distanceX = disX
        distanceY = disY
        // 线段较长时 增加生长时间
        val dis200 = resources.getDimension(DimenRes.dp_200)
        // Example: a line of dp_200 + dp_200 gives 1000 + 200/400*1000 = 1500 ms, and dp_600 or
        // more is capped at 2000. Lines up to dp_200 leave growthTime as it was, which is 1000 on
        // a new view.
        if (distance > dis200) {
            val addDis = distance - dis200
            growthTime = 1000 + (addDis * 1000f / resources.getDimension(DimenRes.dp_400)).toLong()
            if (growthTime > 2000) {
                // 生长时间加长上限
                growthTime = 2000
            }
        }

    }

    fun startAnimation() {
        // A call while running is ignored, so the growth animator never runs twice at once.
        if (isRunning)
            return
        isRunning = true
        startTime = System.currentTimeMillis()
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = growthTime
            interpolator = LinearInterpolator()
            addUpdateListener {
                // Each animator frame stores the fraction and forces a redraw, so growth is drawn
                // even before the handler loop starts.
                firstPointPercent = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // stopAnimation does not cancel this animator, so the isRunning check stops a
                // stopped view from restarting the loop when growth ends.
                override fun onAnimationEnd(animation: Animator) {
                    // 第一个点 先延时动画，再循环
                    firstPointPercent = 1f
                    if (isRunning) {
                        invalidate()
                        handler.postDelayed(launchRunnable, launchInterval)
                    }
                }
            })
            start()
        }
    }
}
