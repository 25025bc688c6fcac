/*
 * Runs the daily task dialog check after a game, in one of two orders chosen by stopImediently.
 */
package gamecomplete

import androidx.lifecycle.lifecycleScope
import app.complete.CompleteGamePresenter
import app.tasks.ConstantInvoker
import app.tasks.LazyInvoker
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.GameCompleteHelper
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShowDailyTaskTask(busBase: TaskBus, val plugin: CompleteGamePresenter,
                        val activity: PuzzleNormalActivity, val stopImediently : Boolean,
                        val showDialog: Boolean = true, val delayTime : Long = 3500) : BusTask(busBase) {

    override fun executeTask() {
        // When set, the task completes and leaves the bus at once, and the check runs delayTime ms
        // later (3500 by default) inside the lifecycle scope. Otherwise the check receives a
        // LazyInvoker over this task as its listener.
        if(stopImediently) {
            activity.lifecycleScope.launch {
                completeAndRemove()
                delay(delayTime)
                GameCompleteHelper.checkDailyTaskDialogWithListener(
                        activity, showDialog,
                        ConstantInvoker(17) as () -> Unit
                )
            }
        } else {
            GameCompleteHelper.checkDailyTaskDialogWithListener(activity, showDialog,
                    LazyInvoker(this, 21) as () -> Unit)
        }
    }

}
