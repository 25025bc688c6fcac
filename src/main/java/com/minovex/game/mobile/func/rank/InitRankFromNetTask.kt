/*
 * Loads the ranking from the network only, through RankManager.checkFromNet. Any Exception sets
 * the state to NO_RANK, is logged and recorded to Crashlytics, is reported as rank_error2, and is
 * passed to sendReqException together with the time the attempt started; invoke does not rethrow
 * it.
 */
package com.minovex.game.mobile.func.rank

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.EventReporter
import log.Logger2

class InitRankFromNetTask(val activity: BaseActivity) {
    suspend operator fun invoke() {
        val start = System.currentTimeMillis()
        try {
            RankManager.checkFromNet(activity)
        } catch (e: Exception) {
            RankManager.setRankState(RankManager.RankState.NO_RANK)
            Logger2.e("RankManager State", "e =$e")
            FirebaseCrashlytics.getInstance().recordException(e)
            EventReporter.sentApiExceptionEvent(
                "rank_error2",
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
