/*
 * Sends each frame of a ValueAnimator to one of several unrelated targets, casting the target and
 * the animated value according to the code fixed at construction. The animator's value type must
 * match that code: Float for 0, 9 and the fallback branch, Int for 8, 11 and 13. A wrong value
 * type or target class throws ClassCastException on the first frame. Any unlisted code falls to
 * the last branch, so it expects a CommonShimmerLayout.
 */
package ads

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import app.puzzle.box.BoxScrollView
import app.ui.ColorUtils2.colorInt
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.rank.CommonShimmerLayout
import app.game.effects.LightSweepView
import app.game.ScoreLogicPlugin
import log.Logger2
import app.res.DimenRes as dimen
import app.reward.PropPart

/**
 * Animation update listener shared by several animations; [type] selects how [target] is updated.
 */
class SwitchingUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as Drawable).alpha = (animation.animatedValue as Float).colorInt
            8 -> {
                // Swings the guide arrow out and back twice, 300 steps per phase.
                with(target as DifficultyChooseActivity) {
                    val it = animation.animatedValue as Int
                    // The value rises from 0 to 300, so percent goes from 0 to 1. At 150, the
                    // arrow sits halfway along each offset and is rotated 6 degrees. Values
                    // outside 0..1200 match no range and leave the last pose in place.
                    if (it in 0..300){
                        val percent = it / 300f
                        binding.guideArrow.translationX = percent * resources.getDimensionPixelSize(dimen.dp_2)
                        binding.guideArrow.translationY = percent * resources.getDimensionPixelSize(dimen.dp_8)
                        binding.guideArrow.rotation = percent * 12
                    }
                    if (it in 301..600){
                        // This reverses the previous phase. At 450, percent is 1 - 150/300 = 0.5,
                        // and at 600 the arrow is back at rest.
                        val percent = 1 - ((it - 300) / 300f)
                        binding.guideArrow.translationX = percent * resources.getDimensionPixelSize(dimen.dp_2)
                        binding.guideArrow.translationY = percent * resources.getDimensionPixelSize(dimen.dp_8)
                        binding.guideArrow.rotation = percent * 12
                    }
                    if (it in 601..900){
                        val percent = ((it - 600) / 300f)
                        binding.guideArrow.translationX = percent * resources.getDimensionPixelSize(dimen.dp_2)
                        binding.guideArrow.translationY = percent * resources.getDimensionPixelSize(dimen.dp_8)
                        binding.guideArrow.rotation = percent * 12
                    }
                    if (it in 901..1200){
                        val percent = 1 - ((it - 900) / 300f)
                        binding.guideArrow.translationX = percent * resources.getDimensionPixelSize(dimen.dp_2)
                        binding.guideArrow.translationY = percent * resources.getDimensionPixelSize(dimen.dp_8)
                        binding.guideArrow.rotation = percent * 12
                    }
                }
            }
            9 -> (target as PropPart).scale = animation.animatedValue as Float
            11 -> {
                with(target as ScoreLogicPlugin) {
                    val value = animation.animatedValue as Int
                    // The Int is shown as text, so the score counts through every intermediate
                    // value.
                    activity.ownBinding.solroRaViewHolder.updateScore(value.toString())
                }
            }
            // The animated value is not read here; each frame only requests a redraw.
            12 -> (target as LightSweepView).invalidate()
            13 -> {
                (target as BoxScrollView).apply {
                    scrollX = animation.animatedValue as Int
                    Logger2.e("avavsaa", "in currentscrollX =$scrollX")
                }
            }
            else -> (target as CommonShimmerLayout).apply {
                val fraction = animation.animatedValue as Float
                // Fraction 0 gives -width, 0.5 gives 0 and 1 gives width, so the offset sweeps
                // from one full width left to one full width right.
                shimmerOffset = fraction * 2 * width - width
                invalidate()
            }
        }
    }
}
