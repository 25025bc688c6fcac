/*
 * Flies gem and hint icons in two timed phases, from fixed spots left and right of center toward
 * their counters. startSimultaneousProp caps each type, creates the props with createProp,
 * shuffles the shared mProps list and posts one a_2 runnable per prop, 30ms apart. After every
 * launch slot plus holdDelay and finishDelay have passed, it posts one SimultaneousFlyRunnable per
 * prop, 80ms apart. All of these share the split gain values and the same progress holders. onDraw
 * draws, prunes and re-invalidates the list on each frame.
 */
package com.minovex.game.mobile.animator.prop_fly

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.dravivan.sdk.om.a_2
import jigsaw.puzzle.game.banana.R
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import propfly.FlyProp
import propfly.SimultaneousFlyRunnable

class SimultaneousPropFlyView : AppCompatImageView {

    var propSize = 0
    var lastPropSize = 0
    /**
     * Defaults to 24dp. scale is derived from it only when startSimultaneousProp runs.
     */
    private var targetSize = context.resources.getDimensionPixelSize(R.dimen.dp_24)

    private val gemBitmap = lazy {
        (ResourcesCompat.getDrawable(resources, R.drawable.ic_gem, null) as BitmapDrawable).bitmap
    }
    private val mGemBitmap by gemBitmap

    private val hintBitmap = lazy {
        (ResourcesCompat.getDrawable(resources, R.drawable.ic_hint, null) as BitmapDrawable).bitmap
    }
    private val mHintBitmap by hintBitmap

    var scale = 1f
    val maxGems = 5
    val maxHints = 10

    val minOffsetX = resources.getDimensionPixelSize(R.dimen.dp_40)
    val maxOffsetX = resources.getDimensionPixelSize(R.dimen.dp_50)
    val minOffsetY = -resources.getDimensionPixelSize(R.dimen.dp_40)
    val maxOffsetY = -resources.getDimensionPixelSize(R.dimen.dp_30)

    /**
     * Appended to across calls and pruned only in onDraw. startSimultaneousProp shuffles and
     * schedules every entry, older ones included.
     */
    private val props = lazy { ArrayList<FlyProp>() }
    private val mProps by props

    private val paint = lazy { Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.setShadowLayer(8f, 0f, 4f, Color.BLACK)
    } }
    private val mPaint by paint

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setTargetSize(size: Int) {
        targetSize = size
    }

    /**
     * The side is fixed per type: hints start one propSize plus 40dp left of center and gems start
     * 40dp right of it, so even a single type starts off center. The random offsets need propSize
     * already set.
     */
    fun createProp(location: IntArray, type: Int): FlyProp {
        val offsetX =
            if (type == PROP_HINT) width / 2f - propSize - resources.getDimensionPixelSize(R.dimen.dp_40)
            else width / 2f + resources.getDimensionPixelSize(R.dimen.dp_40) // Gem 在右侧出现，Hint 在左侧出现

        val offsetY = height / 2f

        val c1 = PointF(offsetX + Random.nextInt(-propSize / 2, propSize / 2).toFloat(),
            offsetY + Random.nextInt(propSize / 5, propSize / 4).toFloat()
        )
        val c2 = PointF(c1.x, c1.y + Random.nextInt(propSize / 4, propSize / 3).toFloat())
        val p0 = PointF(location[0].toFloat(), location[1].toFloat())
        val p1 = PointF(c2.x + Random.nextInt(minOffsetX, maxOffsetX).toFloat(),
            c2.y + Random.nextInt(minOffsetY, maxOffsetY).toFloat()
        )

        return FlyProp(
            RectF(),
            PointF(),
            c1,
            c2,
            p0,
            p1,
            0f,
            (-45..45).random() * 1f,
            0f,
            type
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The reverse walk keeps removeAt(i) from skipping entries, and invalidate below repeats
        // frames until the list is empty.
        var i = mProps.size - 1
        while (i > -1) {
            val prop = mProps[i]
            val save = canvas.save()
            canvas.rotate(prop.rotation, prop.rect.left, prop.rect.top)
            canvas.drawBitmap(
                if (prop.type == PROP_GEM) mGemBitmap else mHintBitmap,
                null,
                prop.rect,
                mPaint
            )
            canvas.restoreToCount(save)
            if (prop.isDone) {
                mProps.removeAt(i)
            }
            i -= 1
        }
        if (mProps.isNotEmpty()) {
            invalidate()
        }
    }

    val flyDuration = 500L
    val stagger = 80L //第二阶段依次启动的间隔
    val holdDelay = 200L //所有图标发射完毕后的等待时间
    val finishDelay = 30L //holdDelay 结束后的额外延迟
    val launchInterval = 30L //图标发射间隔

    fun startSimultaneousProp(
        gain_gem: Int?,
        gain_hint: Int?,
        callBack: PropCallback,
        delay: (()->Unit)? = null
    ) {
        // Returns before layout without calling delay.
        if (width == 0 || height == 0) return
        propSize = context.resources.getDimensionPixelSize(R.dimen.dp_60)
        lastPropSize = propSize
        scale = (targetSize * 1f) / propSize

        val locGem = IntArray(2).also { callBack.gemView.getLocationInWindow(it) }
        val locHint = IntArray(2).also { callBack.hintView.getLocationInWindow(it) }

        // Per-type caps; a null gain becomes 0, which makes the step division below fall back to
        // 0.
        val gMax = gain_gem?.coerceAtMost(maxGems) ?: 0
        val hMax = gain_hint?.coerceAtMost(maxHints) ?: 0
        // takeIf drops zero and negative gains, so only positive counts add props.
        gain_gem?.takeIf { it > 0 }?.let { gem ->
            repeat(gem.coerceAtMost(maxGems)) {
                mProps.add(createProp(locGem, PROP_GEM))
            }
        }
        gain_hint?.takeIf { it > 0 }?.let { hint ->
            repeat(hint.coerceAtMost(maxHints)) {
                mProps.add(createProp(locHint, PROP_HINT))
            }
        }
        mProps.shuffle()

        // 进度追踪器
        val doneCount = Ref.IntRef()
        // Holds the list size after this call's additions, fixed before any runnable runs.
        val aliveCount = mProps.size
        // Each IntRef is a single mutable holder passed to every SimultaneousFlyRunnable, so all
        // props update the same counts.
        val gemDone = Ref.IntRef()
        val hintDone = Ref.IntRef()

        // Splits each gain as max * steps + leftover. 12 gems give gMax 5, gSteps 12 / 5 = 2 and
        // gGainOV 12 - 10 = 2; 3 hints give hMax 3, hSteps 1 and hGainOV 0.
        val gSteps = if (gMax > 0) (gain_gem ?: 0) / gMax else 0
        val hSteps = if (hMax > 0) (gain_hint ?: 0) / hMax else 0
        val gGainOV = (gain_gem ?: 0) - gMax * gSteps
        val hGainOV = (gain_hint ?: 0) - hMax * hSteps

        mProps.forEachIndexed { idx, prop ->
            postDelayed(a_2(29, this, prop), launchInterval * idx)
        }
        // The second phase waits past the last launch slot. 8 props give 7 * 30 + 200 = 410ms,
        // plus finishDelay for 440ms in all; an empty list gives 200 + 30 = 230ms.
        val holdTime = (mProps.size - 1).coerceAtLeast(0) * launchInterval + holdDelay
        postDelayed({
            // mProps is read when this block runs, not when it is posted, so props removed or
            // added by then change which ones get a second-phase runnable.
            mProps.forEachIndexed { idx, prop ->
                postDelayed(
                    SimultaneousFlyRunnable(
                        gSteps, hSteps, gGainOV, hGainOV, aliveCount, prop, callBack, this, delay,
                        gemDone, hintDone, doneCount
                    ), stagger * idx
                )
            }
        }, holdTime + finishDelay)
        // With nothing to fly, delay runs at once; otherwise it is handed to every
        // SimultaneousFlyRunnable.
        if (mProps.isEmpty()) delay?.invoke()

    }

    companion object {
        const val PROP_GEM = 0
        const val PROP_HINT = 1
    }

    /**
     * Supplies the two counter views whose window locations become each prop's p0, and the object
     * passed on to every SimultaneousFlyRunnable.
     */
    interface PropCallback {
        var gemView: View
        var hintView: View
        fun addGem(gain: Int)
        fun addHint(gain: Int)
        fun callback()
    }
}
