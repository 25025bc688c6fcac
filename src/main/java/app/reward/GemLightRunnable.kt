/*
 * Lights one gem item at full alpha, moves its light through the controller and plays its Lottie
 * view if present.
 */
package app.reward

class GemLightRunnable(
    private val item: PropPart2,
    private val controller: ParticleRewardView,
    private val callBack: GemAndHintFlyListener,
    private val index: Int
) : Runnable {

    override fun run() {
        item.lightAlpha = 1f
        controller.lightTranslation(callBack, item, index)
        item.lottieLightView?.playAnimation()
    }
}
