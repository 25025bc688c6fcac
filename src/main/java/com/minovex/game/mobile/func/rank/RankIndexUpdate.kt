/*
 * Stores the index of the player's row in RankManager.currentRankList into
 * GlobalState.oldRankIndex, or keeps 10000 when the rank is not valid in game or no row is marked
 * isMe.
 */
package com.minovex.game.mobile.func.rank

import com.minovex.game.mobile.func.game.bean.GlobalState

class RankIndexUpdate {
    suspend operator fun invoke() {
        GlobalState.oldRankIndex = 10000
        if (RankManager.isValidRankInGame()) {
            for ((index, value) in RankManager.currentRankList.withIndex()) {
                if (value.isMe) {
                    GlobalState.oldRankIndex =  index
                }
            }
        }
    }
}
