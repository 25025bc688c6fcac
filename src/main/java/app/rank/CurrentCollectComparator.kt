/*
 * Sorts rank entries by currentCollect from highest to lowest by comparing the second argument
 * against the first.
 */
package app.rank

import com.minovex.game.mobile.retrofit.bean.RankOtherPeopleUIBean
import kotlin.comparisons.compareValues

class CurrentCollectComparator : Comparator<RankOtherPeopleUIBean> {
    override fun compare(o1: RankOtherPeopleUIBean, o2: RankOtherPeopleUIBean): Int {
        return compareValues(o2.currentCollect, o1.currentCollect)
    }
}
