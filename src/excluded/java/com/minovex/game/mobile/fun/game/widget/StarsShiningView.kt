/*
 * A FrameLayout overlay that plays a burst of star images around a chosen tile. showStars reuses a
 * pool of StarImageView children, growing it when one call needs more stars than exist. It places
 * each star on a circle around the tile and animates it outward while it scales up. A
 * ShineEndAction is attached to run when the scaling ends. scheduleShine posts a ShineRunnable on
 * this view after 200 ms.
 */
package com.minovex.game.mobile.`fun`.game.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import board.BoardController
import com.minovex.game.mobile.widget.BezierInterpolator
import game.GameController
import jigsaw.puzzle.game.banana.R
import random.RandomGenerator
import shine.ShineEndAction
import shine.ShineRunnable
import shine.StarImageView
import tile.TileView
import kotlin.math.cos
import kotlin.math.sin

class StarsShiningView : FrameLayout {
    @JvmField
    val starViews = ArrayList<StarImageView>()
    @JvmField
    val starDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.star_light)

    companion object{
        const val ZERO_VALUE  = 0
    }

    fun showStars(index: Int, gameController: BoardController, starSize: Int) {
        val rand = RandomGenerator.Default
        val starCount = rand.nextInt(6, 10)

        // add stars if need
        val diffCount = starCount - starViews.size
        val smallerStarSize = starSize / 6
        // Views are created hidden and added to this layout, so the loop below can index starViews
        // up to starCount.
        if (diffCount > 0) {
            for (i in 0 until diffCount) {
                StarImageView(context).apply {
                    addView(this, smallerStarSize, smallerStarSize)
                    starViews.add(this)
                    setImageDrawable(starDrawable)
                    scaleType = ImageView.ScaleType.FIT_XY
                    visibility = View.GONE
                }
            }
        }

        // start animation
        val anchorView = gameController.views[index] as TileView
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        // Left and top margins that would center a star on the tile, taken from the tile's window
        // location.
        val offsetX = location[0] + anchorView.width * 0.5f - smallerStarSize * 0.5f
        val offsetY = location[1] + anchorView.width * 0.5f - smallerStarSize * 0.5f
        val angleOffset = rand.nextFloat() * 60
        for (i in 0 until starCount) {
            // The division is done in integers before angleOffset is added. For example, with
            // starCount 8 and i 3 this gives 135 plus the random offset.
            val angle = angleOffset + 360 * i / starCount
            // reset star
            starViews[i].apply {
                // Scale is reset to zero so each star grows from nothing, even when its view is
                // reused.
                clearAnimation()
                scaleX = ZERO_VALUE.toFloat()
                scaleY = ZERO_VALUE.toFloat()
                translationX = ZERO_VALUE.toFloat()
                translationY = ZERO_VALUE.toFloat()
                // shift to the edge of the chosen tile
                layoutParams = (layoutParams as LayoutParams).apply {
                    // A radius of half the tile width puts the star on the tile's edge at this
                    // angle.
                    leftMargin =
                        (offsetX + anchorView.width * 0.5f * cos(Math.toRadians(angle.toDouble()))).toInt()
                    topMargin =
                        (offsetY + anchorView.width * 0.5f * sin(Math.toRadians(angle.toDouble()))).toInt()

                }
                visibility = View.VISIBLE
            }

            // animation
            val flyingStarAngle = rand.nextFloat() * 360
            // The base length is a quarter of the tile width divided by (index + 2), plus a random
            // share of half that base. For example, width 200 and index 0 give a base of 25, so
            // the length is 25 plus up to 12.5 times the random value.
            val flyingStarLen =
                rand.nextFloat() * (0.5f * anchorView.width * 0.5f / (index + 2)) + 0.5f * anchorView.width * 0.5f / (index + 2)
            val finalOffset = Offset(
                (cos(
                    Math
                        .toRadians(flyingStarAngle.toDouble())
                ) * flyingStarLen).toFloat(),
                (sin(Math.toRadians(flyingStarAngle.toDouble())) * flyingStarLen).toFloat()
            )
            val scale = 0.2f + 0.8f * rand.nextFloat()
            starViews[i].apply {
                animate()
                    .translationX(finalOffset.deltaX)
                    .translationY(finalOffset.deltaY)
                    .setInterpolator(BezierInterpolator.easeOut())
                    .setDuration(1000).start()
                // The scale animation lasts 600 ms, shorter than the 1000 ms flight, and
                // ShineEndAction runs when it ends.
                animate().scaleX(scale).scaleY(scale).setInterpolator(BezierInterpolator.easeOut())
                    .setDuration(600).withEndAction(
                        ShineEndAction(
                            this,
                            0
                        )
                    ).start()
            }

        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun scheduleShine(set: HashSet<Int>, gameController: GameController, chosenPos: Int) {
        postDelayed(ShineRunnable(set, this, chosenPos, gameController), 200)
    }

    /**
     * The final translation of one star, relative to its margin position.
     */
    class Offset(@JvmField val deltaX: Float, @JvmField val deltaY: Float)
}
