/*
 * Animates collected elements flying out of puzzle pieces into a collect bar, whatever the kind
 * value is, since run() has only an else branch. run() shows the bar's top layout and sums the
 * anchor counts of the chosen pieces. Under a lock on the bar it adds that sum to
 * RankManager.collectNum and reserves that many idle item views, creating more when too few are
 * idle. Each reserved view bursts outward from its piece's screen centre, and its end action,
 * ElementDelayRunnable, carries on the flight using the delay, scale and offsets computed here. A
 * HideElementRunnable is posted afterwards.
 */
package androidx.media3.exoplayer.drm

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.minovex.game.mobile.func.game.widget.CollectElementItemView
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.zoom.JigsawZoomLayout2

import game.plugin.CoordinateConverter as PieceLayoutHelper
import app.game.effects.CollectBarView
import app.game.effects.ElementDelayRunnable
import app.game.effects.HideElementRunnable
import app.grid.PuzzleGame
import app.sound2.SoundManager

import kotlin.math.cos
import kotlin.math.sin

/**
 * All stored objects are typed Any? and only cast inside run(), so an argument of the wrong type
 * fails with ClassCastException when the task runs, not when it is built.
 */
class TaskRunnable : Runnable {
    // Selects which deferred call run() performs
    val kind: Int
    val target: Any?
    val payload: Any?
    val source: Any?
    val size: Int
    val extra: Any?

    override fun run() {
        when (kind) {
            else -> {
                val timingHub = target as CollectBarView
                val targets = payload as HashSet<*>
                val puzzleGame = source as PuzzleGame
                val pieceRandomHelper = extra as JigsawZoomLayout2
                val elementSize = size

                val anyAnimated = timingHub.itemViews.any { it.isAnimating }

                // If views are already flying or the bar is bound, the layout is shown opaque at
                // once; otherwise it fades in over 300 ms.
                if (anyAnimated || timingHub.uiBound) {
                    timingHub.elementTopLayout.clearAnimation()
                    timingHub.elementTopLayout.alpha = 1f
                    timingHub.elementTopLayout.visibility = View.VISIBLE
                } else {
                    timingHub.elementTopLayout.clearAnimation()
                    timingHub.elementTopLayout.alpha = 0f
                    timingHub.elementTopLayout.visibility = View.VISIBLE
                    timingHub.elementTopLayout.animate().alpha(1f).setDuration(300).start()
                }

                // Indexes are read as Number, so Int or Long entries both work; HashSet order is
                // unspecified, so it also decides which reserved views each piece gets.
                val pieces = targets.map { (it as Number).toInt() }.map { idx -> puzzleGame.getCheckPieceAt(idx) }
                val totalAnchors = pieces.sumOf { it.anchorIndex }

                var animatedList: List<CollectElementItemView> = emptyList()
                // Counting idle views, creating new ones and flagging the reserved ones all happen
                // under the bar's lock, so two runs on the same bar cannot claim the same idle
                // view.
                synchronized(timingHub) {
                    RankManager.collectNum = RankManager.collectNum + totalAnchors

                    timingHub.elementNumTempText.text = (timingHub.ownedCount + totalAnchors).toString()

                    val allItems = timingHub.itemViews
                    val availableViews = allItems.filter { !it.isAnimating }

                    // Example: 3 idle views and 5 anchors give needMore 2 and create 10 views,
                    // leaving 8 spare for later batches.
                    if (availableViews.size < totalAnchors) {
                        val needMore = totalAnchors - availableViews.size
                        val createCount = needMore + 8

                        for (i in 0 until createCount) {
                            val ctx = timingHub.context
                            val itemView = CollectElementItemView(ctx)
                            // New views start at 100 by 100 and hidden; each is resized to size
                            // when it is used.
                            timingHub.addView(itemView, 100, 100)
                            itemView.setScaleType(ImageView.ScaleType.FIT_XY)
                            itemView.setVisibility(View.GONE)
                            timingHub.itemViews.add(itemView)

                            RankManager.loadImageView(timingHub.getContext(), RankManager.ImageType.ELEMENT_PIC, itemView)
                        }
                    }

                    // Reserve the idle views that will fly for this batch
                    val finalAvailableViews = timingHub.itemViews.filter { !it.isAnimating }
                    // After the top-up at least totalAnchors views are idle, so this list has
                    // exactly totalAnchors entries, which the cursor ranges below index into.
                    animatedList = finalAvailableViews.take(totalAnchors)

                    for (v in animatedList) {
                        v.isAnimating = true
                    }
                }

                // Window position of the bar's icon, which is where the elements fly to.
                val startPos = IntArray(2)
                timingHub.elementIcon.getLocationInWindow(startPos)

                var cursor = 0

                for (piece in pieces) {
                    val anchor = piece.anchorIndex
                    // Pieces without anchors take no views; anchorIndex is then zeroed, so a later
                    // run skips this piece.
                    if (anchor <= 0) continue

                    puzzleGame.gameInfo.collectElementTimes++
                    piece.anchorIndex = 0

                    piece.imgElement?.visibility = View.GONE

                    val pieceEnd = cursor + anchor
                    // Elements spread evenly around a full circle, e.g. 4 anchors give 90 degrees
                    // (integer division, so 7 give 51). On the first column 3 anchors step 90
                    // degrees to point up, right and down, away from the edge; on the last column
                    // the negative step points them up, left and down.
                    var angleStep = 360 / anchor

                    val col = piece.column
                    if (col == 0 && anchor > 1) {
                        angleStep = 180 / (anchor - 1)
                    } else if (col == puzzleGame.gridWidth - 1 && anchor > 1) {
                        angleStep = -180 / (anchor - 1)
                    }

                    val pieceCenter = piece.getCenterPosInWindow(puzzleGame)
                    val sx = PieceLayoutHelper.getPosXInScreen(pieceCenter[0], pieceRandomHelper)
                    val sy = PieceLayoutHelper.getPosYInScreen(pieceCenter[1], pieceRandomHelper)

                    // Offset from the piece centre to the icon centre, which ElementDelayRunnable
                    // uses for the second leg.
                    val dx = startPos[0] - sx + timingHub.elementIcon.width / 2
                    val dy = startPos[1] - sy + timingHub.elementIcon.height / 2

                    // Delay is capped at 100 ms, so 10 anchors give 50 ms.
                    val delay = minOf(100, 500 / anchor)
                    // Scale at which a view matches the icon's width, e.g. icon 60 and size 120
                    // give 0.5.
                    val scaleEnd = timingHub.elementIcon.width * 1.0f / elementSize

                    for (i in cursor until pieceEnd) {
                        val iv = animatedList[i]

                        val lp = iv.layoutParams as FrameLayout.LayoutParams
                        lp.width = elementSize
                        lp.height = elementSize
                        // Margins put the view's centre on the piece centre.
                        lp.setMarginStart((sx - elementSize / 2).toInt())
                        lp.topMargin = (sy - elementSize / 2).toInt()
                        iv.setLayoutParams(lp)

                        iv.clearAnimation()
                        // Pooled views may keep scale and offset from an earlier flight, so both
                        // are reset first.
                        iv.setScaleX(0f)
                        iv.setScaleY(0f)
                        iv.setTranslationX(0f)
                        iv.setTranslationY(0f)
                        iv.visibility = View.VISIBLE
                        iv.alpha = 1f

                        // Random jitter of -10 to 9 degrees, e.g. the third element with step 90
                        // lands between 170 and 189.
                        val angle = kotlin.random.Random.nextInt(20) - 10 + (i - cursor) * angleStep
                        // Special pieces grow to 1.66 to 2.0; other pieces grow to 0.66 to 1.0.
                        val scale = if (piece.isSpecialPiece()) {
                            1.66f + kotlin.random.Random.nextFloat() * 0.34f
                        } else {
                            0.66f + kotlin.random.Random.nextFloat() * 0.34f
                        }

                        val rnd = kotlin.random.Random.nextFloat() + 0.5f
                        val baseWidth = piece.width
                        val pieceSize = puzzleGame.boardScale * (baseWidth * rnd)
                        // Outward distance, scaled by a random factor in 0.5 to 1.5, the board
                        // scale and the zoom.
                        val centerDist = pieceSize * pieceRandomHelper.zoom / piece.gridWidth

                        iv.isEnhancedAnim = false

                        (timingHub.elementIcon as? CollectElementItemView)?.isEnhancedAnim = false

                        // Scale and translation both run for 600 ms, but only the scale animation
                        // carries the end action that starts the next leg.
                        iv.animate()
                            .scaleX(scale)
                            .scaleY(scale)
                            .setInterpolator(BezierInterpolator.easeOut())
                            .setDuration(600)
                            .withEndAction(ElementDelayRunnable(iv, delay, i, cursor, scaleEnd, dx, dy, timingHub))
                            .start()

                        iv.animate()
                            .translationX((sin(Math.toRadians(angle.toDouble())) * centerDist).toFloat())
                            .translationY((-cos(Math.toRadians(angle.toDouble())) * centerDist).toFloat())
                            .setInterpolator(BezierInterpolator.easeOut())
                            .setDuration(600)
                            .start()
                    }

                    cursor = pieceEnd
                }

                SoundManager.getInstance().playElementsExplosion()
                // The hide task runs after 800 + 1200 + 200 = 2200 ms.
                timingHub.elementTopLayout.postDelayed(
                    HideElementRunnable(timingHub, puzzleGame, 0),
                    800 + 600L * 2 + 200
                )
            }
        }
    }

    /**
     * Both constructors set the same fields; they differ only in where size sits among the
     * arguments.
     */
    constructor(target: Any?, size: Int, payload: Any?, source: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.size = size
        this.payload = payload
        this.source = source
        this.extra = extra
    }

    constructor(target: Any?, payload: Any?, source: Any?, extra: Any?, size: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.source = source
        this.extra = extra
        this.size = size
    }
}
