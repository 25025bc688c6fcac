/*
 * Runnable that runs one deferred action on a PuzzleNormalActivity, chosen by type. A type of 1
 * closes the screen, 0 logs a duplicate check on the piece box, and any other value reports an
 * exit event.
 */
package app.event

import log.Logger2
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.EventReporter

class ActivityTask(val activity: PuzzleNormalActivity,val type: Int) :Runnable{
    override fun run() {
        when(type){
            1->{
                // Because finishing needs at least RESUMED, a task that runs after the activity
                // was paused or stopped does nothing.
                if(activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    activity.finish()
                }
            }
            0->{
                // The !! throws if boxAdapter is null. Each piece is mapped to its index for the
                // current gridWidth before the duplicate check.
                val boxAdapter = activity.mainRoutinePlugin.boxAdapter!!
                val ids = boxAdapter.currentList.map { piece ->
                    piece.getIndex(activity.gameController.gridWidth)
                }
                Logger2.e("gameRecordTest", "states duplicate ${ids.hasDuplicatesOptimized()} ")
            }
            else->{
                // A journey game reports a level exit, and any other game with a stage reports
                // a game exit tagged "back_btn".
                if(activity.gameController.stage != null&&activity.gameController.stage.isJourneyGame){
                    EventReporter.sendEventLevelExit(activity.gameController)
                }else if(activity.gameController.stage != null){
                    EventReporter.sendEventGameExit(activity.gameController, "back_btn", activity.gameController.stage.scheduleType, false)
                }
            }
        }
    }
}
