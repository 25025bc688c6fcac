/*
 * Gives descending currentCollect order by comparing second before first; equal counts return 0,
 * which leaves the tie to the caller.
 */
package com.minovex.game.mobile.func.rank

import com.minovex.game.mobile.retrofit.bean.RankOtherPeopleUIBean

class CollectDescComparatorLegacy : Comparator<RankOtherPeopleUIBean> {
    override fun compare(first: RankOtherPeopleUIBean, second: RankOtherPeopleUIBean): Int {
        return compareValues(second.currentCollect, first.currentCollect)
    }
}
