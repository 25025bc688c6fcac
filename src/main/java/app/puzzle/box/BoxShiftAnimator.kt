/*
 * Drives each frame of a box shift. Every tracked piece's item view moves linearly between the
 * start and end translations recorded in startPositions. When the move goes toward a higher index,
 * the box scroll is pulled left as the animation advances.
 */
package app.puzzle.box

import android.animation.ValueAnimator
import app.dispatch4.DispatchBridge
import app.game.JigsawPieceView

class BoxShiftAnimator(
    val box: BoxScrollView,
    val pieces: List<JigsawPieceView>,
    val startPositions: HashMap<JigsawPieceView, BoxScrollView.TranslationRange>,
    val fromIndex: Int,
    val toIndex: Int,
    val startScrollX: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val it = DispatchBridge.getAnimatedValueOrThrow(animation, "it", "null cannot be cast to non-null type kotlin.Float") as Float
        if (!box.fixedWhenRemoveOrAdd()) {
            for (p in pieces) {
                // Pieces with no recorded range keep their current translation.
                if (startPositions[p] == null) {
                    continue
                }
                p.viewHolder.itemView.translationX =
                    startPositions[p]!!.translationXStart * (1 - it) + startPositions[p]!!.translationXEnd * it
                p.viewHolder.itemView.translationY =
                    startPositions[p]!!.translationYStart * (1 - it) + startPositions[p]!!.translationYEnd * it
            }
        }

        // Example: startScrollX 300, toIndex 4 and a value of 0.5 give 298. A negative result
        // leaves scrollX unchanged.
        if (fromIndex < toIndex && box.shouldScrollWhenRemove()) {
            val currentScrollX: Int = (startScrollX - toIndex * it).toInt()
            if (currentScrollX >= 0) {
                box.scrollX = currentScrollX
            }
        }

    }
}
