package gamecomplete

import android.view.View
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

/**
 * Ends the score step when no score view was shown: hides the overlay, records the game end and
 * completes the task.
 */
class DismissScoreRunnable(
    private val task: ScoreCompleteTask,
    private val activity: PuzzleNormalActivity
) : Runnable {
    override fun run() {
        task.binding.flCompleteCover.visibility = View.GONE
        task.recordGameEnd()
        task.completeAndRemove()
    }
}
