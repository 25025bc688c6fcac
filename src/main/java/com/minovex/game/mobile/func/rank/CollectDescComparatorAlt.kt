/*
 * Sorts rows by descending currentCollect: the arguments are swapped in compareValues, so with 3
 * and 7 the result is positive and 7 comes first.
 */
package com.minovex.game.mobile.func.rank

import com.minovex.game.mobile.retrofit.bean.RankOtherPeopleUIBean

class CollectDescComparatorAlt : Comparator<RankOtherPeopleUIBean> {
    override fun compare(first: RankOtherPeopleUIBean, second: RankOtherPeopleUIBean): Int {
        return compareValues(second.currentCollect, first.currentCollect)
    }
}
