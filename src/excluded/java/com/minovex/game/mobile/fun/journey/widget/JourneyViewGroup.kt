/*
 * Lays out the levels of a journey as square item views in a zigzag column growing up from the
 * bottom, and draws a rounded path through their centres inside a parent ScrollView. initPoints
 * must run first, once this view has a width: it rebuilds the children, records each item's centre
 * in preciousPosition, then posts updateView. updateView binds each item's state, scrolls to the
 * current level and can animate from the last saved progress to the current one. onDraw rebuilds
 * the path from preciousPosition on every frame. It splits the path into a completed part, an
 * uncompleted part and a dashed overlay driven by animateIndex.
 */
package com.minovex.game.mobile.`fun`.journey.widget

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
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import color.ColorShades
import com.minovex.game.mobile.widget.BezierInterpolator
import jigsaw.puzzle.game.banana.R
import journey.JourneyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class JourneyViewGroup constructor(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {
    /**
     * Side length in pixels of every item view; items are added as ITEM_WIDTH by ITEM_WIDTH
     * squares and the path runs through their centres, half of this above each item's bottom.
     */
    val ITEM_WIDTH =
        context.resources.getDimensionPixelSize(R.dimen.dp_72)
    lateinit var journeyManager: JourneyManager
    /**
     * Index of the level shown as current, clamped by updateView to the last item so it can index
     * items safely.
     */
    var currentIndex = DEFAULT_INDEX
    /**
     * Combined with dp_10, this sets the vertical step between consecutive levels in both the item
     * margins and preciousPosition.
     */
    val TOP_GAP = context.resources.getDimensionPixelSize(R.dimen.dp_60)
    /**
     * Fractional level index for the dashed overlay while the progress animation runs; -1 means no
     * animation, and onDraw then uses currentIndex.
     */
    var animateIndex = -1f
    private lateinit var scrollView: ScrollView
    val paint: Paint = Paint()
    private val items = ArrayList<JourneyItemView>()
    /**
     * Built on first use, so journeyManager must be assigned and its journey non-null by then; it
     * adds a leading '#' so Color.parseColor can read it.
     */
    private val primaryColor: String by lazy {
        "#${journeyManager.journey!!.primary_color}"
    }
    private val dashPaint = Paint()
    /**
     * Keyed by level index; x is the item's horizontal centre and y is the distance of the item's
     * bottom above this view's bottom edge, the same value as its bottomMargin.
     */
    val preciousPosition = HashMap<Int, PointF>()
    val bgPath = Path()
    /**
     * Made over the still-empty bgPath; onDraw calls setPath again after rebuilding bgPath, so the
     * length is always measured on the current path.
     */
    val pathMeasure = PathMeasure(bgPath, false)
    /**
     * Scratch paths filled by getSegment in onDraw; preBgPath is used twice, first for the
     * completed part and then for the dashed overlay.
     */
    val preBgPath = Path()
    val afterBgPath = Path()

    init {
        paint.color = Color.BLACK
        paint.strokeWidth = context.resources.getDimension(R.dimen.dp_8)
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        // A ViewGroup skips onDraw by default, and the path is drawn in onDraw, so drawing must be
        // turned on here.
        setWillNotDraw(false)
        dashPaint.color = Color.WHITE
        dashPaint.style = Paint.Style.STROKE
        dashPaint.strokeWidth = context.resources.getDimension(R.dimen.dp_4)
        // Dashes and gaps of dp_8 each, with the pattern shifted by dp_2.
        dashPaint.pathEffect = DashPathEffect(
            floatArrayOf(
                context.resources.getDimension(R.dimen.dp_8),
                context.resources.getDimension(R.dimen.dp_8)
            ),
            context.resources.getDimension(R.dimen.dp_2)
        )
        dashPaint.isAntiAlias = true
    }

    /**
     * Works out the scroll position that keeps item index's bottom no higher than 40% of the
     * visible height above the viewport's bottom. totalScrollY is the scroll value that shows the
     * bottom of the content. For example, with height 1000 and an item bottom 900 px above the
     * content bottom, the offset is 500 and the result is totalScrollY - 500. Items lower than 400
     * px just get totalScrollY.
     */
    fun computeScrollOffset(height: Int, totalScrollY: Int, index: Int): Int {
        val currentBottom = items[index].bottom
        val currentHeight = this.height - currentBottom + scrollView.paddingBottom
        if (currentHeight > height * 0.4f) {
            val offset = currentHeight - height * 0.4f
            return totalScrollY - offset.toInt()
        } else {
            return totalScrollY
        }
    }

    fun initPoints(journeyManager: JourneyManager, touchCoverView: View) {
        // The parent must be a ScrollView or this cast throws; later scroll calls go through this
        // reference.
        scrollView = parent as ScrollView
        this.journeyManager = journeyManager
        val width = this.width
        // Clearing both the list and the children lets initPoints run again without leaving
        // duplicate items.
        items.clear()
        removeAllViews()
        val gap = TOP_GAP.toFloat()
        // 初始化关卡UI
        for (i in 0 until journeyManager.levels().size) {
            // Left margin for the zigzag: even indices are centred, i % 4 == 1 sits dp_118 to the
            // right and i % 4 == 3 dp_118 to the left. With an even count, the last item is forced
            // to the centre.
            val specialGap =
                if (i == journeyManager.levels().size - 1 && journeyManager.levels().size % 2 == 0) {
                    width / 2 - ITEM_WIDTH / 2
                } else if (i % 2 == 0) {
                    width / 2 - ITEM_WIDTH / 2
                } else {
                    if (i % 4 == 1) {
                        width / 2 - ITEM_WIDTH / 2 + resources.getDimensionPixelSize(R.dimen.dp_118)
                    } else {
                        width / 2 - ITEM_WIDTH / 2 - resources.getDimensionPixelSize(R.dimen.dp_118)
                    }
                }
            val childView = JourneyItemView(context)
            addView(childView, ITEM_WIDTH, ITEM_WIDTH)
            val layoutParams = childView.layoutParams as LayoutParams
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.leftMargin = specialGap
            // Items are stacked up from the bottom. For example, level 3 sits (dp_10 + TOP_GAP) *
            // 3 + dp_32 above the bottom edge.
            layoutParams.bottomMargin =
                (((resources.getDimension(R.dimen.dp_10) + gap) * i + resources.getDimension(R.dimen.dp_32)).toInt())
            // The topmost item gets a top margin, which FrameLayout counts when measuring with
            // margins, so space stays above it. With an even count it also moves up one extra
            // step, because it is centred right after another centred level.
            if (i == journeyManager.levels().size - 1) {
                layoutParams.topMargin = resources.getDimension(R.dimen.dp_32).toInt()
                if (journeyManager.levels().size % 2 == 0) {
                    layoutParams.bottomMargin =
                        (((resources.getDimension(
                            R.dimen.dp_10
                        ) + gap) * (i + 1) + resources.getDimension(R.dimen.dp_32)).toInt())
                }
            }
            childView.layoutParams = layoutParams
            // Setting a listener marks each item clickable, even though the listener does nothing.
            childView.setOnClickListener { }
            items.add(childView)
        }

        // 初始化点坐标
        for (i in 0 until journeyManager.levels().size) {
            val xPosition =
                if (i == journeyManager.levels().size - 1 && journeyManager.levels().size % 2 == 0) {
                    width / 2f
                } else if (i % 2 == 0) {
                    width / 2f
                } else {
                    if (i % 4 == 1) {
                        width / 2f + resources.getDimension(R.dimen.dp_118)
                    } else {
                        width / 2f - resources.getDimension(R.dimen.dp_118)
                    }
                }
            // Must match the bottomMargin formula above, including the extra step for the last
            // item of an even count, or the path would miss the items.
            var yPosition =
                (resources.getDimension(R.dimen.dp_10) + gap) * i + resources.getDimension(R.dimen.dp_32)
            if (i == journeyManager.levels().size - 1 && journeyManager.levels().size % 2 == 0) {
                yPosition =
                    (resources.getDimension(
                        R.dimen.dp_10
                    ) + gap) * (i + 1) + resources.getDimension(R.dimen.dp_32)
            }
            preciousPosition[i] = PointF(xPosition, yPosition)
        }
        paint.color = Color.parseColor(ColorShades.shade(primaryColor))
        // Posted so updateView runs after the new children are laid out, since it reads item
        // bottoms and this view's height.
        post { updateView(touchCoverView) }
    }

    /**
     * True once initPoints has assigned journeyManager.
     */
    fun isJourneyViewInitial() = this::journeyManager.isInitialized

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radiusOffset = resources.getDimension(R.dimen.dp_70)
        val roundRadius = resources.getDimension(R.dimen.dp_48)
        bgPath.reset()
        preBgPath.reset()
        afterBgPath.reset()

        // 初始化路径
        val lastCurrentIndex = if (animateIndex >= 0f) animateIndex else currentIndex.toFloat()
        for (i in 0 until items.size - 1) {
            val nextPoint = preciousPosition[i]!!
            val nextNextPoint = preciousPosition[i + 1]!!
            // Turns the stored distance above the bottom into canvas y at the item's centre, half
            // an item above its bottom.
            val start = nextPoint.x to height - nextPoint.y - ITEM_WIDTH / 2f
            val end = nextNextPoint.x to height - nextNextPoint.y - ITEM_WIDTH / 2f
            // With an even count, the final segment joins two centred levels, so it is a straight
            // vertical line instead of a curve.
            if (i == items.size - 2 && items.size % 2 == 0) {
                bgPath.lineTo(end.first, end.second)
            } else {
                // Horizontal centre of the corner arc's oval, one radiusOffset in from the side
                // point of the segment, so the arc is tangent to that point.
                val x1 =
                    if (i % 4 == 0) {
                        end.first - radiusOffset
                    } else if (i % 4 == 1) {
                        start.first - radiusOffset
                    } else if (i % 4 == 2) {
                        end.first + radiusOffset
                    } else {
                        start.first + radiusOffset
                    }
                // Segments cycle through four shapes: centre to right, right to centre, centre to
                // left and left to centre. Only the first segment uses moveTo; every later one
                // continues from the path's current point.
                if (i % 4 == 0) {
                    val x1Offset = x1 - radiusOffset
                    val x2Offset = x1 + radiusOffset
                    val y1Offset = end.second - radiusOffset
                    val y2Offset = end.second + radiusOffset
                    if (i == 0) {
                        bgPath.moveTo(start.first, start.second)
                        bgPath.lineTo(start.first + roundRadius, start.second)
                    } else {
                        bgPath.lineTo(start.first + roundRadius, start.second)
                    }
                    // Sweeps from the oval's bottom to its right-hand point, which is exactly the
                    // end item's centre; the path draws a straight link from the short horizontal
                    // stub to the arc's start.
                    bgPath.arcTo(x1Offset, y1Offset, x2Offset, y2Offset, 90f, -90f, false)
                } else if (i % 4 == 1) {
                    val x1Offset = x1 - radiusOffset
                    val x2Offset = x1 + radiusOffset
                    val y1Offset = start.second - radiusOffset
                    val y2Offset = start.second + radiusOffset
                    // Starts at the oval's right point, which is the start item's centre, and
                    // sweeps up to its top, then runs straight to the centred end item.
                    bgPath.arcTo(x1Offset, y1Offset, x2Offset, y2Offset, 0f, -90f, false)
                    bgPath.lineTo(end.first, end.second)
                } else if (i % 4 == 2) {
                    val x1Offset = x1 - radiusOffset
                    val x2Offset = x1 + radiusOffset
                    val y1Offset = end.second - radiusOffset
                    val y2Offset = end.second + radiusOffset
                    // Mirror of the centre-to-right case: a stub to the left, then an arc from the
                    // oval's bottom to its left point, which lands on the end item's centre.
                    bgPath.lineTo(start.first - roundRadius, start.second)
                    bgPath.arcTo(x1Offset, y1Offset, x2Offset, y2Offset, 90f, 90f, false)
                } else {
                    val x1Offset = x1 - radiusOffset
                    val x2Offset = x1 + radiusOffset
                    val y1Offset = start.second - radiusOffset
                    val y2Offset = start.second + radiusOffset
                    // Starts at the oval's left point, the start item's centre, curves up to its
                    // top, then runs straight to the centred end item.
                    bgPath.arcTo(x1Offset, y1Offset, x2Offset, y2Offset, 180f, 90f, false)
                    bgPath.lineTo(end.first, end.second)
                }
            }
        }

        // 画背景
        pathMeasure.setPath(bgPath, false)
        val pathLength = pathMeasure.length
        // The path is split by index, not by distance to each item, so each level gets an equal
        // share. For example, with 5 items and currentIndex 2, half the length counts as
        // completed.
        val currentLength = pathLength * currentIndex / (items.size - 1)
        val lastProgressLength = lastCurrentIndex * pathLength / (items.size - 1)
        // The last argument starts each extracted segment with moveTo, so the segments are drawn
        // as separate pieces.
        pathMeasure.getSegment(0f, currentLength, preBgPath, true)
        // 画已完成背景
        paint.color = Color.parseColor(primaryColor)
        canvas.drawPath(preBgPath, paint)
        // 画未完成背景
        pathMeasure.getSegment(currentLength, pathLength, afterBgPath, true)
        paint.color = Color.parseColor(ColorShades.shade(primaryColor))
        canvas.drawPath(afterBgPath, paint)
        preBgPath.reset()
        // Drawn last, so the dashed line lies on top of both coloured parts up to the animated or
        // current position.
        pathMeasure.getSegment(0f, lastProgressLength, preBgPath, true)
        // 画动画持续
        canvas.drawPath(preBgPath, dashPaint)
    }

    /**
     *  更新视图
     */
    fun updateView(touchCoverView: View) {
        // Clamped because progress can exceed the last level index, while currentIndex is used to
        // index items.
        currentIndex =
            if (journeyManager.currentProgress >= items.size) items.size - 1 else journeyManager.currentProgress
        val lastProgress = journeyManager.lastProgress
        val currentItem = items[currentIndex]
        for ((index, child) in items.withIndex()) {
            val config = journeyManager.levels()[index]
            val type = config.special_type
            // Uses the unclamped progress, so when progress reaches or passes the item count,
            // every item binds as UNLOCKED.
            val state =
                if (index < journeyManager.currentProgress) JourneyItemView.State.UNLOCKED
                else if (index == journeyManager.currentProgress) JourneyItemView.State.CURRENT
                else JourneyItemView.State.LOCKED
            // Items not yet completed also receive their 1-based position; completed items are
            // bound without it.
            if (index < journeyManager.currentProgress) {
                child.bindView(state, primaryColor, type)
            } else {
                child.bindView(state, primaryColor, type, index + 1)
            }
        }
        val delayStart = 300L
        // Visible height used as the 40% reference in computeScrollOffset.
        val height = scrollView.height - scrollView.paddingTop
        // Largest scroll value, the one that shows the bottom of the content: content height minus
        // the scroll view's inner height.
        val totalScrollY =
            (this.height - scrollView.height) + scrollView.paddingTop + scrollView.paddingBottom
        // Animates only when progress moved forward since the last saved value; otherwise it jumps
        // straight to the current level.
        if (lastProgress < currentIndex) {
            // 转起来
            val fromData = computeScrollOffset(height, totalScrollY, lastProgress)
            val toData = computeScrollOffset(height, totalScrollY, currentIndex)
            // Jumps to the old level first and sets animateIndex, so the frame before the delayed
            // start already shows the old progress.
            scrollView.scrollTo(0, fromData)
            animateIndex = lastProgress.toFloat()
            invalidate()
            val animate = ValueAnimator.ofFloat(0f, 1f)
            animate.duration = 800L
            animate.addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                animateIndex = lastProgress + (currentIndex - lastProgress) * fraction
                scrollView.scrollTo(0, (fromData + (toData - fromData) * fraction).toInt())
                invalidate()
            }
            animate.interpolator = BezierInterpolator.easeInOut()
            animate.startDelay = delayStart
            // The cover view is shown, with a no-op listener so it takes clicks, until the
            // animation ends.
            touchCoverView.setOnClickListener { }
            touchCoverView.visibility = View.VISIBLE
            animate.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Resetting animateIndex to -1 makes onDraw fall back to currentIndex, so the
                // dashed overlay rests on the current level.
                override fun onAnimationEnd(animation: Animator) {
                    animateIndex = -1f
                    invalidate()
                    touchCoverView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animate.start()
        } else {
            // Same rule as computeScrollOffset, applied to the current item without animation.
            val currentHeight = this.height - currentItem.bottom + scrollView.paddingBottom
            if (currentHeight > height * 0.4f) {
                val offset = currentHeight - height * 0.4f
                scrollView.scrollTo(0, totalScrollY - offset.toInt())
            } else {
                scrollView.scrollTo(0, totalScrollY)
            }
        }
        val progress = journeyManager.currentProgress
        // The saved value is copied into a local before the IO coroutine starts, so it writes the
        // progress read here.
        MainScope().launch(Dispatchers.IO) { JourneyManager.saveProgress(progress) }
        JourneyManager.lastProgress = progress
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
