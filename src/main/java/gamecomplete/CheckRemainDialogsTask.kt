/*
 * Bus task that asks GameCompleteHelper to check the remaining dialogs on the puzzle activity and
 * hands it a callback built from this task.
 */
package gamecomplete

import app.complete.CompleteGamePresenter
import app.tasks.LazyInvoker
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.GameCompleteHelper
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

class CheckRemainDialogsTask(busBase: TaskBus, val plugin: CompleteGamePresenter, val activity: PuzzleNormalActivity) : BusTask(busBase) {
    override fun executeTask() {
        // The LazyInvoker wrapping this task is cast to a no-argument function so the helper can
        // call it as its callback.
        val invoker = LazyInvoker(this,23) as () -> Unit
        GameCompleteHelper.checkRemainDialogs(activity, invoker);
    }
}
