/*
 * Completion task that plays the completion animation and removes itself from the bus 800 ms
 * later.
 */
package gamecomplete

import androidx.lifecycle.lifecycleScope
import app.complete.CompleteGamePresenter
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.GameCompleteHelper
import conflict.taskbus.TaskBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShowRecommendTask(busBase: TaskBus, plugin: CompleteGamePresenter, activity: PuzzleNormalActivity) : CompleteTask(busBase,plugin, activity) {
    override fun executeTask() {
        // Tied to the activity lifecycle, so if the activity is destroyed first the coroutine is
        // cancelled and completeAndRemove never runs.
        activity.lifecycleScope.launch{
            GameCompleteHelper.animationComplete(activity)
            delay(800)
            // The qualified this is needed because inside launch the receiver is the
            // CoroutineScope.
            this@ShowRecommendTask.completeAndRemove()
        }
    }
}
