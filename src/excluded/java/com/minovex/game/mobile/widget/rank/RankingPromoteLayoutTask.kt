/*
 * Defers a RankingPromoteListView2 step: mode 0 calls scrollMeToCenter, any other mode calls
 * expAnimator; both receive abnormal, ref, the container scroll view and ryPlayer2.
 */
package com.minovex.game.mobile.widget.rank

import android.widget.ScrollView
import kotlin.jvm.internal.w0_2
import kotlin.jvm.internal.y0_2

class RankingPromoteLayoutTask(
    val abnormal: w0_2,
    val ref: y0_2,
    val rankingContainerView: ScrollView,
    val ryPlayer2: RankingPromoteListView2,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> RankingPromoteListView2.scrollMeToCenter(abnormal, ref, rankingContainerView, ryPlayer2)
            else -> RankingPromoteListView2.expAnimator(abnormal, ref, rankingContainerView, ryPlayer2)
        }
    }
}
