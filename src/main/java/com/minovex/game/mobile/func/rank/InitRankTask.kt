/*
 * Initializes the ranking for bean, using local data when RankManager.tryLoadLocal(true, activity,
 * bean) returns true and RankManager.checkFromNet otherwise. A failure on either path, including
 * in tryLoadLocal itself, is caught: the state becomes NO_RANK, the error goes to the log,
 * Crashlytics and a rank_error1 event, and sendReqException receives it with the start time.
 */
package com.minovex.game.mobile.func.rank

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.retrofit.bean.RankBean
import com.minovex.game.mobile.utils.EventReporter
import log.Logger2

class InitRankTask(val activity: BaseActivity, val bean: RankBean) {
    suspend operator fun invoke() {
        val start = System.currentTimeMillis()
        try {
            if (RankManager.tryLoadLocal(true, activity, bean)) {
                RankManager.initFromLocal(activity, bean)
            } else {
                RankManager.checkFromNet(activity)
            }
        } catch (e: Exception) {
            RankManager.setRankState(RankManager.RankState.NO_RANK)
            Logger2.e("RankManager State", "e =$e")
            FirebaseCrashlytics.getInstance().recordException(e)
            EventReporter.sentApiExceptionEvent(
                "rank_error1",
                e.toString()
            )
            RankManager.sendReqException(
                e,
                start
            )
            Logger2.e("rankinitfail", "e =$e")
            e.printStackTrace()
        }
    }
}
