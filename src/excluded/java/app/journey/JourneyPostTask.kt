/*
 * Runs the journey fragment's layout steps as Runnables posted to its views. Each step posts the
 * next, so each runs after work already queued on that view.
 */
package app.journey

import android.view.View

// Layout steps posted by the journey fragment; [action] selects the step.
class JourneyPostTask(val fragment: JourneyFragment, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                // Going through the top cover's queue delays the reveal until after the scroll
                // view's pending work.
                fragment.binding.topCoverView.post(JourneyPostTask(fragment, 1))
            }
            1 -> {
                fragment.binding.stateLayout.stateContainer.visibility = View.GONE
                fragment.binding.contentLayout.visibility = View.VISIBLE
                fragment.binding.stateLayout.loadingView.visibility = View.GONE
                fragment.binding.stateLayout.stateContainer.visibility = View.GONE
            }
            2 -> {
                // Step 2 stands alone and is not part of the chain.
                fragment.refreshJourneyContent()
            }
            else -> {
                // Step 3, and any unknown action, sets up the path points and then starts the
                // chain 0 → 1, which reveals the content.
                fragment.binding.journeyViewGroup.initPoints(JourneyManager, fragment.binding.touchCover)
                fragment.binding.scrollView.post(
                    JourneyPostTask(
                        fragment, 0
                    )
                )
            }
        }
    }

}
