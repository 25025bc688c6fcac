/*
 * Starts a 1000 ms shimmer on each item's element view, skipping items without one.
 */
package app.reward

class ShimmerStartRunnable(private val controller: ParticleRewardView) : Runnable {
    override fun run() {
        controller.mProps.forEach { item ->
            item.elementView?.startShimmer(1000L)
        }
    }
}
