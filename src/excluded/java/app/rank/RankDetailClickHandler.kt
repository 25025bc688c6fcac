/*
 * Handles one event of the rank promotion detail screen, chosen by actionId. Action 0 receives a
 * time string for the countdown. Actions 1 to 4 go back, open the first puzzle or show guide
 * dialogs. Actions 5 and 6 raise RankManager.collectNum and refresh the list. Any other id opens
 * the rank editor.
 */
package app.rank

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tasks.ConstantInvoker
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.func.rank.RankPromotionDetailActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.rank.RankItemBean
import kotlinx.coroutines.launch

class RankDetailClickHandler(
    private val activity: RankPromotionDetailActivity,
    private val actionId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (actionId) {
            0 -> {
                // A null value passes this cast, fails the end-string match and is still assigned
                // as the text.
                p1 as String?
                if (p1 == RankManager.TIME_END_STR) {
                    // When the countdown reports the end string, the end label replaces the
                    // collect layout and rewards are checked.
                    activity.binding.rankEndText.visibility = View.VISIBLE
                    activity.binding.collectLayout.visibility = View.GONE
                    RankManager.checkReward(activity, activity, ConstantInvoker(13))
                }
                activity.binding.timeText.text = p1
            }
            1 -> {
                activity.onBackPressed()
            }
            2 -> {
                EventReporter.sendEventBtnClick("collect_btn", "leaderboard_scr")
                activity.lifecycleScope.launch { activity.openFirstPuzzle() }
            }
            3 -> {
                RankGuideDialog(activity, ConstantInvoker(14)).show()
            }
            4 -> {
                RankGuideDialog(activity, ConstantInvoker(15)).show()
            }
            5 -> {
                // Adds 50 to the collect count, then passes the current list again so the view
                // redraws with it.
                RankManager.collectNum += 50
                val listData: List<RankItemBean> = RankManager.currentRankList
                activity.binding.rankListView.setCurrentRankList(listData)
            }
            6 -> {
                RankManager.collectNum += 1
                val listData: List<RankItemBean> = RankManager.currentRankList
                activity.binding.rankListView.setCurrentRankList(listData)
            }
            else -> {
                activity.binding.rankEditView.show()
            }
        }
    }
}
