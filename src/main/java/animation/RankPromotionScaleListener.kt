/*
 * Scales the large level icon on the promotion detail activity as a ValueAnimator advances. Type 0
 * shrinks it from full size to half, and any other type grows it from half back to full, both
 * linear in the animator's fraction.
 */
package animation

import android.animation.ValueAnimator
import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity

class RankPromotionScaleListener(
    private val activity: RankPromotionDetailNewStyleActivity,
    private val type: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                //缩小
                val scaleValue = 1 - animator.animatedFraction * 0.5f
                // Fraction 0 gives scale 1 and fraction 1 gives 0.5; for example, a fraction of
                // 0.4 gives 0.8.
                activity.binding.ivLevelLarge.scaleX = scaleValue
                activity.binding.ivLevelLarge.scaleY = scaleValue
            }

            else -> {
                //放大
                val scaleValue = 0.5f + animator.animatedFraction * 0.5f
                // This mirrors the shrink: fraction 0 gives 0.5, 0.4 gives 0.7, and 1 gives full
                // size.
                activity.binding.ivLevelLarge.scaleX = scaleValue
                activity.binding.ivLevelLarge.scaleY = scaleValue
            }
        }
    }

}
