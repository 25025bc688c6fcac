/*
 * Bus task that, while a current rank exists and its guide is not done, shows one rank dialog and
 * refreshes the fragment's rank view. Promote-type ranks get the rules dialog once per
 * SP_RANK_RULE_UPDATE flag, and the challenge-start dialog after that. Every other rank type gets
 * the guide dialog. Each dialog's callback finishes the task without removal, and it finishes the
 * same way at once when the rank condition fails.
 */
package app.task4

import androidx.lifecycle.lifecycleScope
import app.base.PrefsStore
import app.collection.DatabaseManager
import app.library.LibraryFragment
import app.rank.RankViewType
import animation.RankChallengeStartDialog
import animation.RankRulesDialog
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.rank.RankGuideDialog
import com.minovex.game.mobile.func.rank.RankManager
import conflict.taskbus.BusTask
import conflict.taskbus.TaskBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * rank检测
 */
class RankCheckTask(
    val activity: MainActivity,
    val fragment: LibraryFragment,
    baseBus: TaskBus
) : BusTask(baseBus) {

    override fun executeTask() {
        if (RankManager.hasCurrentRANK() && !RankManager.hasGuide) {
            if (RankManager.uiType == RankViewType.PTOMOTE.viewType) {
                if (PrefsStore.getBoolean("SP_RANK_RULE_UPDATE", true)) {
                    // The flag is cleared before the query starts, so a later run shows the
                    // challenge-start dialog even if this coroutine is cancelled.
                    PrefsStore.setBoolean("SP_RANK_RULE_UPDATE", false)
                    activity.lifecycleScope.launch {
                        // The lookup runs on the IO dispatcher, and the dialog is then shown back
                        // on the main-thread lifecycleScope.
                        val rank = withContext(Dispatchers.IO) {
                            DatabaseManager.getInstance().rankDao.getLastRankEntity(System.currentTimeMillis())
                        }
                        RankRulesDialog(
                            activity,
                            rank?.uiType == RankViewType.DEFAULT.viewType
                        ) {
                            completeWithoutRemove()
                        }.show()
                    }
                } else {
                    RankChallengeStartDialog(activity, false) {
                        completeWithoutRemove()
                    }.show()
                }
            } else {
                RankGuideDialog(activity, false) {
                    completeWithoutRemove()
                }.show()
            }
            // Runs right after the dialog is shown or, for the rules path, scheduled, so it does
            // not wait for dismissal or for the query.
            fragment.updateRankView()
        } else {
            completeWithoutRemove()
        }
    }

}
