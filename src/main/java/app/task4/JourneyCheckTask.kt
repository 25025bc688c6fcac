/*
 * Bus task that shows the journey guide in two passes: it first re-adds itself to the bus and
 * finishes without removal, then on the queued run it shows JourneyGuideDialog and finishes with
 * removal. Whenever there is no current journey or the guide is already done, it finishes without
 * removal. The first such run also registers a journeyState observer that rechecks journey task
 * completion.
 */
package app.task4

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.journey.JourneyGuideDialog
import app.journey.JourneyManager
import app.library.LibraryFragment
import com.minovex.game.mobile.func.MainActivity
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 检测并处理journey进展(引导且处理journey进展以及检查并处理journey任务)
 */
class JourneyCheckTask(
    val activity: MainActivity,
    val fragment: LibraryFragment,
    bus: TaskBus
) : BusTask(bus) {

    /**
     * Becomes true just before the self re-add, so the queued run takes the dialog branch instead
     * of queueing again.
     */
    private var dialogQueued = false
    /**
     * Keeps the journeyState observer from being registered more than once per task instance.
     */
    var isFirst = true

    override fun executeTask() {

        if (JourneyManager.hasCurrentJourney() && !JourneyManager.hasGuide) {
            if (!dialogQueued) {
                // re-queue this task so the guide dialog is shown on the next run
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // Set before addTask is called, so the run this add triggers finds the flag
                    // already set.
                    dialogQueued = true
                    busBase.addTask(this@JourneyCheckTask)
                }
                // The current run finishes now while the re-add happens asynchronously on the IO
                // dispatcher.
                completeWithoutRemove()
            } else {
                JourneyGuideDialog(activity) {
                    JourneyManager.refreshJourney()
                    JourneyManager.checkJourneyTaskComplete()
                    completeAndRemove()
                }.show()
            }
        } else {
            if (isFirst) {
                isFirst = false
                // The observer is tied to the activity's lifecycle, and every journeyState change
                // triggers a completion check.
                JourneyManager.journeyState.observe(activity, Observer {
                    JourneyManager.checkJourneyTaskComplete()
                })
            }
            completeWithoutRemove()
        }
    }

}
