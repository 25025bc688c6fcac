/*
 * Implements one (Any?) -> Any? function whose body is chosen by caseIndex. Each case casts
 * target, and p1 where it is used, to one fixed type, so a mismatched pairing throws
 * ClassCastException. Most cases run side effects and return Unit, but case 1 returns a Boolean,
 * case 8 returns the target itself and case 25 returns a new PuzzleTouchHandler2. Any caseIndex
 * without its own branch treats target as a Lazy holding a RandomAccessFile, and reading its value
 * first initializes the lazy if it was not already.
 */
package game.plugin

import velmetro.CallbackDispatcher
import android.view.View
import billing.subscribe.VipManager
import app.library.pages.MyCollectionFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.InProgressViewHolder
import app.dialog.action.BaseDialog
import app.grid.PuzzleGame
import java.io.RandomAccessFile
import app.journey.JourneyManager
import kotlinx.serialization.KSerializer
import org.json.JSONObject
import app.task4.DailyRewardTask
import app.task4.DailyRewardsDialogTask
import app.task4.JourneyCheckTask
import task.StageUnlockRunnable
import app.task4.StageUnlockTask

// One function object shared by many lambdas; caseIndex selects which body runs.
class LambdaDispatcher(val target: Any?, val caseIndex: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> (target as PeldaTixPlugin).run {
                // Drops an earlier pending post of bulletRunnable so that it does not also run
                // later.
                activity.binding.root.removeCallbacks(bulletRunnable)
                showPeldaTix()
                Unit
            }
            1 -> (target as PuzzleGame).run {
                // p1 must be an Int piece id. The result is true when the piece, or a piece in its
                // group, is out of the adapter or not free, and every true result also records a
                // non-fatal exception.
                val id: Int = p1 as Int
                when {
                    // Groups with more than one member are checked one member at a time, and find
                    // stops at the first offender. For example, in group {3, 7} with piece 7 not
                    // free, one exception is recorded for 7 and the result is true; with no
                    // offender the result is false.
                    this.gameInfo.joinMap.containsKey(id) && (this.gameInfo.joinMap[id] as HashSet<*>)
                        .size > 1 -> (this.gameInfo.joinMap[id] as HashSet<*>).asSequence()
                        .map { this.getCheckPieceAt(it as Int) }
                        .find { it.isOutAdapter || !it.isFree }
                        ?.let {
                            FirebaseCrashlytics.getInstance()
                                .recordException(
                                    IllegalArgumentException(
                                        "piece is out adapter or can not move but in rcl outAdapter=${
                                            it.isOutAdapter
                                        } canMove=${it.isFree}"
                                    )
                                )
                            true
                        } ?: false
                    else -> this.getCheckPieceAt(id).run {
                        (isOutAdapter || !isFree).also {
                            if (it) {
                                FirebaseCrashlytics.getInstance()
                                    .recordException(
                                        IllegalArgumentException(
                                            "piece is out adapter or can not move but in rcl not linked outAdapter=${
                                                isOutAdapter
                                            } canMove=${isFree}"
                                        )
                                    )
                            }
                        }
                    }
                }
            }
            2 -> (target as HintAddPlugin).run {
                // This flag is set before the layout is hidden and the reward video is requested,
                // and HintAdCallback receives this plugin.
                progressCancelled = true
                val a = activity
                a.binding.hintLayout.visibility = View.INVISIBLE
                EventReporter.sendInGameBtnClick(
                    "hint_guide_btn",
                    "game_scr",
                    a.gameController.gameInfo.gameId,
                    null,
                    true
                )
                AdsUtil.showRewardVideo(a, HintAddPlugin.HintAdCallback(this), "hint_guide_btn")
                Unit
            }
            3 -> (target as MultiChooseFeature).run {
                GamePicModeInfoUtil.addLogicEvent(
                    GamePicModeEnum.CLICK_ITEM_BAR,
                    System.currentTimeMillis()
                )
                showMultiChooseView()
                Unit
            }
            4 -> (target as GameActivityHelper).run {
                // p1 must be a String; it is stored as the mode result text, and then the debug
                // label is hidden.
                activity2.gameController.gameInfo.tagParams.gameModeResultStr = p1 as String
                binding.debugGameModeTv.visibility = View.GONE
                Unit
            }
            5 -> (target as DailyRewardTask).run {
                // A VIP user with no dialog showing gets the rewards dialog queued at once.
                // Otherwise it also needs a valid hint ad and recyclerviewState 0. Disposing after
                // queueing stops the subscription, and completeWithoutRemove runs on every path.
                if (VipManager.getInstance().isVIP && !BaseDialog.isShow) {
                    busBase.addTask(DailyRewardsDialogTask(fragment, busBase))
                    disposable?.dispose()
                } else if (AdsUtil.isValid("hint", "daily_reward")) {
                    if (fragment.recyclerviewState == 0 && !BaseDialog.isShow) {
                        busBase.addTask(DailyRewardsDialogTask(fragment, busBase))
                        disposable?.dispose()
                    }
                }
                completeWithoutRemove()
                Unit
            }
            6 -> (target as StageUnlockTask).run {
                val p1 = p1 as StageEntity
                // This is a safe cast: when the activity is not an InProgressViewHolder, no
                // progress view is shown and nothing is posted.
                val iProgressView = (fragment.activity as? InProgressViewHolder)?.iProgressView
                iProgressView?.showProgressView(
                    fragment.requireActivity(),
                    p1,
                    CallbackDispatcher(8, this, p1)
                )
                if (iProgressView != null) {
                    // Posted rather than run inline, so it runs on a later pass of the view's
                    // queue, after showProgressView has returned.
                    iProgressView.post(StageUnlockRunnable(this, iProgressView, 0))
                }
                Unit
            }
            7 -> (target as JourneyCheckTask).run {
                // The JourneyState cast runs only when the fragment is in front, because && stops
                // early. When every check passes, this same task is queued again.
                if (fragment.isOnFront && p1 as JourneyManager.JourneyState == JourneyManager.JourneyState.NORMAL &&
                    JourneyManager.hasCurrentJourney() && !JourneyManager.hasGuide
                ) {
                    busBase.addTask(this)
                }
                Unit
            }
            8 -> target as KSerializer<*>
            25 -> {
                val receiver = target as JigsawPuzzleActivityInterface
                PuzzleTouchHandler2(receiver)
            }
            28 -> (target as MyCollectionFragment).run {
                openMoreCollections()
                Unit
            }
            else -> (target as Lazy<*>).run {
                (value as RandomAccessFile).close()
                Unit
            }
        }
    }
}
