package gamecomplete

import android.view.View

/**
 * Posted on the cover frame 500 ms after the game end is recorded: hides the cover frame.
 */
class CoverHideRunnable(private val task: ScoreCompleteTask) : Runnable {
    override fun run() {
        task.binding.flCompleteCover.visibility = View.GONE
    }
}
