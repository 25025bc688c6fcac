/*
 * Runs 600 ms after the first gem lands. It shimmers the gem icon for 600 ms when the view
 * supports it, then scales it.
 */
package app.reward

import com.minovex.game.mobile.widget.reward.GemShimmerView

class GemShimmerAction(
    private val controller: ParticleRewardView,
    private val callBack: GemAndHintFlyListener
) : () -> Unit {
    override fun invoke() {
        (callBack.gemView as? GemShimmerView)?.startShimmer(600L)
        controller.scaleIconView(callBack.gemView, callBack)
    }
}
