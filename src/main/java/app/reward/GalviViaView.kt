/*
 * Draws a burst of gem and hint icons over an image view, then launches them toward target icons.
 * startSimultaneousProp reads the target icons' window locations and builds up to 5 hint and 10
 * gem props with random positions and tilt. It shuffles them, posts a CallbackRunner per prop 30
 * ms apart and, after that spread, posts launchProps. launchProps sends each prop off 80 ms apart
 * with its share of the reward. onDraw paints the shared mProps list, drops props marked done and
 * keeps invalidating while any remain.
 */
package app.reward

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.animation.CallbackRunner
import app.res.DimenRes
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class GalviViaView : AppCompatImageView {
    var iconSize = 0
    var startSize = 0
    @JvmField
    var targetSize = context.resources.getDimensionPixelSize(DimenRes.dp_24)
    private val mPaint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    /**
     * Created on first use. onDraw picks this bitmap for TYPE_GEM props and the hint bitmap for
     * every other type.
     */
    private val gemBitmapLazy = lazy(BitmapResourceSupplier(this, 0) as () -> Bitmap)
    private val mGemBitmap: Bitmap by gemBitmapLazy

    private val hintBitmapLazy = lazy(BitmapResourceSupplier(this, 1) as () -> Bitmap)
    private val mHintBitmap: Bitmap by hintBitmapLazy

    var scale = 1f
    /**
     * Caps on how many props are drawn per type. The reward total is split across that many props.
     */
    val maxHintCount = 5
    val maxGemCount = 10
    val minOffsetX = resources.getDimensionPixelSize(DimenRes.dp_40)
    val maxOffsetX = resources.getDimensionPixelSize(DimenRes.dp_50)
    val minOffsetY = resources.getDimensionPixelSize(DimenRes.dp_40) * -1
    val maxOffsetY = resources.getDimensionPixelSize(DimenRes.dp_30) * -1

    /**
     * Shared state: filled by startSimultaneousProp, read by launchProps and drained by onDraw as
     * props finish.
     */
    private val mProps: ArrayList<PropPart> by lazy {
        arrayListOf()
    }

    /**
     * stepDelay spaces launches in launchProps, while stepInterval spaces the CallbackRunner
     * posts. finalDelay and endDelay lengthen the wait before launchProps.
     */
    val animDuration = 500L
    val stepDelay = 80L
    val finalDelay = 200L
    val endDelay = 30L

    val stepInterval = 30L

    interface RewardCallback {
        var gemView: View
        var hintView: View

        fun addGem(count: Int)

        fun addHint(count: Int)

        fun callback()
    }

    companion object {
        fun launchProps(
            lightView: GalviViaView,
            callBack: RewardCallback,
            hintUnit: Int,
            gemUnit: Int,
            hintRemainder: Int,
            gemRemainder: Int,
            hintCounter: Ref.IntRef,
            gemCounter: Ref.IntRef,
            progressCounter: Ref.IntRef,
            totalCount: Int,
            end: (() -> Unit)?
        ) {
            // Prop i launches at 80 * i ms, so with 15 props the last starts 1120 ms after
            // launchProps runs.
            lightView.mProps.forEachIndexed { index, prop ->
                val delay: Long = (lightView.stepDelay * index).toLong()
                lightView.postDelayed(
                    LaunchPropRunnable(
                        hintUnit,
                        gemUnit,
                        hintRemainder,
                        gemRemainder,
                        totalCount,
                        prop,
                        callBack,
                        lightView,
                        end,
                        hintCounter,
                        gemCounter,
                        progressCounter
                    ),
                    delay
                )
            }
        }

        const val TYPE_GEM = 0
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Needs iconSize set first, as startSimultaneousProp does. Hints settle left of center by
     * iconSize plus 40dp; gems settle 40dp right of center.
     */
    fun createProp(type: Int, endLocal: IntArray): PropPart {
        val endX = if (type == 1) {
            (width / 2f - iconSize - resources.getDimensionPixelSize(DimenRes.dp_40))
        } else {
            (width / 2f + resources.getDimensionPixelSize(DimenRes.dp_40))
        }
        val centerY = (height / 2f)
        val rectF = RectF()
        val pointZero = PointF()
        // With iconSize 180 px, x jitters by -90..89 px and y sits 36..44 px below center.
        // pointTwo drops a further 45..59 px.
        val pointOne = PointF(
            endX + Random.nextInt(-iconSize / 2, iconSize / 2),
            centerY + Random.nextInt(iconSize / 5, iconSize / 4)
        )
        val pointTwo = PointF(pointOne.x, pointOne.y + Random.nextInt(iconSize / 4, iconSize / 3))
        // The start point is the window location passed in, which startSimultaneousProp takes from
        // the callback's gem or hint view.
        val pointStart = PointF(endLocal[0].toFloat(), endLocal[1].toFloat())
        // pointEnd lies 40 to 50dp right of pointTwo and 30 to 40dp above it. nextInt needs from
        // below until, which holds because -40dp is below -30dp.
        val pointEnd = PointF(
            pointTwo.x + Random.nextInt(minOffsetX, maxOffsetX),
            pointTwo.y + Random.nextInt(minOffsetY, maxOffsetY)
        )
        // Random tilt in whole degrees from -45 to 45, applied in onDraw about the rect's top-left
        // corner.
        val rotation = (-45..45).random(Random) * 1f
        return PropPart(rectF, pointZero, pointOne, pointTwo, pointStart, pointEnd, 0f, rotation, 0f, type)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Going backwards lets removeAt(i) drop a finished prop without shifting indices not yet
        // visited. Index 0 is drawn last, so it sits on top.
        for (i in mProps.size - 1 downTo 0) {
            val prop = mProps[i]
            val count = canvas.save()
            canvas.rotate(prop.rotation, prop.rect.left, prop.rect.top)
            val bitmap = (if (prop.type == TYPE_GEM) mGemBitmap else mHintBitmap)
            canvas.drawBitmap(bitmap, null, prop.rect, mPaint)
            canvas.restoreToCount(count)
            // A done prop is still drawn in this frame and removed afterwards.
            if (prop.isDone) {
                mProps.removeAt(i)
            }
        }
        // Self-invalidation keeps redrawing every frame until all props are done.
        if (mProps.isNotEmpty()) {
            this.invalidate()
        }
    }

    fun setTargetSize(size: Int) {
        this.targetSize = size
    }

    fun startSimultaneousProp(hintCount: Int?, gemCount: Int?, callBack: RewardCallback, end: (() -> Unit)? = null) {
        // Before layout the view has no size to place props in, so it returns without calling end.
        if (width == 0 || height == 0) return
        iconSize = context.resources.getDimensionPixelSize(DimenRes.dp_60)
        startSize = iconSize
        // With the default targetSize this is 24dp over 60dp, about 0.4.
        scale = targetSize * 1f / startSize
        val endGemIcon = IntArray(2)
        callBack.gemView.getLocationInWindow(endGemIcon)
        val endHintIcon = IntArray(2)
        callBack.hintView.getLocationInWindow(endHintIcon)
        val maxHint = maxHintCount
        if (hintCount != null && hintCount > 0) {
            val actualHint = hintCount.coerceAtMost(maxHint)
            if (actualHint >= 1) {
                for (i in 1..actualHint) {
                    mProps.add(createProp(1, endHintIcon))
                }
            }
        }
        val maxGem = maxGemCount
        if (gemCount != null && gemCount > 0) {
            val actualGem = gemCount.coerceAtMost(maxGem)
            if (actualGem >= 1) {
                for (i in 1..actualGem) {
                    mProps.add(createProp(0, endGemIcon))
                }
            }
        }
        // Shuffling mixes gems and hints, so the staggered posts below reach the two types in
        // random order.
        mProps.shuffle()

        val hintCounter = Ref.IntRef()
        val totalCount = mProps.size
        val gemCounter = Ref.IntRef()
        val progressCounter = Ref.IntRef()

        val finalHint = (hintCount ?: 0).coerceAtMost(maxHint)
        val finalGem = (gemCount ?: 0).coerceAtMost(maxGem)

        // Example: hintCount 23 over 5 props gives 4 each with remainder 3, and gemCount 25 over
        // 10 props gives 2 each with remainder 5. A null or zero count gives 0 per part.
        val hintPerPart = if (finalHint > 0) (hintCount ?: 0) / finalHint else 0
        val gemPerPart = if (finalGem > 0) (gemCount ?: 0) / finalGem else 0

        val hintRemainder = (hintCount ?: 0) - (hintPerPart * finalHint)
        val gemRemainder = (gemCount ?: 0) - (gemPerPart * finalGem)

        mProps.forEachIndexed { index, prop ->
            postDelayed(
                CallbackRunner(18, this, prop),
                stepInterval * index
            )
        }

        // With 15 props the last CallbackRunner runs at 30 * 14 = 420 ms. Adding finalDelay gives
        // 620 ms, and launchProps runs at 650 ms.
        val totalPropTime = stepInterval * (mProps.size - 1).coerceAtLeast(0)
        val finalCountDelay = totalPropTime + finalDelay
        val launchDelay = finalCountDelay + endDelay
        postDelayed({
            launchProps(
                this,
                callBack,
                hintPerPart,
                gemPerPart,
                hintRemainder,
                gemRemainder,
                gemCounter,
                progressCounter,
                hintCounter,
                totalCount,
                end
            )
        }, launchDelay)

        // With no props, end runs at once. If the list is still empty when launchProps runs, its
        // loop does nothing.
        if (mProps.isEmpty()) {
            end?.invoke()
        }
    }
}
