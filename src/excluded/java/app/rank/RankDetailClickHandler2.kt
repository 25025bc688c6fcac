/*
 * Handles several rank detail screen callbacks in one callable class, and the constructor's type
 * picks the action. For type 0 the argument is the countdown text. For types 1 to 4 and any other
 * value it is the clicked View. Types 3 and 4 raise RankManager.collectNum and then redraw both
 * the list and the top-three view from RankManager.currentRankList.
 */
package app.rank

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tasks.DailyGoalTargetViewProvider
import com.minovex.game.mobile.func.rank.RankDetailActivity
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import kotlinx.coroutines.launch

class RankDetailClickHandler2(private val activity: RankDetailActivity, private val type: Int) :
    Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                val timeStr = p1 as String
                // When the countdown text equals RankManager.TIME_END_STR, the end label replaces
                // the collect button and RankManager.checkReward runs before the text is set.
                if (timeStr == RankManager.TIME_END_STR) {
                    activity.binding.rankEndText.visibility = View.VISIBLE
                    activity.binding.collectButton.visibility = View.GONE

                    RankManager.checkReward(activity, activity, DailyGoalTargetViewProvider(10))
                }
                activity.binding.timeText.text = timeStr
            }
            1 -> {
                // The cast only checks the argument, and a non-View argument throws
                // ClassCastException.
                p1 as View
                activity.onBackPressed()
            }
            2 -> {
                p1 as View
                EventReporter.sendEventBtnClick("collect_btn", "leaderboard_scr")
                activity.lifecycleScope.launch(block = activity::onUnlockClick)
            }
            3 -> {
                p1 as View
                RankManager.collectNum += 50
                val list = RankManager.currentRankList
                activity.binding.rankListView.setCurrentRankList(list)
                // Only the first three entries go to the top view, and take(3) returns fewer on a
                // shorter list.
                activity.binding.rankTopView.bindView(list.take(3))
            }
            4 -> {
                p1 as View
                RankManager.collectNum++
                val list = RankManager.currentRankList
                activity.binding.rankListView.setCurrentRankList(list)
                activity.binding.rankTopView.bindView(list.take(3))
            }
            else -> {
                p1 as View
                activity.binding.rankEditView.show()
            }
        }
    }
}
