/*
 * Runnable for the end of a RankingListView2 animation: mode 0 calls rankAnimatorFinish, 1
 * expAnimatorFinish, any other value upAnimFinish, each with ref and view.
 */
package com.minovex.game.mobile.widget.rank

import kotlin.jvm.internal.y0_2

class RankingListViewTask(
    val ref: y0_2,
    val view: RankingListView2,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> RankingListView2.rankAnimatorFinish(ref, view)
            1 -> RankingListView2.expAnimatorFinish(ref, view)
            else -> RankingListView2.upAnimFinish(ref, view)
        }
    }
}
