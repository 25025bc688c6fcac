/*
 * invoke reads the latest rank record whose reward has not been collected from the database,
 * compares it with the live RankManager.rankBean, and for an event that is over works out the
 * player's position and reward tier from the server config stored in the record. It writes the end
 * rank level, position and first-place count back to the database, shows RankEndDialog or
 * PromoteRankEndDialog depending on the record's uiType, reports analytics events, and marks the
 * bonus received. When a dialog is shown, onDone is handed to its RewardDialogAction; otherwise
 * invoke calls onDone itself, except on the early return for an event that is still running, where
 * onDone is not called.
 */
package com.minovex.game.mobile.func.rank

import androidx.lifecycle.LifecycleOwner
import app.collection.DatabaseManager
import app.library.LibraryFragment
import app.rank.RankViewType
import app.rank.RewardDialogAction
import app.rank.RankEndDialog
import animation.PromoteRankEndDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.RankBean
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventReporter2
import app.graphics2.toJsonString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2

class CheckRewardCoroutine(
    val owner: LifecycleOwner,
    val activity: BaseActivity,
    val onDone: () -> kotlin.Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
            // The query is given the current time, and it runs on Dispatchers.IO so that the
            // caller's dispatcher is not blocked by the database read.
            val lastEntity = withContext(Dispatchers.IO) {
                DatabaseManager.getInstance().rankDao
                    .getLastNotGetReward(System.currentTimeMillis())
            }
            //排行榜活动已经彻底结束执行看结果数据
        val currentBean = RankManager.rankBean
        Logger2.d(
            "advwdsdas",
            "checkReward currentBean:${currentBean?.toJsonString()} lastEntity:${lastEntity?.toOwnString()}"
        )
        // Returns early when the record belongs to the event RankManager currently holds and that
        // event's end timestamp is still in the future, because its results are not final yet;
        // onDone is not invoked on this path.
        if (currentBean != null && currentBean.id == lastEntity?.eventId &&
            currentBean.getEndDateTimeStamp() > System.currentTimeMillis()
        ) {
            return
        }
        Logger2.e(
            "advwdsdas",
            "lastEntity = $lastEntity"
        )
            // A null record, or one whose hasReceiveBonus is already true, goes straight to onDone
            // in the else branch.
            if (lastEntity != null && !lastEntity.hasReceiveBonus) {
                // onDone is only invoked when no result dialog was shown
                var showDialog = false
                EventReporter2.sendDevelopEvent(
                    "RANK_CHECK_REWARD_START",
                    lastEntity.toOwnString()
                )
                // The record keeps the server response as a JSON string; the !! makes a null parse
                // result throw out of invoke before anything is marked received.
                val serverBean =
                    Gson().fromJson(lastEntity.serverBean, RankBean::class.java)!!
                // A negative position means the player has no entry, which skips both dialogs
                // below but still sends the reports and marks the bonus received.
                var meRank = RankManager.getMeRankPos(lastEntity, serverBean)
                // The stored level is captured here; a value below 1 means it has not been
                // computed yet, so each branch computes it once and writes it back for later runs
                // to reuse.
                var endRankLevel = lastEntity.endRankLevel
                Logger2.e(
                    "advwdsdas",
                    "me rank = $meRank"
                )
                //有数据才显示
                if (meRank >= 0) {
                    //显示结算奖励弹窗
                    val rankGiftMap = RankManager.initRankGiftMap(serverBean)
                    // index selects the entry of serverBean.config.reward used for the dialog. The
                    // default-view dialog is limited to records whose startRankLevel is at most 1;
                    // any other default-view record, or an unknown uiType, falls through with
                    // showDialog still false.
                    var index = RankManager.getRankGiftType(meRank, rankGiftMap)
                    //看默认排位是否需要显示结果弹窗
                    if (lastEntity.uiType == RankViewType.DEFAULT.viewType && lastEntity.startRankLevel <= 1) {
                        Logger2.e(
                            "advwdsdas",
                            "meRank =$meRank rankGiftMap = $rankGiftMap index = $index"
                        )
                        //结算档位等级
                        if (endRankLevel < 1) {
                            // A failure in calculateEndRankLevel is recorded to Crashlytics and
                            // the stored level stays unchanged, so the rest of the flow still
                            // runs.
                            try {
                                lastEntity.endRankLevel =
                                    RankManager.calculateEndRankLevel(meRank, lastEntity)
                                Logger2.e("endRankLevel", lastEntity.endRankLevel)
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                        // Persists the end level and position for this eventId, then reloads
                        // GlobalState.firstRankTimes from the table so that the count includes
                        // this result.
                        withContext(Dispatchers.IO) {
                            DatabaseManager.getInstance().rankDao
                                .updateEndRankLevel(lastEntity.endRankLevel, lastEntity.eventId)
                            DatabaseManager.getInstance().rankDao
                                .updateRankPos(meRank, lastEntity.eventId)
                            GlobalState.firstRankTimes =
                                DatabaseManager.getInstance().rankDao
                                    .firstPosNum
                        }
                        // Example: with four reward entries, an index from 0 to 3 shows the
                        // dialog; an index of -1 or 4 skips it, which leaves showDialog false so
                        // that onDone runs at the end.
                        if (index in 0 until serverBean.config.reward.size) {
                            val renderInfo = serverBean.config.reward[index]
                            val gift = renderInfo.gem
                            val giftString = renderInfo.hint
                            Logger2.e(
                                "advwdsdas",
                                "index =$index gem = $gift hint $giftString"
                            )
                            // The analytics source is library_scr when the owner is a
                            // LibraryFragment and leaderboard_scr for any other owner.
                            val from =
                                if (owner is LibraryFragment) "library_scr" else "leaderboard_scr"
                            EventReporter.sendEventDlgShow(
                                "challenge_end_dlg",
                                "auto",
                                from
                            )
                            // onDone is passed into RewardDialogAction instead of being called
                            // here; setting showDialog then keeps invoke from calling it itself.
                            RankEndDialog(
                                activity,
                                lastEntity,
                                meRank,
                                index,
                                RewardDialogAction(
                                    from,
                                    renderInfo,
                                    meRank,
                                    index,
                                    activity,
                                    onDone
                                )
                            ).show()
                            showDialog = true
                        }

                    } else if (lastEntity.uiType == RankViewType.PTOMOTE.viewType) {
                        //结算档位等级
                        if (endRankLevel < 1) {
                            // This computation is not wrapped in a try block, so an exception here
                            // leaves invoke before the database writes, the reports and the bonus
                            // flag below.
                            lastEntity.endRankLevel =
                                RankManager.calculateEndRankLevel(meRank, lastEntity)
                            Logger2.e("endRankLevel", lastEntity.endRankLevel)
                        }
                        withContext(Dispatchers.IO) {
                            DatabaseManager.getInstance().rankDao
                                .updateEndRankLevel(lastEntity.endRankLevel, lastEntity.eventId)
                            DatabaseManager.getInstance().rankDao
                                .updateRankPos(meRank, lastEntity.eventId)
                            GlobalState.firstRankTimes =
                                DatabaseManager.getInstance().rankDao
                                    .firstPosNum
                        }
                        Logger2.e(
                            "advwdsdas",
                            "meRank =$meRank rankGiftMap = $rankGiftMap index = $index"
                        )
                        val from =
                            if (owner is LibraryFragment) "library_scr" else "leaderboard_scr"
                        EventReporter.sendEventDlgShow(
                            "challenge_end_dlg",
                            "auto",
                            from
                        )
                        // The promote dialog is shown whenever meRank is non-negative, with no
                        // range check on index, and its RewardDialogAction receives the whole
                        // serverBean rather than a single reward entry.
                        PromoteRankEndDialog(
                            activity,
                            lastEntity,
                            meRank,
                            index,
                            RewardDialogAction(from, index, serverBean, meRank, activity, onDone)
                        ).show()
                        showDialog = true
                    }
                }
                // Both reports go out for every unrewarded record, whether or not a dialog
                // appeared, and they carry the end level after any update above.
                EventReporter2.sendDevelopEvent(
                    "RANK_CHECK_REWARD_END",
                    lastEntity.toOwnString(),
                    "meRank = $meRank"
                )
                EventReporter.sendChallengeInfo(
                    "end", serverBean, lastEntity.collectNum, meRank,
                    lastEntity.hasJoin, lastEntity.endRankLevel
                )
                // Launched in the caller's scope, so invoke returns without waiting for this
                // write; the flag is set for this eventId even when no dialog was shown.
                scope.launch (Dispatchers.IO){
                    DatabaseManager.getInstance().rankDao
                        .updateBonusRecieved(true, lastEntity.eventId)
                }
                if (!showDialog) {
                    onDone.invoke()
                }
            } else {
                onDone.invoke()
            }
    }
}
