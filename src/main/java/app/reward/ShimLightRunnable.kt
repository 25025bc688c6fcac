/*
 * Forwards to the callback's shimLight. LightSequenceListener posts it 1660 ms after its sequence
 * starts.
 */
package app.reward

class ShimLightRunnable(private val callBack: GemAndHintFlyListener) : Runnable {
    override fun run() {
        callBack.shimLight()
    }
}
