/*
 * Bus task that has the presenter show its GalviVia and rank dialog on the puzzle activity,
 * passing a callback built from this task.
 */
package gamecomplete

import app.complete.CompleteGamePresenter
import app.tasks.LazyInvoker
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

class ShowGalviViaTask(busBase: TaskBus, val plugin: CompleteGamePresenter,val activity: PuzzleNormalActivity) : BusTask(busBase) {
    override fun executeTask() {
        // Cast to a no-argument function so the presenter can invoke it.
        val invoker = LazyInvoker(this,22) as () -> Unit
        plugin.showGalviViaAndRankDialog(activity, invoker);
    }
}
