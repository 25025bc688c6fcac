/*
 * Deletes, for each rank record that getAllReceiveBonusRanks returns, the directory that
 * RankManager.getRootDir gives for that record and the activity.
 */
package com.minovex.game.mobile.func.rank

import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.FileUtils3
import app.collection.DatabaseManager

class ClearOldRankPicsTask(
    val activity: BaseActivity
) {
    suspend operator fun invoke() {
            DatabaseManager.getInstance().rankDao.getAllReceiveBonusRanks()
                .forEach {
                    FileUtils3.deleteDir(RankManager.getRootDir(activity, it))
                }
    }
}
