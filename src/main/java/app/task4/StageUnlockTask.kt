/*
 * Looks up the first in-progress stage on the io scheduler and, on the main thread, passes it to
 * LambdaDispatcher when its picId differs from GlobalState.latestInProgressStageId. A null stage
 * or an unchanged picId leads to no dispatch.
 */
package app.task4

import app.collection.DatabaseManager
import app.library.LibraryFragment
import android.annotation.SuppressLint
import com.minovex.game.mobile.func.game.bean.GlobalState
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus
import game.plugin.LambdaDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StageUnlockTask(val fragment: LibraryFragment, bus: TaskBus) : BusTask(bus) {

    private var started = false
    @SuppressLint("CheckResult")
    override fun executeTask() {
        // A repeat executeTask completes at once and does not query again.
        if (started) {
            completeAndRemove()
            return
        }
        started = true
        DatabaseManager.getInstance().stageDao.getFirstInProgressStage().subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stage ->
                if (stage != null && stage.picId != GlobalState.latestInProgressStageId) {
                    // Dispatch happens after the task has already completed, because the query
                    // result arrives later.
                    LambdaDispatcher(this, 6).invoke(stage)
                }
            }) { error: Throwable -> error.printStackTrace() }
        // Runs right after subscribing, so the bus moves on while the lookup is still running.
        completeAndRemove()
    }
}
