/*
 * Routes taps and events from the library screen to the matching action. Each instance is built
 * with a fixed type code, and the code picks a branch every time the instance is invoked. Most
 * branches read or change state on the given LibraryFragment, such as its binding, conflictBus,
 * category fields and flags. Some also keep counters in PrefsStore. The category branch creates a
 * second handler with type 7, and that handler receives the index the user picks in
 * CategoryDialog.
 */
package app.library

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.config2.DailyTaskManager
import app.dailytask.DailyGoalDialog
import app.dailytask.DailyTaskDialog
import app.dialog.action.BaseDialog
import app.dialog.action.DialogFactory
import app.dialog.action.SwitchFunction
import app.modules.AdModule
import app.rank.RankViewType
import app.res.StringResources
import app.task4.RankCheckTask
import app.task4.RankRewardTask
import animation.RankChallengeStartDialog
import app.base.PrefsStore
import billing.subscribe.VipManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankDetailActivity
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.func.rank.newStyle.RankPromotionDetailNewStyleActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.InstallDaysUtils
import com.minovex.game.mobile.widget.IToast
import log.Logger2

/**
 * The handler is itself a function (Any?) -> Unit, so it can be passed straight in as a callback.
 * What p holds depends on the type code: a RankManager.State for 2, an Int tab index for 7, and it
 * is ignored by the other codes.
 */
class LibraryClickHandler(private val fragment: LibraryFragment, private val type: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when(type) {
            0 -> { // reload click
                fragment.reloadLibrary(false)
            }
            1 -> { // LeaderBoard
                EventReporter.sendEventBtnClick("leaderboard_btn", "library_scr")
                // Users who have already joined go to a detail screen whose class depends on
                // RankManager.uiType. Everyone else sees the challenge start dialog.
                if (RankManager.isJoin) {
                    val clazz =
                        if (RankManager.uiType == RankViewType.PTOMOTE.viewType) RankPromotionDetailNewStyleActivity::class.java else RankDetailActivity::class.java
                    fragment.startActivity(Intent(fragment.requireActivity(), clazz))
                } else {
                    RankChallengeStartDialog(
                        fragment.requireActivity() as MainActivity,
                        false,
                        SwitchFunction(24) as () -> Unit
                    ).show()
                }
            }
            2 -> { // rank state change
                // The cast throws ClassCastException if the caller passes anything other than a
                // RankManager.State.
                val currentState = p as RankManager.State
                Logger2.e("RankManager State", "currentState Normal")

                when (currentState) {
                    RankManager.State.NORMAL -> {
                        // A reward task is queued only when the screen is in front, no BaseDialog
                        // is showing, a current rank exists and no guide is pending.
                        if (fragment.isOnFront && !BaseDialog.isShow && RankManager.hasCurrentRANK() && !RankManager.hasGuide) {
                            fragment.conflictBus.addTask(
                                RankRewardTask(
                                    fragment.activity as MainActivity,
                                    fragment,
                                    fragment.conflictBus
                                )
                            )
                        }

                        // It is added after the reward task above, so when both are queued the
                        // reward task enters the bus first.
                        if (fragment.isOnFront) {
                            fragment.conflictBus.addTask(
                                RankCheckTask(
                                    fragment.activity as MainActivity,
                                    fragment,
                                    fragment.conflictBus
                                )
                            )
                        }
                        // The rank view is updated even when the screen is not in front.
                        fragment.updateRankView()
                    }
                    RankManager.State.JUST_END -> {
                        if (fragment.isOnFront) {
                            fragment.conflictBus.addTask(
                                RankRewardTask(
                                    fragment.activity as MainActivity,
                                    fragment,
                                    fragment.conflictBus
                                )
                            )
                        }
                        // Once the rank has just ended, its entrance is hidden whatever the front
                        // state is.
                        fragment.binding.rankEntranceView.visibility = View.GONE
                        Logger2.e("RankManager State", "currentState JUST_END")
                    }
                    else -> {}
                }
            }
            3 -> { // refresh event
                // Moves a counter through 0..5: a stored 5 becomes 6 and wraps to 0, and a stored
                // 2 becomes 3.
                val refreshIndex = PrefsStore.getInt("SP_TMP_LAST_TIME_REFRESH_INDEX", 0) + 1
                if (refreshIndex >= 6) {
                    PrefsStore.setInt("SP_TMP_LAST_TIME_REFRESH_INDEX", 0)
                } else {
                    PrefsStore.setInt("SP_TMP_LAST_TIME_REFRESH_INDEX", refreshIndex)
                }

                // Items are redrawn only while the library list is the current category.
                if (fragment.currentCategory == (fragment.libraryListBean))
                    fragment.libraryItemAdapter.notifyAllChanged()
            }
            4 -> { // add gem button
                EventUtil.sendAddGemClick()
                PrefsStore.setLong("SP_CLICK_ADD_GEM_BTN", System.currentTimeMillis())
                // Compares the install-day number saved at the last daily reset with today's
                // number to decide whether the daily claim count starts over.
                val keyLastAddDays = PrefsStore.getInt("LAST_ADD_GEM", 0)
                val currentDays = InstallDaysUtils.getInstallDays()
                when {
                    // For example, if LAST_ADD_GEM is 4 and the install day is now 5, the count
                    // resets to 0, day 5 is stored and the dialog opens.
                    currentDays > keyLastAddDays -> {
                        PrefsStore.setInt("CURRENT_GET_TIMES", 0)
                        PrefsStore.setInt("LAST_ADD_GEM", currentDays)
                        AdModule.setADListener("hint", null)
                        DialogFactory.showAddGemDialog(
                            fragment.requireActivity() as AppCompatActivity,
                            dismissCallback = SwitchFunction(25))
                    }
                    // On the same day, three or more recorded claims block the dialog, and the
                    // limit message differs for VIP users. This branch only reads
                    // CURRENT_GET_TIMES and never increments it.
                    PrefsStore.getInt("CURRENT_GET_TIMES", 0) >= 3 -> {
                        if (VipManager.getInstance().isVIP) {
                            IToast.showLong(StringResources.str_vip_chances_used)
                        } else {
                            IToast.showLong(StringResources.times_limit)
                        }
                    }
                    else -> {
                        AdModule.setADListener("hint", null)
                        DialogFactory.showAddGemDialog(
                            fragment.requireActivity() as AppCompatActivity,
                            dismissCallback = SwitchFunction(26))
                    }
                }
            }
            5 -> { // DailyTask
                EventReporter.sendEventBtnClick("daily_goal_btn", "library_scr")
                Logger2.e("aqerggwe", "onClickDailyTask hide ")
                fragment.hideBubble()
                DailyTaskManager.onDailyTaskBtnClick()
                try {
                    // The reward dispatch type decides which dialog opens. Any exception from
                    // reading the entity or showing a dialog is sent to Crashlytics rather than
                    // crashing the screen.
                    if (DailyTaskManager.dailyTaskEntity.rewardDispatchType == DailyTaskManager.RewardDispatchType.INDEPENDENT.value) {
                        DailyGoalDialog(
                            fragment.requireActivity() as BaseActivity
                        ).show()
                    } else {
                        DailyTaskDialog(
                            fragment.requireActivity() as AppCompatActivity,
                        ).show()
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            6 -> { // CategoryBtn
                // Leaves without doing anything unless the fragment is resumed, so the dialog is
                // never opened for a page that is not in front.
                if (!fragment.isResumed) return //页面不在
                GlobalState.explored = true
                // The dialog receives every tab category and the one matching the currently
                // selected tab position, so it can mark the present choice.
                val dialog = CategoryDialog(
                    fragment.requireContext(),
                    fragment.tabCategories,
                    fragment.tabCategories[fragment.binding.categoryTablayout.selectedTabPosition]
                )
                // The picked item is handled by a new handler with type 7, which reaches the final
                // else branch below.
                dialog.onItemClickListener = LibraryClickHandler(fragment, 7)
                // A reference is kept on the fragment so the open dialog can be reached from
                // there.
                fragment.categoryDialog = dialog
                dialog.show()
                EventReporter.sendEventDlgShow("category_dlg", "click", "library_scr")
            }
            // category picked in the dialog
            else -> {

                // p must be the tab index. Any other value makes the cast throw.
                val classify = p as Int
                // The pending-update flag is raised before the tab is switched, so it is already
                // set when the switch happens.
                fragment.hasPendingUpdate = true
                fragment.binding.categoryTablayout.selectTab(fragment.binding.categoryTablayout.getTabAt(classify))
            }
        }
    }
}
