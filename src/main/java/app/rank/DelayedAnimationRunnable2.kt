package app.rank

import android.view.View

/**
 * HintAndGemsRewardDialog2's counterpart of DelayedAnimationRunnable: mode 1 hides the hints, 2
 * hides the gems, and any other value dismisses.
 */
class DelayedAnimationRunnable2(val fragment: HintAndGemsRewardDialog2, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            1 -> fragment.binding?.clHints?.visibility = View.GONE
            2 -> fragment.binding?.clGems?.visibility = View.GONE
            else -> fragment.dismiss()
        }
    }
}
