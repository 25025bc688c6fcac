package task

import app.task4.StageUnlockTask
import com.minovex.game.mobile.widget.InProgressView

/**
 * Posted on the in-progress view once StageUnlockTask has shown it: the task's bus moves on
 * (kind 0) while the view stays up for the player.
 */
class StageUnlockRunnable(
    private val task: StageUnlockTask,
    private val progressView: InProgressView,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 0) {
            task.completeAndRemove()
        }
    }
}
