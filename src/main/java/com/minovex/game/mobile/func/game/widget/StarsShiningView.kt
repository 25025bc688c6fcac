package com.minovex.game.mobile.func.game.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.game.effects.AnimatedImageView
import app.game.effects.StarShineStepRunnable
import app.garrovik.GarroVikController
import app.game.JigsawPieceView
import app.grid.PuzzleGame
import app.res.DrawableIds
import com.minovex.game.mobile.widget.BezierInterpolator
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * The layer over the board where stars burst out of pieces that were just linked or locked, and
 * out of the ring that was just joined in the circle puzzle.
 *
 * Joined from the old copy (fun/game/widget/StarsShiningView.kt): its star burst (a pool of star
 * views, each reset, placed on the anchor's rim, flown outwards and scaled) on the new game
 * controllers and drawable ids.
 */
class StarsShiningView : FrameLayout {

    /**
     * GOLD is the burst of a piece that turns into a gold star: more and bigger stars.
     */
    enum class ShineTier(val minCount: Int, val maxCount: Int, val sizeFactor: Float) {
        NORMAL(6, 10, 1f),
        GOLD(10, 14, 1.5f),
    }

    @JvmField
    val starViews = ArrayList<AnimatedImageView>()

    val starDrawable: Drawable? = ContextCompat.getDrawable(context, DrawableIds.star_light)

    companion object {
        @JvmField
        val RESET_VALUE = 0
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A burst around each piece of indexSet. This view lies over the board, so a piece's centre is
     * its cell's centre on a board boardWidth wide. A lock burst flies further than a link one.
     */
    fun newElementShiningDemo(
        indexSet: Set<Int>,
        gameController: PuzzleGame,
        boardWidth: Int,
        isLock: Boolean,
        tier: ShineTier = ShineTier.NORMAL,
    ) {
        val gridWidth = gameController.gridWidth
        if (gridWidth <= 0 || boardWidth <= 0) return
        val pieceSize = boardWidth.toFloat() / gridWidth
        val flyFactor = if (isLock) 1f else 0.6f
        for (index in indexSet) {
            val centerX = (index % gridWidth + 0.5f) * pieceSize
            val centerY = (index / gridWidth + 0.5f) * pieceSize
            showStars(centerX, centerY, pieceSize * 0.5f, pieceSize * 0.5f * flyFactor, tier)
        }
    }

    /**
     * The guide's burst when its pieces link: a lock-length burst around each piece of indexSet.
     * The burst is placed from the indices alone, so the first linked piece is not read.
     */
    fun newGuideNormalStarsShining(indexSet: Set<Int>, gameController: PuzzleGame, boardWidth: Int, tier: ShineTier, firstPiece: JigsawPieceView?) =
        newElementShiningDemo(indexSet, gameController, boardWidth, true, tier)

    /**
     * A burst on the rim of ring index (0 the innermost) of the circle puzzle, whose picture is
     * imageWidth wide and centred in this view.
     */
    fun circleStarsShining(index: Int, gameController: GarroVikController, imageWidth: Int) {
        if (gameController.circleNum <= 0 || imageWidth <= 0) return
        val radius = imageWidth * 0.5f * (index + 1) / gameController.circleNum
        val center = imageWidth * 0.5f
        val angle = Random.nextFloat() * 360
        val x = center + radius * cos(Math.toRadians(angle.toDouble())).toFloat()
        val y = center + radius * sin(Math.toRadians(angle.toDouble())).toFloat()
        showStars(x, y, imageWidth * 0.05f, imageWidth * 0.1f, ShineTier.NORMAL)
    }

    private fun showStars(centerX: Float, centerY: Float, rimRadius: Float, flyLength: Float, tier: ShineTier) {
        val starCount = Random.nextInt(tier.minCount, tier.maxCount)
        val starSize = (rimRadius / 3 * tier.sizeFactor).toInt().coerceAtLeast(1)
        // The pool only grows; extra stars beyond starCount keep their last state.
        while (starViews.size < starCount) {
            AnimatedImageView(context).apply {
                addView(this, starSize, starSize)
                starViews.add(this)
                setImageDrawable(starDrawable)
                scaleType = ImageView.ScaleType.FIT_XY
                visibility = View.GONE
            }
        }
        val angleOffset = Random.nextFloat() * 60
        for (i in 0 until starCount) {
            val angle = angleOffset + 360f * i / starCount
            val star = starViews[i]
            // Stars are reused across calls, so each one is reset before it animates again.
            star.animate().cancel()
            star.scaleX = RESET_VALUE.toFloat()
            star.scaleY = RESET_VALUE.toFloat()
            star.translationX = RESET_VALUE.toFloat()
            star.translationY = RESET_VALUE.toFloat()
            star.layoutParams = (star.layoutParams as LayoutParams).apply {
                width = starSize
                height = starSize
                leftMargin = (centerX - starSize / 2f + rimRadius * cos(Math.toRadians(angle.toDouble()))).toInt()
                topMargin = (centerY - starSize / 2f + rimRadius * sin(Math.toRadians(angle.toDouble()))).toInt()
            }
            star.visibility = View.VISIBLE
            star.animating = true
            // The flight ranges from flyLength to 1.5 × flyLength, in a random direction.
            val flyAngle = Random.nextFloat() * 360
            val len = flyLength * (1f + 0.5f * Random.nextFloat())
            val scale = 0.2f + 0.8f * Random.nextFloat()
            star.animate()
                .translationX((cos(Math.toRadians(flyAngle.toDouble())) * len).toFloat())
                .translationY((sin(Math.toRadians(flyAngle.toDouble())) * len).toFloat())
                .scaleX(scale).scaleY(scale)
                .setInterpolator(BezierInterpolator.easeOut())
                .setDuration(600)
                .withEndAction(StarShineStepRunnable(star, 4))
                .start()
        }
    }
}
