/*
 * Breaks ties from the wrapped comparator by isMe: false sorts before true, so
 * compareValues(second.isMe, first.isMe) puts the player's row first among equal rows.
 */
package com.minovex.game.mobile.func.rank

import com.minovex.game.mobile.retrofit.bean.RankOtherPeopleUIBean

class ThenMeComparator(private val comparator: Comparator<RankOtherPeopleUIBean>) :
    Comparator<RankOtherPeopleUIBean> {
    override fun compare(first: RankOtherPeopleUIBean, second: RankOtherPeopleUIBean): Int {
        val result = comparator.compare(first, second)
        return if (result != 0) {
            result
        } else {
            compareValues(second.isMe, first.isMe)
        }
    }
}
