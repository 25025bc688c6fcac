/*
 * Draws a burst of gem and hint icons that pop out of the view's centre and fly along curved paths
 * to a target point in window coordinates. startProp sizes the parts, builds up to 10 gems and 5
 * hints with createProp, shuffles them into the shared props list and posts staggered runnables
 * for each. updateFly sets one part's position, scale and rotation for a progress value. onDraw
 * paints every part in props, drops those marked done and keeps invalidating until the list is
 * empty. bounceAndCollect pulses the listener's gemView and credits one gem or hint.
 */
package app.reward

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.res.DrawableIds
import app.res.DimenRes
import com.minovex.game.mobile.utils.AnimatorUpdater
import com.minovex.game.mobile.utils.CallbackRunnable
import kotlin.random.Random

class PropFlyView : androidx.appcompat.widget.AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Side of a part's square in px; startProp sets it to dp_60, and it feeds createProp's random
     * ranges and updateFly's rect size.
     */
    var propSize = 0
    var lastPropSize = 0
    var targetSize = resources.getDimensionPixelSize(DimenRes.dp_24)
    private val multiLocationOffset: Int by lazy { resources.getDimensionPixelSize(DimenRes.dp_20) }
    private val gemBitmap: Bitmap by lazy {
        ResourcesCompat.getDrawable(resources, DrawableIds.play_ic_fly_gem, null)?.toBitmap()!!
    }
    private val hintBitmap: Bitmap by lazy {
        ResourcesCompat.getDrawable(resources, DrawableIds.ic_fly_hint, null)?.toBitmap()!!
    }
    /**
     * Scale a part reaches at the end of its curve; startProp sets it to targetSize / propSize,
     * e.g. 24dp / 60dp = 0.4.
     */
    var scaleFactor = 1f

    /**
     * Caps on parts built per call; counts above these are passed on as a remainder to
     * RunnableDispatcher in startProp.
     */
    private val hintMax = 5

    private val gemMax = 10

    /*
        随机点范围
     */
    private val minDeltaX = resources.getDimensionPixelSize(DimenRes.dp_40)
    private val maxDeltaX = resources.getDimensionPixelSize(DimenRes.dp_50)

    /**
     * Negative because screen y grows downward, so the control point sits 30 to 40dp above
     * secondPointF, while the x range puts it 40 to 50dp to the right.
     */
    private val minDeltaY = -resources.getDimensionPixelSize(DimenRes.dp_40)
    private val maxDeltaY = -resources.getDimensionPixelSize(DimenRes.dp_30)

    private val props: ArrayList<PropPart> by lazy { arrayListOf() }
    private val paint: Paint by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true
            isFilterBitmap = true
        }
    }

    /**
     * Gems (type 0) start right of centre and hints left of it only when both kinds fly, the hint
     * side also shifted by propSize. The start is jittered by -propSize/2..propSize/2 in x and
     * propSize/5..propSize/4 downward, e.g. 36..44 px for propSize 180. Every random range must be
     * non-empty: with propSize 0, Random.nextInt(0, 0) throws IllegalArgumentException.
     */
    fun createProp(location: IntArray, type: Int, multiLocation: Boolean): PropPart {
        val startX: Float = if (multiLocation) {
            if (type == 0) {
                width / 2f + multiLocationOffset
            } else {
                width / 2f - multiLocationOffset - propSize
            }
        } else width / 2f
        val startY: Float = height / 2f
        return PropPart(
            rect = RectF(),
            pointF = PointF(),
            firstPointF = PointF(
                startX + Random.nextInt(-propSize / 2, propSize / 2),
                startY + Random.nextInt(propSize / 5, propSize / 4)
            ),
            secondPointF = PointF(0f, 0f),
            endPointF = PointF(location[0].toFloat(), location[1].toFloat()),
            cPointF = PointF(0f, 0f),
            rotation = 0f,
            sourceRotation = (-45..45).random() * 1f,
            scale = 0f,
            type = type
        ).apply {
            // secondPointF lies straight below the start by propSize/4..propSize/3, giving the
            // short drop of updateFly's first phase.
            secondPointF.x = firstPointF.x
            secondPointF.y = firstPointF.y + Random.nextInt(propSize / 4, propSize / 3)

            cPointF.x = secondPointF.x + Random.nextInt(minDeltaX, maxDeltaX)
            cPointF.y = secondPointF.y + Random.nextInt(minDeltaY, maxDeltaY)
        }
    }

    /** Length of a part's flight, in ms. */
    val startDelay = 900L

    /**
     * One frame of a part's flight at [progress] 0..2: up to 1 it drops from firstPointF to
     * secondPointF, then it follows the curve through cPointF to endPointF, shrinking to
     * scaleFactor and turning back to upright.
     */
    fun updateFly(prop: PropPart, progress: Float) {
        if (progress <= 1f) {
            prop.pointF.set(
                prop.firstPointF.x + (prop.secondPointF.x - prop.firstPointF.x) * progress,
                prop.firstPointF.y + (prop.secondPointF.y - prop.firstPointF.y) * progress
            )
            prop.rotation = prop.sourceRotation
        } else {
            // t runs 0..1 over the second phase and u = 1 - t weights a quadratic Bézier: at t =
            // 0.5 the point is 0.25·second + 0.5·control + 0.25·end, and with scaleFactor 0.4 the
            // scale is 0.7.
            val t = progress - 1f
            val u = 1f - t
            prop.pointF.set(
                u * u * prop.secondPointF.x + 2 * u * t * prop.cPointF.x + t * t * prop.endPointF.x,
                u * u * prop.secondPointF.y + 2 * u * t * prop.cPointF.y + t * t * prop.endPointF.y
            )
            prop.scale = 1f + (scaleFactor - 1f) * t
            prop.rotation = prop.sourceRotation * u
        }
        // rect is a square of side propSize·scale centred on pointF; the first phase leaves scale
        // as it was, which is 0 for a part fresh from createProp.
        val half = propSize * prop.scale / 2f
        prop.rect.set(prop.pointF.x - half, prop.pointF.y - half, prop.pointF.x + half, prop.pointF.y + half)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Walking backwards keeps removeAt from shifting parts not yet visited; index 0 is drawn
        // last and so lies on top.
        for (current in (props.size - 1) downTo 0) {
            val prop: PropPart = props[current]
            val rotation = prop.rotation

            val saveCount = canvas.save()
            // Rotation pivots on the rect's top-left corner, not its centre; save and
            // restoreToCount keep it from carrying over to the next part.
            canvas.rotate(rotation, prop.rect.left, prop.rect.top)
            val bitmap = if (prop.type == 0) {
                gemBitmap
            } else {
                hintBitmap
            }
            canvas.drawBitmap(bitmap, null, prop.rect, paint)
            canvas.restoreToCount(saveCount)

            // A done part is still drawn in this frame and removed only afterwards.
            if (prop.isDone) {
                props.removeAt(current)
            }
        }
        if (props.isNotEmpty()) {
            invalidate()
        }
    }

    fun startProp(hintCount: Int?, gemCount: Int?, callBack: GemFlyListener, end: (() -> Unit)? = null) {
        // Start points come from width and height, so nothing is queued before layout.
        if (width == 0 || height == 0) return
        val dimensionPixelSize = context.resources.getDimensionPixelSize(DimenRes.dp_60)
        propSize = dimensionPixelSize
        lastPropSize = dimensionPixelSize
        scaleFactor = targetSize * 1f / propSize

        // 每步开始飞行的时间间隔
        val stepDelay = 100L

        // 快速飞完
        val flyAwayDelay = 900L

        val gemLocation = IntArray(2)
        callBack.gemView.getLocationInWindow(gemLocation)
        val hintLocation = IntArray(2)
        callBack.gemView.getLocationInWindow(hintLocation)
        var gemIndex = 0
        var hintIndex = 0

        // Side-by-side starting points are used only when both counts are positive.
        val multiLocation = (hintCount ?: 0) > 0 && (gemCount ?: 0) > 0

        if (hintCount != null && hintCount > 0) {
            val count = hintCount.coerceAtMost(hintMax)
            for (i in 1..count) {
                props.add(
                    createProp(hintLocation, 1, multiLocation)
                )
            }
        }
        if (gemCount != null && gemCount > 0) {
            val count = gemCount.coerceAtMost(gemMax)
            for (i in 1..count) {
                props.add(
                    createProp(gemLocation, 0, multiLocation)
                )
            }
        }
        props.shuffle()

        // Gems and hints keep separate counters, so the k-th of each starts at k·100 ms: with 3
        // gems and 2 hints, gem delays are 0, 100, 200 and hint delays 0, 100.
        props.forEach { prop: PropPart ->
            if (prop.type == 0) {
                postDelayed(DispatchRunnable(this, 0, prop, callBack), stepDelay * gemIndex)
            } else {
                postDelayed(DispatchRunnable(this, 0, prop, callBack), stepDelay * hintIndex)
            }
            if (prop.type == 0) gemIndex++ else hintIndex++
        }

        // Amount beyond the drawn caps, e.g. 8 hints leave 3, posted after the last hint at 5·100
        // + 900 = 1400 ms.
        val remainHintAmount = (hintCount ?: 0) - hintMax
        val remainGemAmount = (gemCount ?: 0) - gemMax

        if (remainHintAmount > 0) {
            postDelayed(
                RunnableDispatcher(remainHintAmount, this, 1, callBack),
                hintIndex * stepDelay + flyAwayDelay
            )
        }

        if (remainGemAmount > 0) {
            postDelayed(
                RunnableDispatcher(remainGemAmount, this, 0, callBack),
                gemIndex * stepDelay + flyAwayDelay
            )
        }

        // end waits for the longer group: with 3 gems and 2 hints, max(4, 2)·100 + 900 = 1300 ms.
        postDelayed(
            CallbackRunnable(end, 6),
            (gemIndex + 1).coerceAtLeast(hintIndex) * stepDelay + flyAwayDelay
        )
    }

    companion object {
        private const val zero = 0

        /**
         * Pulses gemView's scale from its current value up to 1.3 and back to 1 over 60 ms, then
         * credits one gem for type 0 and one hint otherwise; the credit happens at once, not when
         * the pulse ends.
         */
        fun bounceAndCollect(
            type: Int,
            callBack: GemFlyListener,
        ) {
            val view = callBack.gemView
            val originSK = view.scaleX

            view.clearAnimation()
            ValueAnimator.ofFloat(
                originSK, 1.3f, 1f
            ).apply {
                addUpdateListener(AnimatorUpdater(view, 3))
                duration = 60
                start()
            }

            if (type == zero) {
                callBack.addGem(1)
            } else {
                callBack.addHint(1)
            }
        }
    }
}
