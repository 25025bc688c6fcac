/*
 * Copies a loaded rank record and its server bean into RankManager's shared state, builds the
 * fake-player config from the record's configInfo over fakeUsersDefault, checks old avatars and
 * starts the timer job. NORMAL is set only as the last step, so an exception at any earlier step
 * switches the state to NO_RANK instead.
 */
package com.minovex.game.mobile.func.rank

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.data.entity.RankEntity
import com.minovex.game.mobile.retrofit.bean.RankBean
import log.Logger2

class InitWhenSuccessTask(
    val bean: RankBean,
    val entity: RankEntity
) {
    suspend operator fun invoke() {
        try {
            RankManager.rankBean = bean
            RankManager.collectNum =
                entity.collectNum
            RankManager.lastUpdateTime = entity.lastUpdateTime
            RankManager.hasGuide = entity.hasGuide
            RankManager.isJoin = entity.hasJoin
            //显示假的排位
            RankManager.fakeRankConfig =
                RankManager.initFakeUsers(
                    entity.configInfo,
                    RankManager.fakeUsersDefault
                )
             // Reads the fakeRankConfig assigned just above, so this call has to stay after that
             // assignment.
             RankManager.checkOldRankAvatar(RankManager.fakeRankConfig,entity)
            // The job is created here, and the safe call on the next line skips start if timeJob
            // is still null.
            RankManager.initTimeJob()
            RankManager.timeJob?.start()
            RankManager.setRankState(RankManager.RankState.NORMAL)
        } catch (e: Exception) {
            RankManager.setRankState(RankManager.RankState.NO_RANK)
            Logger2.e("RankManager State", "e =$e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
