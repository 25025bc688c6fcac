/*
 * Base for the completion steps run on a TaskBus, holding presenter and activity plus shortcuts to
 * both bindings and the game controller, read once at construction.
 */
package gamecomplete

import app.complete.CompleteGamePresenter
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

abstract class CompleteTask(busBase: TaskBus, val plugin: CompleteGamePresenter, val activity: PuzzleNormalActivity) : BusTask(busBase) {
    val activityBinding = activity.binding
    val binding = plugin.binding
    val gameController = activity.gameController
}
