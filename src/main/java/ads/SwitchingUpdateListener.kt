package ads

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import androidx.drawerlayout.widget.DrawerLayout
import app.puzzle.box.BoxScrollView
import color.AlphaConverter
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.google.android.material.navigation.DrawerLayoutUtils
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.rank.CommonShimmerLayout
import com.minovex.game.mobile.widget.ShiningGradientTextView
import com.minovex.game.mobile.widget.WarmDotLineAnimationView
import com.minovex.game.mobile.widget.applyTimelineFrame
import com.minovex.game.mobile.widget.reward.GemShimmerView
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout
import app.game.effects.LightSweepView
import app.game.ScoreLogicPlugin
import io.bidmachine.media3.ui.b_2
import io.oblatec.internal.v1.m_2
import log.Logger2
import res.dimen
import app.reward.PropPart

/**
 * Animation update listener shared by several animations; [type] selects how [target] is updated.
 */
class SwitchingUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Needed for the cast to a function type in type 10, which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The target is cast by type on every frame, so a target that does not match its type
        // fails with ClassCastException on the first update. Any type not listed, including
        // negatives, falls to the shimmer branch.
        when (type) {
            0 -> (target as Drawable).alpha = AlphaConverter.toColorInt(animation.animatedValue as Float)
            1 -> BaseIndicatorTabLayout.a(target as BaseIndicatorTabLayout, animation)
            2 -> MaterialMainContainerBackHelper.a(target as ClippableRoundedCornerLayout, animation)
            3 -> DrawerLayoutUtils.a(target as DrawerLayout, animation)
            4 -> (target as List<*>).applyTimelineFrame(animation)
            5 -> ShiningGradientTextView.onShiningAnimationUpdate(target as ShiningGradientTextView, animation)
            6 -> WarmDotLineAnimationView.onStartAnimationUpdate(target as WarmDotLineAnimationView, animation)
            7 -> GemShimmerView.onShimmerAnimationUpdate(target as GemShimmerView, animation)
            8 -> {
                // Swings the guide arrow out and back twice, 300 steps per phase.
                with(target as DifficultyChooseActivity) {
                    // The animator must produce Int values here; values outside 0..1200 leave the
                    // arrow where it was.
                    val it = animation.animatedValue as Int
                    if (it in 0..300){
                        // For example, 150 gives 0.5: half of dp_2 across, half of dp_8 down and 6
                        // degrees of rotation.
                        val percent = it / 300f
                        binding.guideArrow.translationX = percent * resources.getDimensionPixelSize(dimen.dp_2)
                        binding.guideArrow.translationY = percent * resources.getDimensionPixelSize(dimen.dp_8)
                        binding.guideArrow.rotation = percent * 12
                    }
                    if (it in 301..600){
                        // Phase two runs the same path back: 450 gives 1 - 150/300 = 0.5, and 600
                        // returns to 0. The value 300 belongs only to phase one, so it stays at
                        // full swing.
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
            10 -> m_2.a(target as (ValueAnimator) -> Unit, animation)
            11 -> {
                with(target as ScoreLogicPlugin) {
                    val value = animation.animatedValue as Int
                    // The animator must produce Int values, which are shown as plain decimal text.
                    activity.ownBinding.solroRaViewHolder.updateScore(value.toString())
                }
            }
            12 -> (target as LightSweepView).run {
                OutAnimEndListener()
            }
            13 -> {
                (target as BoxScrollView).apply {
                    scrollX = animation.animatedValue as Int
                    Logger2.e("avavsaa", "in currentscrollX =$scrollX")
                }
            }
            14 -> {
                (target as b_2).apply {
                    H = animation.animatedValue as Float
                    invalidate(b)
                }
            }
            else -> (target as CommonShimmerLayout).apply {
                val fraction = animation.animatedValue as Float
                // The fraction 0 gives -width, 0.5 gives 0 and 1 gives width, so the shimmer
                // sweeps from one full width left of the view to one full width right.
                shimmerOffset = fraction * 2 * width - width
                invalidate()
            }
        }
    }
}
