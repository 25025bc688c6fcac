package com.minovex.game.mobile.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import app.res.DimenRes
import kotlin.math.max

/**
 * Composite number view:
 * - Entirely composed of [RubikTextView]s.
 * - Uses two overlapping rows of TextViews (top: current, bottom: next).
 * - Each digit is its own TextView; we animate per-digit alpha and translation only
 *   for digits that differ between the two numbers.
 * - The whole number pair is centered within the view.
 */
class NumberAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val topRow = LinearLayout(context)
    private val bottomRow = LinearLayout(context)

    private val topDigits = mutableListOf<RubikTextView>()
    private val bottomDigits = mutableListOf<RubikTextView>()

    private var currentNumber: Int = 98
    private var targetNumber: Int = currentNumber
    private var digitCount: Int = 1

    private var stepDurationMs: Long = 300
    // Dynamic vertical shift between rows, based on font size.
    private var verticalShiftPx: Float = dp(0f)
    private var isRunning = false

    init {
        // 让数字区域不拦截触摸事件
        isClickable = false
        isFocusable = false
        // Let digits draw outside the bounds while sliding.
        setClipChildren(false)
        setClipToPadding(false)
        setupRows()
        configureDigits(digitCount)
        applyNumberToRow(currentNumber, topDigits)
        prepareBottomForNextStep()
    }

    private fun setupRows() {
        removeAllViews()
        // Two rows, fixed on top of each other, both centered.
        topRow.orientation = LinearLayout.HORIZONTAL
        topRow.gravity = Gravity.CENTER
        topRow.setClipChildren(false)
        topRow.setClipToPadding(false)
        bottomRow.orientation = LinearLayout.HORIZONTAL
        bottomRow.gravity = Gravity.CENTER
        bottomRow.setClipChildren(false)
        bottomRow.setClipToPadding(false)

        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        addView(topRow, lp)
        addView(bottomRow, lp)

        // Start with bottom row fully below.
        bottomRow.translationY = verticalShiftPx
    }

    private fun configureDigits(count: Int) {
        // Slots only ever grow. A count at or below the current child count leaves the views and
        // digitCount untouched. A rebuild resets every slot to blank text, and the new bottom
        // slots start hidden.
        if (bottomRow.childCount >= count) return
        digitCount = count
        topRow.removeAllViews()
        bottomRow.removeAllViews()
        topDigits.clear()
        bottomDigits.clear()
        for (i in 0 until digitCount) {
            val top = createDigitTextView()
            val bottom = createDigitTextView()
            bottom.alpha = 0f
            topDigits.add(top)
            bottomDigits.add(bottom)
            topRow.addView(top)
            bottomRow.addView(bottom)
        }
    }

    private fun createDigitTextView(): RubikTextView {
        return RubikTextView(context).apply {
            // Use dimension font size so height scales with font size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.dp_18))
            gravity = Gravity.CENTER
            setPadding(dp(0f).toInt(), dp(0f).toInt(), dp(0f).toInt(), dp(0f).toInt())
            // Fixed width per digit slot.
            width = resources.getDimensionPixelSize(DimenRes.dp_10)
            text = " "
        }
    }

    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    private fun applyNumberToRow(number: Int, row: List<RubikTextView>) {
        val digits = padToDigits(number, digitCount)
        for (i in 0 until digitCount) {
            row[i].text = digits[i].toString()
            if (digits[i] == ' ') {
                row[i].text = "\u00A0"
            }
            row[i].alpha = 1f
            row[i].translationY = 0f
        }
        // Clear any extra slots beyond current digitCount.
        for (i in digitCount until bottomRow.childCount) {
            row[i].text = "\u00A0"
        }
    }

    /**
     * Right-aligns the decimal text in at least `digits` slots and pads the left with spaces. For
     * example, (7, 3) gives "  7", while (1234, 3) keeps all four characters. A minus sign takes a
     * slot of its own.
     */
    private fun padToDigits(value: Int, digits: Int): CharArray {
        val s = value.toString()
        val len = max(digits, s.length)
        val out = CharArray(len) { ' ' }
        val offset = len - s.length
        for (idx in s.indices) {
            out[offset + idx] = s[idx]
        }
        return out
    }

    private fun prepareBottomForNextStep() {
        // With >=, an idle view (current equals target) buffers current + 1.
        val direction = if (targetNumber >= currentNumber) 1 else -1
        val next = currentNumber + direction
        // There are always at least three slots. In init, 98 steps toward 99, giving " 99" and
        // growing the rows from one slot to three, so 99 to 100 later fits without a rebuild.
        val bottomDigitsArray = padToDigits(
            next,
            kotlin.math.max(digitCount, max(3, next.toString().length))
        )
        if (bottomDigitsArray.size != digitCount) {
            configureDigits(bottomDigitsArray.size)
            applyNumberToRow(currentNumber, topDigits)
        }
        for (i in 0 until digitCount) {
            bottomDigits[i].text = bottomDigitsArray[i].toString()
            bottomDigits[i].alpha = 0f
            bottomDigits[i].translationY = verticalShiftPx
        }
    }

    fun animateToNumber(newNumber: Int, durationPerStepMs: Long = 300) {
        stepDurationMs = durationPerStepMs
        targetNumber = newNumber
        // Expand digit capacity if needed, based on both current and target.
        val neededDigits = max(
            currentNumber.toString().length,
            targetNumber.toString().length
        )
        // A rebuild blanks the top row, so the current number is written back right after.
        if (!isRunning && neededDigits != topRow.childCount) {
            configureDigits(neededDigits)
            applyNumberToRow(currentNumber, topDigits)
        }
        if (width == 0 || height == 0) {
            // Postpone until we know size, so centering is correct.
            post { startOrContinue() }
        } else {
            startOrContinue()
        }
    }

    private fun startOrContinue() {
        // A call made while a step is running only updates targetNumber. The running step's end
        // handler reads it and keeps stepping, so a new target redirects the count without
        // restarting it.
        if (currentNumber == targetNumber) return
        if (isRunning) return
        isRunning = true
        prepareBottomForNextStep()

        val direction = if (targetNumber > currentNumber) 1 else -1
        val nextNumber = currentNumber + direction
        // This pair is captured per step, and only slots where it differs animate. From 99 to 100
        // over three slots, " 99" against "100" moves all three; from 41 to 42, only the last slot
        // moves.
        val from = padToDigits(currentNumber, digitCount)
        val to = padToDigits(nextNumber, digitCount)
        // Ensure shift matches current font size each step.
        verticalShiftPx = resources.getDimension(DimenRes.dp_18)
        bottomRow.translationY = verticalShiftPx

        stepAnimator?.cancel()
        stepAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = stepDurationMs
            addUpdateListener {
                val value = it.animatedFraction
                for (i in 0 until digitCount) {
                    val top = topDigits[i]
                    val bottom = bottomDigits[i]
                    val f = from[i]
                    val t = to[i]
                    if (f != t) {
                        // Digit changes: top fades out and slides up, bottom fades in and slides up into place.
                        top.alpha = 1f - value
                        top.translationY = -verticalShiftPx * value
                        bottom.text = t.toString()
                        bottom.alpha = value
                        bottom.translationY = -verticalShiftPx * value
                    } else {
                        // Digit stays the same: only the visible top layer is used; bottom fully transparent.
                        top.alpha = 1f
                        top.translationY = 0f
                        bottom.alpha = 0f
                        bottom.translationY = 0f
                    }
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // At this point, bottom row is fully visible; we normalize state.
                    for (i in 0 until digitCount) {
                        val top = topDigits[i]
                        val bottom = bottomDigits[i]
                        val t = to[i]
                        // Ensure `top` displays the latest digit `t`.
                        if (top.text.firstOrNull()?.equals(t) != true) {
                            top.text = t.toString()
                        }
                        top.alpha = 1f
                        top.translationY = 0f
                        // `bottom` stays as the hidden "next buffer" for the coming step.
                        bottom.alpha = 0f
                        bottom.translationY = verticalShiftPx
                    }
                    currentNumber = nextNumber
                    // This must be cleared before the call below, or startOrContinue returns at
                    // its running guard and the chain stops.
                    this@NumberAnimationView.isRunning = false
                    if (currentNumber != targetNumber && !isDetached) {
                        // Animate one more step towards target.
                        prepareBottomForNextStep()
                        startOrContinue()
                    }
                }
            })
        }
        stepAnimator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isDetached = false
        startOrContinue()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetached = true
        // cancel() on a running animator also delivers onAnimationEnd, so the end handler runs
        // before isRunning is cleared here.
        stepAnimator?.cancel()
        isRunning = false
    }

    private var stepAnimator: ValueAnimator? = null

    private var isDetached = false

    fun setDigitSlotCount(slotCount: Int) {
        // The count is clamped to 3..6 slots, so 8 becomes 6 and 1 becomes 3.
        val safe = slotCount.coerceIn(3, 6)
        if (safe == digitCount) return
        digitCount = safe
        configureDigits(digitCount)
        applyNumberToRow(currentNumber, topDigits)
        prepareBottomForNextStep()
        requestLayout()
        invalidate()
    }

    fun setStartNumber(number: Int) {
        // targetNumber is left as it was, so the buffered next number still steps toward the
        // previous target.
        currentNumber = number
        val neededDigits = max(1, number.toString().length)
        if (neededDigits != digitCount) {
            configureDigits(neededDigits)
        }
        applyNumberToRow(currentNumber, topDigits)
        prepareBottomForNextStep()
        requestLayout()
        invalidate()
    }
}
