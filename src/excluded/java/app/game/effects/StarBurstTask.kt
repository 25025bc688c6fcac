/*
 * Shoots a burst of star image views out from the center of each listed piece, reusing stars kept
 * in a pool on the shining view. A run first picks a random star count for each piece and lays all
 * pieces' stars out in one flat list using running offsets. Then, under a lock on the shining
 * view, it claims idle stars, creating more when too few are idle, and marks them animating. Each
 * star is then placed on its piece's center and animated outward, at angles spread evenly around a
 * circle with a little random jitter. Which constructor is called fixes the mode, and this task
 * only ever sets animating to true.
 */
package app.game.effects

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.game.JigsawPieceView
import app.grid.PuzzleGame
import com.minovex.game.mobile.func.game.widget.StarsShiningView
import com.minovex.game.mobile.widget.BezierInterpolator
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * mode 0 scales the stars with the piece and picks each angle while animating,
 * mode 1 uses unscaled stars with angles chosen up front.
 */
class StarBurstTask private constructor(
    private val mode: Int,
    private val pieceIds: HashSet<Int>,
    private val shiningView: StarsShiningView,
    private val piece: JigsawPieceView?,
    private val cellSize: Int,
    private val board: PuzzleGame,
    private val tier: StarsShiningView.ShineTier,
) : Runnable {

    /**
     * Selects mode 0. It differs from the other public constructor only in passing piece before
     * cellSize, and that parameter order is how a caller picks the mode.
     */
    constructor(
        pieceIds: HashSet<Int>,
        shiningView: StarsShiningView,
        piece: JigsawPieceView?,
        cellSize: Int,
        board: PuzzleGame,
        tier: StarsShiningView.ShineTier,
    ) : this(0, pieceIds, shiningView, piece, cellSize, board, tier)

    /**
     * Selects mode 1, which uses preset angles; here cellSize comes second and piece fifth.
     */
    constructor(
        pieceIds: HashSet<Int>,
        shiningView: StarsShiningView,
        cellSize: Int,
        board: PuzzleGame,
        piece: JigsawPieceView?,
        tier: StarsShiningView.ShineTier,
    ) : this(1, pieceIds, shiningView, piece, cellSize, board, tier)

    override fun run() {
        // Any nonzero mode takes the preset-angle path.
        if (mode != 0) {
            runWithPresetAngles()
            return
        }
        val piecesSize = pieceIds.size
        // childrenCounts[i] is how many stars piece i gets, and childrenOffsets[i] is where its
        // run starts in the flat children list; counts 4, 3, 5 give offsets 0, 4, 7 and a total of
        // 12.
        val childrenCounts = IntArray(piecesSize)
        val childrenOffsets = IntArray(piecesSize)
        var total = 0
        // 每一片奖励粒子数量的取值范围
        val range = StarsShiningView.rangeFor(piecesSize)

        // When a piece is given, stars start at its current scaleX and every distance is
        // multiplied by it; without a piece the factor is 1.
        val baseScale = piece?.scaleX ?: 1f
        // The star's edge length in pixels, truncated when converted; a cellSize of 600 with a
        // gridWidth of 6 gives 120.
        val startRadius = cellSize * 1.2f / board.gridWidth
        val starSize = startRadius.toInt()
        for (i in 0 until piecesSize) {
            childrenOffsets[i] = total
            // Picks a count from range.first to range.second inclusive; for a range of 3 to 5,
            // nextInt(3) yields 0 to 2, so 3 to 5 stars.
            childrenCounts[i] = range.first + Random.nextInt(range.second - range.first + 1)
            total += childrenCounts[i]
        }
        var children = listOf<AnimatedImageView>()
        // Finding idle stars and marking them animating happen under one lock, so tasks locking
        // the same view cannot claim the same star.
        synchronized(shiningView) {
            val icon = if (tier == StarsShiningView.ShineTier.GOLD) shiningView.goldDrawable else shiningView.normalDrawable
            val recycledViews = shiningView.starViews.filter { !it.animating }
            // Only the shortfall is created; when enough stars are idle this is zero or negative
            // and nothing is added.
            val addition = total - recycledViews.size

            if (addition > 0) {
                repeat(addition) {
                    val imageView = AnimatedImageView(shiningView.context)
                    shiningView.addView(imageView, starSize, starSize)
                    shiningView.starViews.add(imageView)
                    // New stars get the icon here. Reused stars get it again when claimed below.
                    imageView.setImageDrawable(icon)
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    imageView.visibility = View.GONE
                }
            }
            // Filtered again after the pool grows so the new stars are included; take(total)
            // leaves any extra idle stars unclaimed.
            children = shiningView.starViews.filter { !it.animating }.take(total)
            children.forEach { it.animating = true }
        }
        pieceIds.forEachIndexed { index, id ->
            val source = piece ?: board.getCheckPieceAt(id)
            val childrenCount = childrenCounts[index]

            for (i in 0 until childrenCount) {
                val star = children[childrenOffsets[index] + i]
                star.setImageDrawable(if (tier == StarsShiningView.ShineTier.GOLD) shiningView.goldDrawable else shiningView.normalDrawable)
                // A reused star keeps the scale and translation from its last burst, so they are
                // reset before it is placed.
                star.clearAnimation()
                star.scaleX = baseScale
                star.scaleY = baseScale
                star.translationX = 0f
                star.translationY = 0f
                val layoutParams = (star.layoutParams as FrameLayout.LayoutParams)
                val pieceCenter = source.getCenterPosInWindow(board)
                // Subtracting half the star size centers the star on the piece; a center of (300,
                // 400) with a 120-pixel star gives margins of 240 and 340.
                layoutParams.leftMargin = (pieceCenter[0] - starSize / 2).toInt()
                layoutParams.topMargin = (pieceCenter[1] - starSize / 2).toInt()
                star.layoutParams = layoutParams
                star.visibility = View.VISIBLE
                val angleStep = 360 / childrenCounts[index]
                // angle = 规则角度 + 随机角度
                val angle = angleStep * i + (Random.nextInt(20) - 10)
                // The target scale falls in [0.2, 1.0) and is then multiplied by baseScale.
                val scale = 0.2f + Random.nextFloat() * 0.8f
                // The distance is 0.5 to 1.5 times the piece's width, scaled by the board and
                // divided by the piece's gridWidth.
                val distance = (0.5f + Random.nextFloat()) * source.width * board.boardScale / source.gridWidth * baseScale

                // Scaling runs for 600 ms and carries the end action; the translation below starts
                // as a separate 1000 ms batch, so the star keeps moving after its scaling has
                // finished.
                star.animate().scaleX(scale * baseScale).scaleY(scale * baseScale)
                    .setInterpolator(BezierInterpolator.easeOut())
                    .setDuration(600L).withEndAction(BoardStarAnimatorListener(star, 4))
                    .start()
                star.animate()
                    .translationX((distance * cos(Math.toRadians(angle.toDouble()))).toFloat())
                    .translationY((distance * sin(Math.toRadians(angle.toDouble()))).toFloat())
                    .setInterpolator(BezierInterpolator.easeOut())
                    .setDuration(1000L).start()
            }
        }
    }

    /**
     * Follows the same flow as run(), except that each piece's angles are drawn before the pool is
     * touched, stars start at scale 1, and neither scale nor distance uses the piece's scale.
     */
    private fun runWithPresetAngles() {
        val piecesSize = pieceIds.size
        val childrenCounts = IntArray(piecesSize)
        val childrenOffsets = IntArray(piecesSize)
        // 每一片奖励粒子数量的取值范围
        val range = StarsShiningView.rangeFor(piecesSize)
        val starSize = (cellSize * 1.2f / board.gridWidth).toInt()
        val angles = ArrayList<List<Int>>()
        var total = 0
        for (i in 0 until piecesSize) {
            childrenOffsets[i] = total
            val count = range.first + Random.nextInt(range.second - range.first + 1)
            val pieceAngles = ArrayList<Int>()
            for (j in 0 until count) {
                // angle = 规则角度 + 随机角度
                pieceAngles.add(360 / count * j + (Random.nextInt(20) - 10))
            }
            angles.add(pieceAngles)
            childrenCounts[i] = pieceAngles.size
            total += childrenCounts[i]
        }
        var children = listOf<AnimatedImageView>()
        synchronized(shiningView) {
            val recycledViews = shiningView.starViews.filter { !it.animating }
            val addition = total - recycledViews.size

            if (addition > 0) {
                repeat(addition) {
                    val imageView = AnimatedImageView(shiningView.context)
                    shiningView.addView(imageView, starSize, starSize)
                    shiningView.starViews.add(imageView)
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    imageView.visibility = View.GONE
                }
            }
            children = shiningView.starViews.filter { !it.animating }.take(total)
            children.forEach { it.animating = true }
        }
        pieceIds.forEachIndexed { index, id ->
            val source = piece ?: board.getCheckPieceAt(id)
            val childrenCount = childrenCounts[index]

            for (i in 0 until childrenCount) {
                val star = children[childrenOffsets[index] + i]
                source.chipTemplateType
                if (tier == StarsShiningView.ShineTier.GOLD) {
                    star.setImageDrawable(shiningView.goldDrawable)
                } else {
                    star.setImageDrawable(shiningView.normalDrawable)
                }
                star.clearAnimation()
                star.scaleX = 1f
                star.scaleY = 1f
                star.translationX = 0f
                star.translationY = 0f
                val layoutParams = (star.layoutParams as FrameLayout.LayoutParams)
                val pieceCenter = source.getCenterPosInWindow(board)
                layoutParams.leftMargin = (pieceCenter[0] - starSize / 2).toInt()
                layoutParams.topMargin = (pieceCenter[1] - starSize / 2).toInt()
                star.layoutParams = layoutParams
                star.visibility = View.VISIBLE
                val angleStep = 360 / childrenCounts[index]
                // Reads the angle drawn up front for this piece and star instead of drawing a
                // fresh one.
                val angle = angles[index][i]
                val scale = 0.2f + Random.nextFloat() * 0.8f

                star.animate().scaleX(scale).scaleY(scale)
                    .setInterpolator(BezierInterpolator.easeOut())
                    .setDuration(600L).withEndAction(BoardStarAnimatorListener(star, 5))
                    .start()
                val distance = (0.5f + Random.nextFloat()) * source.width * board.boardScale / source.gridWidth
                star.animate()
                    .translationX((distance * cos(Math.toRadians(angle.toDouble()))).toFloat())
                    .translationY((distance * sin(Math.toRadians(angle.toDouble()))).toFloat())
                    .setInterpolator(BezierInterpolator.easeOut())
                    .setDuration(1000L).start()
            }
        }
    }

}
