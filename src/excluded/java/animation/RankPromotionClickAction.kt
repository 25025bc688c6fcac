/*
 * Sends a callback value to one of several handlers on the promotion detail activity, chosen by a
 * type code fixed at construction. The handlers update the countdown text, go back, start the
 * collect flow, show a RankStartDialog, raise the shared collect count or show the second edit
 * view. Only type 0 reads the value.
 */
package animation

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity
import com.minovex.game.mobile.utils.EventReporter as Analytics
import kotlinx.coroutines.launch

class RankPromotionClickAction(
    private val activity: RankPromotionDetailNewStyleActivity,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {

            0 -> {
                // Type 0 needs the value to be a String; any other value makes the cast throw
                // ClassCastException.
                val str = value as String
                // When the countdown text equals the end marker, the end label is shown, the
                // collect button is hidden and a reward check starts. The text is still written to
                // timeTv afterwards.
                if (str == RankManager.TIME_END_STR) {
                    activity.binding.rankEndTv.visibility = View.VISIBLE
                    activity.binding.collectBtn.visibility = View.GONE
                    RankManager.checkReward(activity, activity) { date, rankLevel ->

                    }
                }
                activity.binding.timeTv.text = str
            }

            1 -> {
                activity.onBackPressed()
            }

            2 -> {
                Analytics.sendEventBtnClick("collect_btn", "leaderboard_scr")
                activity.lifecycleScope.launch(
                    block = RankPromotionDetailNewStyleActivity.OpenFirstPuzzleCoroutine(activity)
                )
            }

            3 -> {
                RankStartDialog(activity) { _, _ -> }.show()
            }

            4 -> {
                RankStartDialog(activity) { _, _ -> }.show()
            }

            5 -> {
                // Adds 50 to the shared collect count, then re-renders the list from RankManager
                // so the new count is shown. Type 6 does the same with a step of 1.
                RankManager.collectNum += 50
                activity.binding.rankListView.setCurrentRankList(
                    RankManager.getCurrentRankList()
                )
            }

            6 -> {
                RankManager.collectNum += 1
                activity.binding.rankListView.setCurrentRankList(
                    RankManager.getCurrentRankList()
                )
            }

            else -> {
                // Types above 6 and any negative type show the second edit view.
                activity.binding.rankEditView2.apply {
                    show()
                }
            }
        }
    }

}
