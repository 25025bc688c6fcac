/*
 * Writes collectNum as the collected gems of the current event; the !! throws unless
 * RankManager.rankBean is set.
 */
package com.minovex.game.mobile.func.rank

import app.collection.DatabaseManager

class UpdateCollectNum(
    val collectNum: Int
) {
    suspend operator fun invoke() {
        DatabaseManager.getInstance().rankDao
            .updateCollectedGems(
                collectNum,
                RankManager.rankBean!!.id
            )
    }
}
