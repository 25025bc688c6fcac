/*
 * Shows a three-row rolling number reel and picks the number it stops on from weighted random
 * tables. startInfiniteRoll spins the reel in repeating linear steps, shifting topOne, middleOne
 * and bottomOne up one row and drawing a fresh random bottom value on each repeat. smoothStop
 * eases the reel over a set number of rows, asks updateNewOne for a weighted value one row before
 * the end, and reports lastOne to its callback. Both animations share currentOffsetY, itemHeight
 * and the single animator slot, so starting one cancels the other. The multiplier generators keep
 * a low-result streak counter and a first-use flag in PrefsStore across calls.
 */
package com.minovex.game.mobile.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import app.base.PrefsStore
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.ColorResources
import app.res.DimenRes
import kotlin.math.abs
import kotlin.random.Random
import log.Logger2

class SlotMachineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    data class ProbabilityRange(
        val min: Int,
        val max: Int,
        val probability: Double,
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(ColorResources.primary01)
        textSize = context.resources.getDimension(DimenRes.dp_22)
        textAlign = Paint.Align.CENTER
        typeface = AppInitializer.instance.rubikFont.rubikBold
    }

    private var currentIndex = 0
    private var itemHeight = 0f

    /**
     * Vertical shift applied to all three rows; the animations push it negative and wrap it back
     * by itemHeight, so after each wrap it sits in (-itemHeight, 0].
     */
    private var currentOffsetY = 0f
    private var animator: ValueAnimator? = null

    private var rollCount = 0

    var isLastOne = false

    // 可能出现的数值范围和初始值
    private var multiMax = 10

    // 最后一次停下时的数值
    private var lastOne = 3

    private val fadeHeightPx = context.resources.getDimension(DimenRes.dp_6)
    private val gradientPaint = Paint()
    private val gradientPath = Path()

    // 控制文字上下间距
    private val textSpacingFactor = 0.7f
    private val rollDuration = 160L
    private val stopDurationBase = 3000L

    /**
     * Property initializers and init blocks run in source order, so this runs before bottomOne
     * below and its first value is drawn from 2..99 rather than 2..9.
     */
    init {
        multiMax = 100
    }

    private var topOne = 100
    private var middleOne = Random.nextInt(2, 100)
    private var bottomOne = Random.nextInt(2, multiMax)

    /**
     * Steps the duration up one millisecond at a time from initialDuration, stopping as soon as
     * distance times the interpolated end value leaves less than 1px over a whole multiple of
     * itemHeight; it never returns more than initialDuration + 1000. If itemHeight is 0 the
     * remainder is NaN, the test never passes and the cap is returned.
     */
    private fun findPerfectDuration(
        distance: Float,
        initialDuration: Long
    ): Long {
        var duration = initialDuration
        val interpolator: PathInterpolator = BezierInterpolator.easeOut()
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, distance)
        while (duration < initialDuration + 1000L) {
            animator.setDuration(duration)
            if (abs(interpolator.getInterpolation(1.0f) * distance % itemHeight) < 1.0f) {
                break
            }
            duration++
        }
        return duration
    }

    /** 生成 [2,3,4,5] */
    private fun generateFromFirstTier(): Int {
        // One draw picks the branch: r = 0.6 falls past 0.5 and below 0.875 and yields 3; the else
        // branch's nextInt upper bound is exclusive, so it yields 4 or 5.
        val r = Random.nextDouble()
        return when {
            r < 0.5 -> 2           // 概率 50%
            r < 0.875 -> 3        // 概率 37.5%
            else -> Random.nextInt(
                4,
                6
            )  // 概率 12.5%
        }
    }

    /** 生成 [51~100]（非均匀） */
    private fun generateFromLegendTier(): Int {
        val r = Random.nextDouble()
        return when {
            // Each branch draws uniformly inside its band; for example r = 0.7 gives 71..90, and
            // the final band reaches 100 because the bound 101 is exclusive.
            r < 0.6 -> Random.nextInt(
                51,
                71
            ) // 60%
            r < 0.9 -> Random.nextInt(
                71,
                91
            )  // 30%
            else -> Random.nextInt(
                91,
                101
            )// 10%
        }
    }

    /** 生成 [6~20]（非均匀） */
    private fun generateFromSecondTier(): Int {
        val r = Random.nextDouble()
        return when {
            r < 0.5 -> Random.nextInt(6, 10)        // 50%

            r < 0.7857 -> Random.nextInt(10, 16)     // 28.57%
            else -> Random.nextInt(16, 21)         // 21.43%
        }
    }

    /** 生成 [21~50]（非均匀） */
    private fun generateFromThirdTier(): Int {
        val r = Random.nextDouble()
        return when {
            r < 0.6 -> Random.nextInt(
                21,
                31
            ) // 60%
            r < 0.84 -> Random.nextInt(
                31,
                41
            ) // 24%
            else -> Random.nextInt(
                41,
                51
            ) // 16%
        }
    }

    /**
     * Weights add to 1.0; generateMultiplier10 reads them only through their running sums.
     */
    private val rewardsWithProbabilities = listOf(
        Pair(2, 0.4),
        Pair(3, 0.3),
        Pair(4, 0.15),
        Pair(5, 0.08),
        Pair(6, 0.02),
        Pair(7, 0.03),
        Pair(8, 0.015),
        Pair(9, 0.004),
        Pair(10, 0.001)
    )

    /**
     * Built on first use as running totals, e.g. 2 → 0.4, 3 → 0.7, 4 → 0.85, so a draw of 0.72
     * selects 4.
     */
    private val cumulativeProbabilities by lazy {
        var cumulative = 0.0
        rewardsWithProbabilities.map { (reward, probability) ->
            cumulative += probability
            Pair(reward, cumulative)
        }
    }

    /**
     * Shifts the reel up one row. Only when isLastOne is true does the new bottom value come from
     * the weighted generator, and that value is also kept in lastOne for the stop callback.
     */
    private fun updateNewOne(
        isLastOne: Boolean = false
    ) {
        topOne = middleOne
        middleOne = bottomOne
        if (!isLastOne) {
            bottomOne = Random.nextInt(2, multiMax)
        } else {
            bottomOne = generateMultiplier100()
            this.lastOne = bottomOne
        }
    }

    fun destroy() {
        // Cancelling a pending smoothStop skips its end callback.
        animator?.cancel()
        animator = null
    }

    fun generateMultiplier10(): Int {
        val r = Random.nextDouble()
        Logger2.e("slotlog", "randomValue= ${r}")
        // Returns the first reward whose running total reaches r; the trailing 2 covers a draw
        // above the final sum if floating-point addition leaves it just under 1.0.
        for ((value, threshold) in cumulativeProbabilities) {
            if (r <= threshold) {
                return value
            }
        }
        return 2
    }

    fun generateMultiplier100(): Int {
        // Number of consecutive results of 5 or less, persisted across calls and shared with
        // generateMultiplier100Mean3.
        var consecutiveLowCount = PrefsStore.getInt("GEM_MULTI_LESS_5", 0)

        val result = when {
            // 触发保底机制
            consecutiveLowCount >= 5 -> generateMultiplierDynamic()

            // 正常分段随机
            else -> {
                val r = Random.nextDouble()
                // Cumulative cut points: 80% first tier (2..5), 14% second (6..20), 5% third
                // (21..50), 1% legend (51..100). For example r = 0.9 lands in the second tier.
                when {
                    r < 0.8 -> generateFromFirstTier()    // 0.8 = 1 - 0.2

                    r < 0.94 -> generateFromSecondTier()  // 0.94 = 0.2 + 0.74

                    r < 0.99 -> generateFromThirdTier()   // 0.99 = 0.94 + 0.05

                    else -> generateFromLegendTier()      // 剩余 1%
                }
            }
        }

        // The streak is updated from the uncoerced result, so a first-use value raised to 10 below
        // still counts as low when it was 5 or less.
        if (result <= 5) {
            PrefsStore.setInt("GEM_MULTI_LESS_5", consecutiveLowCount + 1)
        } else {
            PrefsStore.setInt("GEM_MULTI_LESS_5", 0)
        }

        // The first call ever, through either generator sharing this flag, clears it and returns
        // at least 10.
        val firstGem = PrefsStore.getBoolean("MULTI_100_FIRST_GEM_MULTI", true)
        return if (firstGem) {
            PrefsStore.setBoolean("MULTI_100_FIRST_GEM_MULTI", false)
            result.coerceAtLeast(10)
        } else {
            result
        }
    }

    /**
     * 按 probabilityTable 生成倍率，连续 5 次不超过 5 时改用 generateMultiplierDynamic。
     */
    fun generateMultiplier100Mean3(): Int {
        var consecutiveLowCount = PrefsStore.getInt("GEM_MULTI_LESS_5", 0)

        // Once five low results have been recorded in a row, the draw switches to the dynamic
        // table, which has a larger chance of values above 5; the first such value resets the
        // streak to 0.
        val result = when {
            // 触发保底机制
            consecutiveLowCount >= 5 -> generateMultiplierDynamic()

            // 正常分段随机
            else -> generateRandomNumberByProbability()
        }

        if (result <= 5) {
            PrefsStore.setInt("GEM_MULTI_LESS_5", consecutiveLowCount + 1)
        } else {
            PrefsStore.setInt("GEM_MULTI_LESS_5", 0)
        }

        val firstGem = PrefsStore.getBoolean("MULTI_100_FIRST_GEM_MULTI", true)
        return if (firstGem) {
            PrefsStore.setBoolean("MULTI_100_FIRST_GEM_MULTI", false)
            result.coerceAtLeast(10)
        } else {
            result
        }
    }

    fun generateMultiplierDynamic(): Int {
        val r = Random.nextDouble()

        // Thresholds are running sums of the listed percentages; any r at or above 0.9992 falls to
        // the last band, 91..100.
        return when {
            // 2-fill 33.41%
            r < 0.3341 -> 2

            // 3-fill 25.06%
            r < 0.5847 -> 3 // 0.3341 + 0.2506

            // 4-fill 8.35%
            r < 0.6682 -> Random.nextInt(4, 6)

            // 5-fill 14.0%
            r < 0.8082 -> Random.nextInt(6, 10)

            // 10-fill 8%
            r < 0.8882 -> Random.nextInt(10, 16)

            // 15-fill 6.0%
            r < 0.9481999999999999 -> Random.nextInt(16, 21)

            // 20-fill 2.51%
            r < 0.9732999999999999 -> Random.nextInt(21, 31)

            // 30-fill 1%
            r < 0.9833 -> Random.nextInt(31, 41)

            // 40-fill 0.67%
            r < 0.99 -> Random.nextInt(41, 51)

            // 50-fill 0.5%
            r < 0.995 -> Random.nextInt(51, 71)

            // 70-fill 0.42%
            r < 0.9992 -> Random.nextInt(71, 91)

            // 90-fill 0.08%
            else -> Random.nextInt(91, 101)
        }
    }

    /**
     * Weights are percentages whose sum is 100, matching the 0-100 draw in
     * generateRandomNumberByProbability; bounds are inclusive on both ends.
     */
    val probabilityTable = listOf(
        //从2-100
        ProbabilityRange(2, 2, 82.29),
        ProbabilityRange(3, 3, 8.85),
        ProbabilityRange(4, 5, 2.95),
        ProbabilityRange(6, 9, 2.06),
        ProbabilityRange(10, 15, 1.18),
        ProbabilityRange(16, 20, 0.88),
        ProbabilityRange(21, 30, 0.88),
        ProbabilityRange(31, 40, 0.35),
        ProbabilityRange(41, 50, 0.23),
        ProbabilityRange(51, 70, 0.17),
        ProbabilityRange(71, 90, 0.14),
        ProbabilityRange(91, 100, 0.02)
    )

    fun generateRandomNumberByProbability(): Int {
        val random = Random
        val targetProbability = random.nextDouble(0.0, 100.0) // 0-100

        var cumulative = 0.0
        // Walks the running sum until it reaches the draw: a target of 92 passes 82.29 and 91.14,
        // stops at 94.09, and returns 4 or 5.
        for (range in probabilityTable) {
            cumulative += range.probability
            if (targetProbability <= cumulative) {
                // 在范围内随机生成一个数字
                return Random
                    .nextInt(range.min, range.max + 1)
            }
        }
        return 2 // 默认值，实际不应该执行到这里
    }

    override fun onDraw(canvas: Canvas) {
        // An offscreen layer lets the DST_IN fade paint below mask only this view's text instead
        // of whatever lies beneath the view.
        val sc = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f

        // 绘制上方数字
        canvas.drawText(
            topOne.toString(),
            centerX,
            centerY + currentOffsetY - itemHeight - (paint.descent() + paint.ascent()) / 2,
            paint
        )
        // 绘制当前数字
        canvas.drawText(
            middleOne.toString(),
            centerX,
            centerY + currentOffsetY - 0 * itemHeight - (paint.descent() + paint.ascent()) / 2,
            paint
        )
        // 绘制下方数字
        canvas.drawText(
            bottomOne.toString(),
            centerX,
            centerY + currentOffsetY + 1 * itemHeight - (paint.descent() + paint.ascent()) / 2,
            paint
        )

        // The top band fades the text from transparent to opaque over fadeHeightPx; flipping the
        // canvas about the center reuses the same band to fade the bottom edge.
        gradientPath.reset()
        gradientPath.addRect(
            0f, 0f,
            width.toFloat(),
            fadeHeightPx,
            Path.Direction.CCW
        )
        canvas.drawPath(gradientPath, gradientPaint)
        canvas.save()
        canvas.scale(1f, -1f, width / 2f, height / 2f)
        canvas.drawPath(gradientPath, gradientPaint)
        canvas.restore()
        canvas.restoreToCount(sc)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 使用 textSpacingFactor 调整上下间距
        itemHeight = h.toFloat() * textSpacingFactor
        // The shader spans only fadeHeightPx from y = 0, and CLAMP keeps everything below the band
        // fully opaque, so only the edges fade.
        val shader = LinearGradient(
            0f, 0f, 0f, fadeHeightPx,
            intArrayOf(Color.TRANSPARENT, Color.BLACK),
            null,
            Shader.TileMode.CLAMP
        )
        gradientPaint.setShader(shader)
        gradientPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
    }

    /** 平滑停止（再滚动 afterRollCount 个数值后停下） */
    fun smoothStop(afterRollCount: Int = 8, onEndListener: (Int) -> Unit) {
        animator?.cancel()

        rollCount = 0

        // Equals itemHeight * afterRollCount; adding the current negative offset shortens the run
        // so the reel ends exactly on a row: itemHeight 70, 8 rows and offset -20 give distance
        // 540, and -20 - 540 = -560 is exactly eight rows.
        val targetHeight = itemHeight * (afterRollCount - 1) + itemHeight
        val distance = targetHeight + currentOffsetY

        animator = ValueAnimator.ofFloat(0f, -distance).apply {
            interpolator = BezierInterpolator.easeOut()
            var lastValue = 0f

            duration = findPerfectDuration(distance, stopDurationBase)
            addUpdateListener {
                val value: Float = animatedValue as Float
                val delta: Float = value - lastValue
                currentOffsetY += delta
                lastValue = value

                // 每当滑过一个 item 高度，更新滚动计数并切换数值（假设方向为向上）
                while (itemHeight > 0f && currentOffsetY <= -itemHeight) {
                    currentOffsetY += itemHeight
                    rollCount += 1
                    updateNewOne(rollCount == afterRollCount - 1)
                }

                invalidate()
            }

            addListener(object : Animator.AnimatorListener {
                private var cancelled = false
                override fun onAnimationStart(animation: Animator) = Unit
                // Android also calls this after cancel(); a stop cancelled by destroy() or a new
                // smoothStop() reports nothing.
                override fun onAnimationEnd(animation: Animator) {
                    // The cancelled flag suppresses the callback here, so only a run that finishes
                    // uninterrupted calls onEndListener.
                    if (!cancelled) onEndListener.invoke(lastOne)
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            start()
        }
    }

    /** 无限滚动（启动、滚数开始时调用） */
    fun startInfiniteRoll() {
        animator?.cancel()
        val h = itemHeight
        // Before the first onSizeChanged itemHeight is 0, so nothing starts, though any running
        // animator has already been cancelled.
        if (h > 0f) {
            animator = ValueAnimator.ofFloat(0f, -h).apply {
                duration = rollDuration
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                var lastValue = 0f

                addUpdateListener {
                    val value: Float = animatedValue as Float
                    val delta: Float = value - lastValue
                    currentOffsetY += delta
                    lastValue = value
                    invalidate()
                }
                addListener(object : AnimatorListenerAdapter() {
                    // The animated value jumps back to 0 on each repeat, so offset and lastValue
                    // are reset too; otherwise the next delta would be a large positive jump
                    // pushing the rows down.
                    override fun onAnimationRepeat(animation: Animator) {
                        currentOffsetY = 0f
                        lastValue = 0f
                        updateNewOne()
                    }
                })
                start()
            }
        }
    }
}
