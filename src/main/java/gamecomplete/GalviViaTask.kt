/*
 * Marks the completion animation finished and credits gems for the finished grid size. It then
 * passes control to the presenter's interstitial ad flow, with a LazyInvoker over this task as the
 * callback.
 */
package gamecomplete

import app.complete.CompleteGamePresenter
import app.difficulty.DailyRewardTable
import app.tasks.LazyInvoker
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.MultiRewardUtil
import com.minovex.game.mobile.utils.UserWallet
import conflict.taskbus.TaskBus

class GalviViaTask(busBase: TaskBus, plugin: CompleteGamePresenter, activity: PuzzleNormalActivity)
    : CompleteTask(busBase, plugin, activity){

    override fun executeTask() {
        plugin.isCompleteAnimationFinished = true
        // Two times bonus event checking.
        if (MultiRewardUtil.checkInDoubleTime()) {
            // Double time doubles only the table reward, and the stage's extra gems are added once
            // either way; e.g. table 10 and extra 3 give 23.
            UserWallet.addGem(DailyRewardTable.getGemNum(gameController.getGridWidth())*2 + gameController.stage.extraGems)
        } else {
            UserWallet.addGem(DailyRewardTable.getGemNum(gameController.getGridWidth()) + gameController.stage.extraGems)
        }
        val interCallback = LazyInvoker(this, 20) as () -> Unit
        plugin.showInterAds(activity, interCallback)
    }

}
