/*
 * Bus task that hands the fragment and activity to RankManager.checkReward and finishes without
 * removal only when that call invokes its callback.
 */
package app.task4

import app.library.LibraryFragment
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.rank.RankManager
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus

/**
 * 通用奖励弹窗(目前为rank奖励)
 */
class RankRewardTask(
    val activity: MainActivity,
    val fragment: LibraryFragment,
    bus: TaskBus
) : BusTask(bus) {

    var isFirst = true
    override fun executeTask() {
        RankManager.checkReward(fragment, activity) {
            completeWithoutRemove()
        }
    }

}
