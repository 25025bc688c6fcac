/*
 * Flies gem and hint icons from the middle of the view toward the gem and hint counters. startProp
 * builds up to maxGems gem props and maxHints hint props with createProp, appends them to the
 * shared mProps list, and posts one FlyRunnable per new prop, spaced by stepDelay within each
 * type. Any count above a cap goes to one DelayedRunnable for that type. onDraw draws each listed
 * prop at its rect and rotation, drops finished ones and keeps invalidating while any remain.
 * pulseCounter bumps a counter view's scale and credits one gem or hint to the callback.
 */
package com.minovex.game.mobile.animator.prop_fly

import android.animation.ValueAnimator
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
import anim.FlyRunnable
import jigsaw.puzzle.game.banana.R
import kotlin.random.Random
import propfly.FlyProp
import propfly.PropFlyCallback
import task.DelayedRunnable

class PropFlyView : AppCompatImageView {

    var propSize: Int = 0
    var lastPropSize: Int = 0
    /**
     * Size the icons shrink toward. startProp divides it by propSize to get scale, so a change
     * made through setTargetSize shows only on the next startProp call.
     */
    private var targetSize: Int = context.resources.getDimensionPixelSize(R.dimen.dp_24)
    /**
     * Horizontal gap from the center, used only when both types fly at once so gems and hints
     * start on opposite sides.
     */
    private val multiLocationOffset = lazy { resources.getDimensionPixelSize(R.dimen.dp_70) }
    private val mMultiLocationOffset: Int by multiLocationOffset
    private val gemBitmap = lazy {
        (ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_gem,
            null
        ) as BitmapDrawable).bitmap
    }
    private val mGemBitmap by gemBitmap
    private val hintBitmap = lazy {
        (ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_hint,
            null
        ) as BitmapDrawable).bitmap
    }
    private val mHintBitmap by hintBitmap

    /**
     * Ratio of targetSize to propSize, set by startProp; with the defaults 24dp / 60dp it is 0.4.
     */
    var scale = 1.0f
    val maxGems = 5
    val maxHints = 10
    /**
     * Bounds for p1's shift away from c2: 40 to 50dp right and 30 to 40dp up, because
     * Random.nextInt excludes its upper bound and the Y bounds are negative.
     */
    val minOffsetX = resources.getDimensionPixelSize(R.dimen.dp_40)
    val maxOffsetX = resources.getDimensionPixelSize(R.dimen.dp_50)
    val minOffsetY = -resources.getDimensionPixelSize(R.dimen.dp_40)
    val maxOffsetY = -resources.getDimensionPixelSize(R.dimen.dp_30)

    /**
     * Shared across startProp calls: new props are appended while older ones may still be in the
     * list, and only onDraw removes entries.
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

    fun setTargetSize(size: Int) { targetSize = size }
    /**
     * Puts p0 at the counter's window location and randomizes c1, c2 and p1 around the view
     * center; the rect and the second PointF start empty, and a random value from -45 to 45 fills
     * the eighth slot. propSize must be set first, because at 0 the nextInt bounds are equal and
     * the call throws.
     */
    fun createProp(location: IntArray, type: Int, both: Boolean): FlyProp {
        // With both types, the gem's left edge and the hint's right edge sit mMultiLocationOffset
        // from the center on opposite sides; otherwise every prop uses the center.
        val offsetX = if (both) {
            if (type == PROP_GEM) width / 2f + mMultiLocationOffset else width / 2f - mMultiLocationOffset - propSize.toFloat()
        } else width / 2f

        val offsetY = height / 2f

        // c1 is jittered up to half a propSize sideways and a fifth to a quarter below center, and
        // c2 drops another quarter to third. With propSize 180px that gives x ±90, y +36..44, then
        // +45..59.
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

    /**
     * Walks the list from the end so removeAt(i) never shifts an entry not yet visited; a done
     * prop is still drawn on the frame that removes it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var i = mProps.size - 1
        while (i > -1) {
            val prop = mProps[i]
            val save = canvas.save()
            // Rotation pivots on the rect's top-left corner, and restoreToCount undoes it before
            // the next prop is drawn.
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
        // Requests another frame while any prop remains, so redrawing stops once every prop is
        // done.
        if (mProps.isNotEmpty()) {
            invalidate()
        }
    }

    val startDelay = 900L
    val stepDelay = 100L

    fun startProp(
        gain_gem: Int?,
        gain_hint: Int?,
        callBack: PropFlyCallback,
        delay: (()->Unit)? = null
    ) {
        // A view that has not been laid out returns here without adding props or invoking delay.
        if (width == 0) return
        if (height == 0) return
        propSize = context.resources.getDimensionPixelSize(R.dimen.dp_60)
        lastPropSize = propSize
        scale = (targetSize * 1f) / propSize

        val location = IntArray(2)
        callBack.hintView.getLocationInWindow(location)

        val locthers = IntArray(2)
        callBack.gemView.getLocationInWindow(locthers)


        var hasBoth = true
        // Elvis binds tighter than >, so this reads (gain_gem ?: 0) > 0 and a null gain counts as
        // zero.
        if (gain_gem ?: 0 > 0 && gain_hint ?: 0 > 0) {
            hasBoth = true
        } else {
            hasBoth = false
        }

        // Props from an earlier call may still be flying; only the ones added below are posted.
        val oldSize = mProps.size
        var g_max = maxGems
        if (gain_gem != null && gain_gem > 0) {
            val g_gain = gain_gem
            for (i in 1..g_gain.coerceAtMost(g_max)) {
                val gem = createProp(locthers, PROP_GEM, hasBoth)
                mProps.add(gem)
            }
        }
        var h_max = maxHints
        if (gain_hint != null && gain_hint > 0) {
            val h_gain = gain_hint
            for (i in 1..h_gain.coerceAtMost(h_max)) {
                val icon = createProp(location, PROP_HINT, hasBoth)
                mProps.add(icon)
            }
        }
        // Delays below count per type, so the shuffle only changes draw order and which new prop of
        // a type gets which slot.
        mProps.subList(oldSize, mProps.size).shuffle()

        var seq = 0
        var gem_seq = 0
        var icon_seq = 0

        // seq is the index within the prop's own type. With 3 gems and 2 hints, gems post at 0,
        // 100 and 200ms and hints at 0 and 100ms, whatever the shuffled order.
        mProps.subList(oldSize, mProps.size).forEach {
            if (it.type == PROP_GEM) {
                seq = gem_seq
                gem_seq++
            } else {
                seq = icon_seq
                icon_seq++
            }
            postDelayed(FlyRunnable(
                this,
                12,
                it,
                callBack
            ), seq * stepDelay)
        }
        // g_max and h_max now hold the amount above each cap. For example, 12 gems give 12 - 5 =
        // 7, which one DelayedRunnable receives at 900 + 5 * 100 = 1400ms; a result of zero or
        // less posts nothing.
        g_max = (gain_gem ?: 0) - g_max
        h_max = (gain_hint ?: 0) - h_max
        if (g_max > 0) {
            postDelayed(DelayedRunnable(
                g_max,
                this,
                PROP_GEM,
                callBack
            ), startDelay + gem_seq * stepDelay)
        }
        if (h_max > 0) {
            postDelayed(DelayedRunnable(
                h_max,
                this, PROP_HINT,
                callBack
            ), startDelay + icon_seq * stepDelay)
        }
        // delay runs after the larger of gem_seq + 1 and icon_seq steps, plus startDelay. 5 gems
        // and 10 hints give max(6, 10) * 100 + 900 = 1900ms, and no props give 1000ms.
        postDelayed({ delay?.invoke() }, (gem_seq + 1).coerceAtLeast(icon_seq) * stepDelay + startDelay)
    }

    companion object {

        const val PROP_GEM = 0
        const val PROP_HINT = 1

        /**
         * Picks the gem or hint counter view and animates its scale from the current value up to
         * 1.3 and back to 1.0 over 60ms. It credits exactly one unit to the matching add method
         * right away, without waiting for the animation.
         */
        fun pulseCounter(type: Int, callBack: PropFlyCallback) {
            val view: View =
                if (type == PROP_GEM) callBack.gemView
                else callBack.hintView
            val currentScale = view.scaleX
            view.clearAnimation()
            val animator = ValueAnimator.ofFloat(currentScale, 1.3f, 1.0f);
            animator.addUpdateListener {
                val value = it.animatedValue as Float
                view.scaleX = value
                view.scaleY = value
            }
            animator.duration = 60;
            animator.start()
            if (type == PROP_GEM) {
                callBack.addGem(1)
            } else {
                callBack.addHint(1)
            }
        }
    }
}
