/*
 * Stores the guide flag under the current rankBean id, which must not be null.
 */
package com.minovex.game.mobile.func.rank

import app.collection.DatabaseManager

class UpdateGuideState(private val guide: Boolean) {
    suspend operator fun invoke() {
        DatabaseManager.getInstance().rankDao
            .updateGuide(guide, RankManager.rankBean!!.id)
    }
}
