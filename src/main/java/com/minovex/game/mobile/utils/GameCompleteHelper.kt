/*
 * Handles what appears on screen after a game ends, branching on the concrete activity type.
 * animationComplete and hasRecommendView agree on which screens have a recommendation area: normal
 * puzzles only outside journey mode, and the other three game types always. checkRemainDialogs
 * shows at most one follow-up dialog or review per call, in a fixed priority order, and signals
 * completion through onEnd.
 */
package com.minovex.game.mobile.utils

import androidx.appcompat.app.AppCompatActivity
import app.base.PrefsStore
import app.config2.DailyTaskManager
import app.dialog.action.DialogFactory
import app.grid.GameSession
import app.grid.PuzzleGame
import app.modules.AbTestModule
import app.rewarddialog.MultiRewardDialog
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import game.plugin.PuzzleCompleteController
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import app.animation.CompletePresenter
import log.Logger2 as AppLogger

object GameCompleteHelper {

    private fun postCompleteAnimation(plugin: CompletePresenter, layout: JigsawZoomLayout2) {
        val binding = plugin.binding
    }

    @JvmStatic
    fun checkDailyTaskDialog(activity: BaseActivity) {
        DailyTaskManager.gameCompleteShowProgress(activity, listener = DialogFlowCallback(activity, 0))
    }

    fun animationComplete(activity: AppCompatActivity) {
        if (activity is PuzzleNormalActivity) {
            // Journey games skip the animation. The runnable is built in (activity, binding)
            // order, which selects its action 0.
            if (activity.gameController.stage.isJourneyGame.not()) {
                val binding = (activity.gameCompletePlugin as PuzzleCompleteController).binding
                // A zero delay still queues the runnable on the view's handler, so it runs after
                // the current message instead of immediately.
                binding.root.postDelayed(
                    CompleteAnimationRunnable(
                        activity,
                        binding
                    ), 0
                )
            }
            return
        }

        if (activity is GarroVikGameActivity) {
            postCompleteAnimation(activity.gameCompletePlugin, activity.binding.zoomLayout)
            return
        }

        if (activity is PuzzleSortActivity) {
            postCompleteAnimation(activity.gameCompletePlugin, activity.binding.zoomLayout)
            return
        }
        if (activity is PuzzleNormalJourneyActivity) {
            postCompleteAnimation(activity.gameCompletePlugin, activity.binding.zoomLayout)
        }
    }

    fun hasRecommendView(activity: AppCompatActivity): Boolean {
        // An exception, such as one from reading the game controller, yields false, as does an
        // activity of none of the four types.
        try {
            if (activity is PuzzleNormalActivity) {
                return activity.gameController.stage.isJourneyGame.not()
            }
            if (activity is GarroVikGameActivity) {
                return true
            }
            if (activity is PuzzleSortActivity) {
                return true
            }
            if (activity is PuzzleNormalJourneyActivity) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun checkDailyTaskDialogWithListener(activity: BaseActivity, showProgress: Boolean, onEnd: () -> Unit) {
        DailyTaskManager.gameCompleteShowProgress(activity, showProgress, { onEnd() })
    }

    /**
     * Only one branch acts per call, in this priority: multi-reward, second rating, rate-us, then
     * login guide. onEnd is either handed to the dialog or called directly. An exception is
     * swallowed, and if it comes before onEnd runs, onEnd is never called.
     */
    fun  checkRemainDialogs(activity: BaseActivity, onEnd: () -> Unit) {

        AppLogger.e("completeDialog11","checkRemainDialogs")
        try {
            // When the counts match but the activity or controller is of another type, control
            // skips every other branch and reaches the final onEnd call.
            if (MultiRewardUtil.shouldFinishTimes == MultiRewardUtil.todayFinishCount) {
                if (activity is PuzzleNormalActivity) {
                    val controller = GameSession.getInstance().gameController
                    if (controller is PuzzleGame) {
                        val sideLength = controller.stage.sideLength
                        // The reward length depends on board side: above 12 gets 3 hours
                        // (10,800,000 ms), 6 to 12 gets 2 hours, and 5 or less gets 30 minutes.
                        // For example, side 8 gives 7,200,000 ms.
                        if (sideLength > 12) {
                            MultiRewardUtil.startRewardMulti(3 * 60 * 60 * 1000L)
                        } else if (sideLength > 5) {
                            MultiRewardUtil.startRewardMulti(2 * 60 * 60 * 1000L)
                        } else {
                            MultiRewardUtil.startRewardMulti(30 * 60 * 1000L)
                        }
                        MultiRewardDialog(activity, { onEnd() }).show()
                        return
                    }
                }
            }else if (GlobalState.shouldRateSecond) {
                // The flags in memory and in prefs are cleared before the review launches, so this
                // branch fires once. onEnd runs right after the review is started, without waiting
                // for it.
                GlobalState.shouldRateSecond = false
                GlobalState.shouldRateUs = false
                PrefsStore.setBoolean("RATE_US_FLAG", false)
                PrefsStore.setBoolean("FIRST_NOT_RATE", false)
                PrefsStore.setBoolean("SECOND_RATE", true)
                GoogleReviewLauncher.startReview(activity)
                onEnd.invoke()
                return
            } else if (GlobalState.shouldRateUs && GlobalState.everFinishCount >= 2) {
                PrefsStore.setBoolean("RATE_US_FLAG", false)
                EventUtil.sendRateUsShow(true)
                GlobalState.shouldRateUs = false
                DialogFactory.showRateUsDialog(activity, true, { onEnd() })
                return
            } else {

                // Logged-in users and Amazon-channel builds never get the login guide.
                if (LoginDataManager.isLogin() || ChannelUtil.isAmazonChannel()) {
                    onEnd.invoke()
                    return
                }

                val countryCode = AbTestModule.getCountry(activity)
                // In JP the guide is shown on the first call that reaches this point, and
                // FORCE_GUIDE_LOGIN_DIALOG keeps it from repeating.
                if (countryCode.equals("JP") && !PrefsStore.getBoolean("FORCE_GUIDE_LOGIN_DIALOG", false)) {
                    PrefsStore.setBoolean("FORCE_GUIDE_LOGIN_DIALOG", true)
                    DialogFactory.showLoginGuideDialog(activity, { onEnd() })
                    return
                }

                // The threshold comes from SP_LOGIN_GUIDE_NUM. If it is unset, it defaults to 3
                // with debug info on and 50 otherwise.
                val times = if (DebugInfoHelper.isShowDebugInfo()) {
                    PrefsStore.getInt("SP_LOGIN_GUIDE_NUM", 3)
                } else {
                    PrefsStore.getInt("SP_LOGIN_GUIDE_NUM", 50)
                }
                if (GlobalState.everFinishCount >= times) {/// 完成次数达到阈值后弹出登录引导
                    DialogFactory.showLoginGuideDialog(activity, { onEnd() })
                    // Each showing moves the threshold to the current finish count plus 2 (debug)
                    // or plus 100, so a guide shown at 50 finishes next comes at 150. On the
                    // fourth showing the counter reaches 4 and the threshold becomes
                    // Int.MAX_VALUE, so this path shows at most four guides.
                    var showTimes = PrefsStore.getInt("SP_LOGIN_GUIDE_TIMES", 0)
                    showTimes++

                    if (showTimes < 4) {
                        if (DebugInfoHelper.isShowDebugInfo()) {
                            PrefsStore.setInt("SP_LOGIN_GUIDE_NUM", GlobalState.everFinishCount + 2)
                        } else {
                            PrefsStore.setInt("SP_LOGIN_GUIDE_NUM", GlobalState.everFinishCount + 100)
                        }
                    } else {
                        PrefsStore.setInt("SP_LOGIN_GUIDE_NUM", Int.MAX_VALUE)
                    }
                    PrefsStore.setInt("SP_LOGIN_GUIDE_TIMES", showTimes)
                    return
                }
            }
            // Reached when no branch returned, which includes a login threshold that has not been
            // met.
            onEnd.invoke()
        } catch (e: Exception) {
        }
    }
}
