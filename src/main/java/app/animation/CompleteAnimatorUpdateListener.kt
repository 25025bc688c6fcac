/*
 * Serves as the update listener for several completion animations, with type choosing what each
 * frame does. Types 0, 1 and any type other than 0, 1 or 2 scroll zoomLayout from (startX, startY)
 * back to (0, 0) as the fraction rises. Near the end, they play the completion sound if the
 * handler's view state allows it. Type 2 shifts jigsaw pieces by the fraction gained since the
 * previous frame. param1 and param2 are cast in each branch, so the caller must pass the pair that
 * matches type.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import app.binding.PuzzleActivityBinding
import app.game.JigsawPieceView
import app.game.binding.GameViewHolder
import app.sound2.SoundManager
import gamecomplete.CompleteLayoutTask

class CompleteAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    val type: Int
    /**
     * The cast depends on type: param1 is a binding or a FloatArray, and param2 is a handler or a
     * piece list. A mismatched pair throws ClassCastException on the first frame.
     */
    val param1: Any?
    val param2: Any?
    val startX: Float
    val startY: Float

    constructor(startX: Float, startY: Float, param1: Any?, type: Int, param2: Any?) {
        this.type = type
        this.param1 = param1
        this.param2 = param2
        this.startX = startX
        this.startY = startY
    }

    /**
     * This constructor always gives type 2. The FloatArray is stored in param1 and the list in
     * param2, the reverse of the parameter names. Element 0 of the array is read as the fraction
     * already applied.
     */
    constructor(param2: FloatArray, param1: ArrayList<*>, startX: Float, startY: Float) {
        this.type = 2
        this.param1 = param2
        this.param2 = param1
        this.startX = startX
        this.startY = startY
    }

    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (type) {
            0 -> {
                val holder = param1 as GameViewHolder
                val handler = param2 as PuzzleCompleteHandler
                // progress falls from 1 to 0, so the scroll moves from the start point to the
                // origin. For example, startX 200 at fraction 0.25 gives progress 0.75 and scrollX
                // 150.
                val progress = 1 - anim.animatedFraction
                holder.zoomLayout.scrollTo(
                    (startX * progress).toInt(),
                    (startY * progress).toInt()
                )

                // The sound can play during the last tenth of the animation (fraction above 0.9)
                // while the container is not yet visible. The check is repeated on every frame in
                // that window.
                if (progress < 0.1f && handler.binding.container.visibility != View.VISIBLE) {
                    SoundManager.instance.playCompleteGame()
                }
            }

            1 -> {
                val holder = param1 as GameViewHolder
                val handler = param2 as CompletePresenter
                val progress = 1 - anim.animatedFraction
                holder.zoomLayout.scrollTo(
                    (startX * progress).toInt(),
                    (startY * progress).toInt()
                )

                // This works like type 0, except the sound depends on btnMorePuzzles still being
                // GONE.
                if (progress < 0.1f && handler.binding.btnMorePuzzles.visibility == View.GONE) {
                    SoundManager.instance.playCompleteGame()
                }
            }

            2 -> {
                // Moves the pieces by the fraction elapsed since the previous frame
                val floatArray = param1 as FloatArray
                val list = param2 as ArrayList<JigsawPieceView>
                // Adding only the change since the previous frame leaves other translation changes
                // intact. With frames at 0.3, 0.7 and 1.0, the pieces move 30%, 40% and 30% of
                // (startX, startY), which is 100% in total when element 0 starts at 0.
                val delta = anim.animatedFraction - floatArray[0]
                floatArray[0] = anim.animatedFraction
                for (view in list) {
                    // isAnimating is set on each piece on every frame, and this listener never
                    // clears it.
                    view.isAnimating = true
                    view.translationX += startX * delta
                    view.translationY += startY * delta
                }
            }

            else -> {
                // This is the default branch for any other type. It reads a PuzzleActivityBinding
                // and a CompleteLayoutTask but otherwise behaves like type 1.
                val holder = param1 as PuzzleActivityBinding
                val handler = param2 as CompleteLayoutTask
                val progress = 1 - anim.animatedFraction
                holder.zoomLayout.scrollTo(
                    (startX * progress).toInt(),
                    (startY * progress).toInt()
                )

                if (progress < 0.1f && handler.binding.btnMorePuzzles.visibility == View.GONE) {
                    SoundManager.instance.playCompleteGame()
                }
            }
        }
    }
}
