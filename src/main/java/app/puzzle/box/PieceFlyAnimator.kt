/*
 * Animates a piece flying into its box slot. Every frame re-reads where the slot's item view sits
 * relative to the game area, so the destination follows the box as it moves. Translation and scale
 * are blended from the start values toward it.
 */
package app.puzzle.box

import android.animation.ValueAnimator
import app.game.JigsawPieceView
import game.plugin.PieceListAdapter

class PieceFlyAnimator(
    val piece: JigsawPieceView,
    val box: BoxScrollView,
    val target: PieceListAdapter.PieceTransform,
    val clampX: Boolean,
    val hasOffset: Boolean,
    val startX: Float,
    val startY: Float,
    val startScale: Float,
    val endScale: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        var boxInGame: IntArray = intArrayOf(0, 0)
        piece.viewHolder.itemView.getLocationInWindow(boxInGame)
        boxInGame[0] -= box.activity.ownBinding.gamePartX
        boxInGame[1] -= box.activity.ownBinding.gamePartY


        var targetX: Float = boxInGame[0].toFloat() + target.translationX
        var targetY: Float = boxInGame[1].toFloat() + target.translationY

        // past the right edge of the box, only a tenth of the overflow is applied
        if (clampX && boxInGame[0] > box.width) {
            targetX =
                box.width + target.translationX + (boxInGame[0] - box.width) / 10.0f
        }

        // Without an offset, x jumps straight to the target and only y and scale animate.
        if (!hasOffset) {
            piece.translationX = targetX
        } else {
            val curX = (startX - targetX) * (1-(animation.animatedValue as Float)) + targetX
            piece.translationX = curX
        }

        val curY = (startY - targetY) * (1-(animation.animatedValue as Float)) + targetY
        piece.translationY = curY

        val scaleFactor =
            (endScale - startScale) * (animation.animatedValue as Float) + startScale
        piece.scaleX = scaleFactor
        piece.scaleY = scaleFactor

    }
}
