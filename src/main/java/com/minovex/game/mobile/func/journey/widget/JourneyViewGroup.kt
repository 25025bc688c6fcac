/*
 * Lays out journey level markers as square child views in a zig-zag column anchored to the bottom,
 * and draws the route that joins them. initPoints must run first: it creates the children, records
 * each marker's position in preciousPosition and, after layout, fixes this view's height and the
 * touch cover's height. onDraw rebuilds a path through those positions and splits it by length
 * into a completed part, a remaining part at 0.6 alpha, and a white dashed overlay whose end
 * follows animateIndex while an animation runs. updateView binds each marker's state from
 * JourneyManager and scrolls the parent ScrollView to the current marker, animating from
 * beforeIndex when progress moved forward.
 */
package com.minovex.game.mobile.func.journey.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.isVisible
import app.graphics2.parseAlpha
import app.res.R
import app.res.DimenRes
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.widget.BezierInterpolator
import app.journey.JourneyManager
import app.journey2.JourneyScrollUpdateListener

class JourneyViewGroup(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Side length of every marker; children are added as ITEM_WIDTH by ITEM_WIDTH squares.
     */
    val ITEM_WIDTH = context.resources.getDimensionPixelSize(DimenRes.dp_72)
    val TOP_GAP = context.resources.getDimensionPixelSize(R.dimen.dp_60)
    var currentIndex = 0
    /**
     * A negative value means no animation is running, so onDraw ends the dashed overlay at
     * currentIndex instead.
     */
    var animateIndex = -1F
    lateinit var journeyManager: JourneyManager
    lateinit var scrollView: ScrollView
    /**
     * Holds markers in level order, so list index, level index and preciousPosition keys all
     * match.
     */
    private val itemViews = ArrayList<JourneyItemView>()

    /**
     * Evaluated once on first use, so journeyManager and its journeyBean must already be set by
     * then.
     */
    private val primaryColor: String by lazy {
        // The stored colour has no leading '#', so it is added here.
        "#${journeyManager.journeyBean!!.primary_color}"
    }
    val paint = Paint().apply {
        color = Color.BLACK
        strokeWidth = context.resources.getDimension(R.dimen.dp_8)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    /**
     * White dashed stroke drawn over the route; dashes and gaps are both dp_8 long, with a dp_2
     * phase.
     */
    private val dashPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.dp_4)
        val dash = floatArrayOf(
                context.resources.getDimension(R.dimen.dp_8),
                context.resources.getDimension(R.dimen.dp_8))
        pathEffect = DashPathEffect(dash, context.resources.getDimension(R.dimen.dp_2))
        isAntiAlias = true
    }

    /**
     * Maps a level index to its marker's horizontal centre and its distance from this view's
     * bottom to the marker's bottom edge.
     */
    val preciousPosition = HashMap<Int, PointF>()

    /**
     * Paths and the measure are reused across draws and reset at the start of each onDraw.
     */
    val bgPath = Path()
    val pathMeasure = PathMeasure(bgPath, false)
    val preBgPath = Path()
    val afterBgPath = Path()

    init {
        // FrameLayout skips onDraw by default, and the route would never be painted without this
        // call.
        setWillNotDraw(false)
    }

    /**
     * Reads width, so it relies on this view already being laid out, and the parent must be a
     * ScrollView or the cast throws.
     */
    fun initPoints(journeyManager: JourneyManager, touchCoverView: View) {
        scrollView = parent as ScrollView
        this.journeyManager = journeyManager
        val max = width

        // Clearing both lists lets initPoints run again without duplicating markers.
        itemViews.clear()
        removeAllViews()
        for (i in journeyManager.currentLevels.indices) {
            // Even indices sit in the centre, i % 4 == 1 shifts right by dp_118 and i % 4 == 3
            // shifts left. With 4 levels the last one would go left, but it is centred instead,
            // giving centre, right, centre, centre.
            val left = if (i == journeyManager.currentLevels.size - 1 && journeyManager.currentLevels.size % 2 == 0) {
                max / 2 - ITEM_WIDTH / 2
            } else {
                if (i % 2 == 0) {
                    max / 2 - ITEM_WIDTH / 2
                } else {
                    if (i % 4 == 1) {
                        max / 2 - ITEM_WIDTH / 2 + context.resources.getDimensionPixelSize(DimenRes.dp_118)
                    } else {
                        max / 2 - ITEM_WIDTH / 2 - context.resources.getDimensionPixelSize(DimenRes.dp_118)
                    }
                }
            }

            val itemView = JourneyItemView(context)
            addView(itemView, ITEM_WIDTH, ITEM_WIDTH)

            val layoutParams = itemView.layoutParams as LayoutParams
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.leftMargin = left

            // Rows stack upward from the bottom: row i sits dp_32 plus i steps of (dp_10 +
            // TOP_GAP) above it.
            layoutParams.bottomMargin = ((context.resources.getDimension(R.dimen.dp_32) +
                    (context.resources.getDimension(R.dimen.dp_10) + TOP_GAP) * i)).toInt()
            // The top margin leaves room above the highest marker; with an even count that marker
            // also moves up one extra step.
            if (i == journeyManager.currentLevels.size - 1) {
                layoutParams.topMargin = context.resources.getDimension(R.dimen.dp_32).toInt()
                if (journeyManager.currentLevels.size % 2 == 0) {
                    layoutParams.bottomMargin = ((context.resources.getDimension(R.dimen.dp_32) +
                            (context.resources.getDimension(R.dimen.dp_10) + TOP_GAP) * (i + 1))).toInt()
                }
            }
            itemView.layoutParams = layoutParams
            itemView.setOnClickListener {
            }
            itemViews.add(itemView)
        }

        // Repeats the same zig-zag and row rules as the margins, but in floats and at the marker's
        // horizontal centre.
        for (i in journeyManager.currentLevels.indices) {
            val x = if (i == journeyManager.currentLevels.size - 1 && journeyManager.currentLevels.size % 2 == 0) {
                max / 2f
            } else {
                if (i % 2 == 0) {
                    max / 2f
                } else {
                    if (i % 4 == 1) {
                        max / 2f + context.resources.getDimension(DimenRes.dp_118)
                    } else {
                        max / 2f - context.resources.getDimension(DimenRes.dp_118)
                    }
                }
            }
            var y = (context.resources.getDimension(R.dimen.dp_32) +
                    (context.resources.getDimension(R.dimen.dp_10) + TOP_GAP) * i)

            if (i == journeyManager.currentLevels.size - 1 && journeyManager.currentLevels.size % 2 == 0) {
                y = (context.resources.getDimension(R.dimen.dp_32) +
                        (context.resources.getDimension(R.dimen.dp_10) + TOP_GAP) * (i + 1))
            }
            // y matches the marker's bottom margin; onDraw converts it to a top-based centre.
            preciousPosition[i] = PointF(x, y)
        }

        val primaryColorS = Color.parseColor(primaryColor.parseAlpha(0.6f))
        paint.color = primaryColorS
        // Posted so the height read here is the measured height after layout, which then stays
        // fixed at that value.
        post {
            val layoutParams = layoutParams as FrameLayout.LayoutParams
            layoutParams.height = height
            this.layoutParams = layoutParams

            val layoutParams1 = touchCoverView.layoutParams
            layoutParams1.height = ScreenUtils.getScreenHeight(context) -
                    context.getString(R.string.dp_75).toInt() -
                    context.getString(R.string.dp_30).toInt()
            touchCoverView.layoutParams = layoutParams1
        }
    }

    fun isJourneyViewInitial(): Boolean {
        // Lets callers check whether initPoints has run, since reading the lateinit journeyManager
        // earlier would throw.
        return ::journeyManager.isInitialized
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // gapX is the corner radius and lineCornerGap the straight run before a corner.
        val gapX = context.resources.getDimension(DimenRes.dp_70)
        val lineCornerGap = context.resources.getDimension(DimenRes.dp_48)

        bgPath.reset()
        preBgPath.reset()
        afterBgPath.reset()

        // Builds one path segment per pair of neighbouring markers, choosing the corner shape by i
        // % 4 to match the zig-zag.
        for (i in 0 until itemViews.size - 1) {
            val position = preciousPosition.getValue(i)
            val position2 = preciousPosition.getValue(i + 1)
            val pointX = position.x
            // Flips the bottom-based y to canvas coordinates and moves from the bottom edge up to
            // the marker's centre.
            val pointY = height - position.y - (ITEM_WIDTH / 2f)
            val pointNextX = position2.x
            val pointNextY = height - position2.y - (ITEM_WIDTH / 2f)
            // With an even count, the last marker is centred directly above the one before it, so
            // a straight line joins them.
            if (i == itemViews.size - 2 && itemViews.size % 2 == 0) {
                bgPath.lineTo(pointNextX, pointNextY)
                continue
            }
            when (i % 4) {
                // Runs right from the centre marker, then arcs a quarter circle centred gapX left
                // of the next marker, from its lowest point up to the next marker's centre.
                0 -> {
                    val controlPointX = pointNextX - gapX
                    if (i == 0) {
                        bgPath.moveTo(pointX, pointY)
                    }
                    bgPath.lineTo(pointX + lineCornerGap, pointY)
                    bgPath.arcTo(controlPointX - gapX,
                            pointNextY - gapX,
                            controlPointX + gapX,
                            pointNextY + gapX,
                            90f, -90f, false)
                }
                // From the right marker, arcs upward around a centre gapX to its left, then runs
                // straight to the next centre marker.
                1 -> {
                    val controlPointX = pointX - gapX
                    bgPath.arcTo(controlPointX - gapX,
                            pointY - gapX,
                            controlPointX + gapX,
                            pointY + gapX,
                            0f, -90f, false)
                    bgPath.lineTo(pointNextX, pointNextY)
                }
                // Mirror of case 0: runs left, then arcs around a centre gapX right of the next
                // marker to reach it.
                2 -> {
                    val controlPointX = pointNextX + gapX
                    bgPath.lineTo(pointX - lineCornerGap, pointY)
                    bgPath.arcTo(controlPointX - gapX,
                            pointNextY - gapX,
                            controlPointX + gapX,
                            pointNextY + gapX,
                            90f, 90f, false)
                }
                // Mirror of case 1: arcs upward from the left marker, then runs straight to the
                // next centre marker.
                3 -> {
                    val controlPointX = pointX + gapX
                    bgPath.arcTo(controlPointX - gapX,
                            pointY - gapX,
                            controlPointX + gapX,
                            pointY + gapX,
                            180f, 90f, false)
                    bgPath.lineTo(pointNextX, pointNextY)
                }
            }
        }

        pathMeasure.setPath(bgPath, false)
        val totalLength = pathMeasure.length
        // Splits by index, not by real segment length. For example, 5 markers with currentIndex 2
        // give half the total length.
        val preStop = totalLength * currentIndex / (itemViews.size - 1)
        val dashStop = totalLength * (if (animateIndex >= 0F) animateIndex else currentIndex.toFloat()) / (itemViews.size - 1)

        // startWithMoveTo true makes each extracted piece begin with its own moveTo.
        pathMeasure.getSegment(0F, preStop, preBgPath, true)
        val primaryColorS = Color.parseColor(primaryColor)
        paint.color = primaryColorS
        drawPathSegmented(preBgPath, paint, canvas)

        // The rest of the route repeats the initPoints colour at 0.6 alpha.
        pathMeasure.getSegment(preStop, totalLength, afterBgPath, true)
        paint.color = Color.parseColor(primaryColor.parseAlpha(0.6f))
        drawPathSegmented(afterBgPath, paint, canvas)

        // Reset so the dashed overlay does not append to the completed part already drawn.
        preBgPath.reset()
        pathMeasure.getSegment(0F, dashStop, preBgPath, true)
        drawPathSegmented(preBgPath, dashPaint, canvas)
    }

    private val bounds = RectF()
    private val segmentPath = Path()
    private val segmentMeasure: PathMeasure = PathMeasure()

    // Paths taller than the canvas's maximum bitmap size are drawn in pieces
    fun drawPathSegmented(path: Path, paint: Paint, canvas: Canvas) {
        // Long routes are split by length into equal pieces. For example, length 10000 with a 4096
        // limit gives numSegments 2 and three pieces of about 3333.
        path.computeBounds(bounds, true)

        val maxSize = canvas.maximumBitmapWidth
        if (bounds.height() > maxSize) {
            segmentMeasure.setPath(path, false)

            val totalLength = segmentMeasure.length
            val numSegments = (totalLength / maxSize).toInt()
            val segmentLength: Float = totalLength / (numSegments + 1).toFloat()

            for (i in 0..numSegments) {
                segmentPath.reset()

                val startD = i * segmentLength
                val stopD = (i + 1) * segmentLength

                segmentMeasure.getSegment(startD, stopD, segmentPath, true)

                canvas.drawPath(segmentPath, paint)
            }
        } else {
            canvas.drawPath(path, paint)
        }
    }

    /**
     * Returns initialScrollOffset unless the marker sits more than 40% of the visible height above
     * the bottom; then it scrolls up by the excess so the marker stays at that 40% line.
     */
    fun computeScrollOffset(scrollHeightWithPadding: Int, initialScrollOffset: Int, index: Int): Int {
        val viewView: View = itemViews[index]
        val distance = height - viewView.bottom
        var offset: Int = initialScrollOffset
        val unloadedHeight = distance + scrollView.paddingBottom
        val progressViewPosition = scrollHeightWithPadding * 0.4f
        if (unloadedHeight > progressViewPosition) {
            offset = initialScrollOffset - (unloadedHeight - progressViewPosition).toInt()
        }
        return offset
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    fun updateView(touchCoverView: View) {
        val currentLevelIndex: Int = journeyManager.currentIndex
        // Clamped so itemViews[currentIndex] stays in range; the loop below compares with the
        // unclamped value, so a past-the-end index marks every level UNLOCKED.
        currentIndex = if (currentLevelIndex >= itemViews.size) {
            itemViews.size - 1
        } else {
            journeyManager.currentIndex
        }
        val beforeIndex = journeyManager.beforeIndex
        val viewView = itemViews[currentIndex]
        // Earlier levels are UNLOCKED without a number, and the current and later levels get their
        // 1-based number.
        for ((index, itemView) in itemViews.withIndex()) {
            if (index < journeyManager.currentIndex) {
                itemView.bindView(JourneyItemView.LevelState.UNLOCKED, primaryColor, journeyManager.currentLevels[index].special_type)
            } else if (index == journeyManager.currentIndex) {
                itemView.bindView(JourneyItemView.LevelState.CURRENT, primaryColor, journeyManager.currentLevels[index].special_type, index + 1)
            } else {
                itemView.bindView(JourneyItemView.LevelState.LOCKED, primaryColor, journeyManager.currentLevels[index].special_type, index + 1)
            }
        }

        val scrollHeightWithPadding = scrollView.height - scrollView.paddingTop
        // Scroll position at which the bottom of this view's content is shown.
        val initialScrollOffset = height - scrollView.height + scrollView.paddingTop + scrollView.paddingBottom
        // Only forward progress animates; otherwise the ScrollView jumps straight to the current
        // marker.
        if (beforeIndex < currentIndex) {
            val start: Int = computeScrollOffset(scrollHeightWithPadding, initialScrollOffset, beforeIndex)
            val end: Int = computeScrollOffset(scrollHeightWithPadding, initialScrollOffset, currentIndex)

            scrollView.scrollTo(0, start)
            // Starts the dashed overlay at the previous index before the delayed animator takes
            // over.
            animateIndex = beforeIndex.toFloat()
            invalidate()

            val animator = ValueAnimator.ofFloat(0F, 1F)
            animator.duration = 800L
            // Runs 0 to 1 over 800 ms after a 300 ms delay with ease-in-out, handing the scroll
            // range and start index to JourneyScrollUpdateListener.
            animator.addUpdateListener(JourneyScrollUpdateListener(this, beforeIndex, start, end))
            animator.interpolator = BezierInterpolator.easeInOut()
            animator.startDelay = 300L

            // Swallow taps while the progress animation runs
            touchCoverView.setOnClickListener {
            }
            touchCoverView.isVisible = true
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Clearing animateIndex returns the overlay to currentIndex, and hiding the cover
                // lets taps through again.
                override fun onAnimationEnd(animation: Animator) {
                    animateIndex = -1F
                    invalidate()
                    touchCoverView.isVisible = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()
        } else {
            val distance = height - viewView.bottom
            val unloadedHeight = distance + scrollView.paddingBottom
            val progressViewPosition = scrollHeightWithPadding * 0.4f
            if (unloadedHeight > progressViewPosition) {
                val moveValue: Float = unloadedHeight - progressViewPosition
                scrollView.scrollTo(0, initialScrollOffset - moveValue.toInt())
            } else {
                scrollView.scrollTo(0, initialScrollOffset)
            }
        }
        // Stores JourneyManager.currentIndex as beforeIndex, so a later updateView animates only
        // if the index has grown past it.
        journeyManager.beforeIndex = JourneyManager.currentIndex
    }
}
