/*
 * Runs 600 ms after the first hint lands. It shimmers the hint icon for 600 ms when the view
 * supports it, then scales it.
 */
package app.reward

import com.minovex.game.mobile.widget.reward.GemShimmerView

class HintShimmerAction(
    private val controller: ParticleRewardView,
    private val callBack: GemAndHintFlyListener
) : () -> Unit {
    override fun invoke() {
        (callBack.hintView as? GemShimmerView)?.startShimmer(600L)
        controller.scaleIconView(callBack.hintView, callBack)
    }
}
