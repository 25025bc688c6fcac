/*
 * Stores the join flag under the current rankBean id; a null rankBean throws.
 */
package com.minovex.game.mobile.func.rank

import app.collection.DatabaseManager

class UpdateJoinState(private val join: Boolean) {
    suspend operator fun invoke() {
        DatabaseManager.getInstance().rankDao
            .updateJoin(join, RankManager.rankBean!!.id)
    }
}
