/*
 * Recomputes and saves the stored rank position for each event the rank DAO lists as having its
 * bonus received. It re-parses the server JSON saved on each entity with Gson and passes the
 * entity and parsed bean to RankManager, then writes the result back by eventId. Afterwards it
 * stores false under a preference key, and any exception is sent to Crashlytics.
 */
package app.rank

import app.base.PrefsStore
import app.collection.DatabaseManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.retrofit.bean.RankBean

/**
 * 更新老数据的 meRankPos 字段
 */
suspend fun updateOldEntitiesCoroutine() {
    try {
        // 获取所有已领取奖励的榜单
        val receiveBonusRanks = DatabaseManager.getInstance().rankDao.allReceiveBonusRanks
        
        // Any exception stops the loop and skips the preference write. This includes the one
        // thrown by serverBean!! when the saved JSON parses to null.
        receiveBonusRanks.forEach { eventId ->
            val entity = DatabaseManager.getInstance().rankDao.getRankById(eventId)
            if (entity != null) {
                // 解析服务器返回的原始数据
                val serverBean = Gson().fromJson(entity.serverBean, RankBean::class.java)
                
                // 重新计算 meRankPos
                val meRankPos = RankManager.getMeRankPos(entity, serverBean!!)
                
                // 更新数据库
                DatabaseManager.getInstance().rankDao.updateRankPos(meRankPos, entity.eventId)
            }
        }
        
        // 标记迁移任务已完成
        PrefsStore.setBoolean("KEY_RANK_UPDATE_OLD_ENTITIES_2", false)
    } catch (e: Exception) {
        // 不要因为迁移任务失败而影响其他功能
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
