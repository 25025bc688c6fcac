/*
 * Defers one of two RankingListView2 scroll steps as a Runnable: mode 0 starts scrollToMeAnim and
 * any other mode runs scrollToMeAnimEnd, both with the same four stored values.
 */
package com.minovex.game.mobile.widget.rank

import android.widget.ScrollView
import kotlin.jvm.internal.w0_2
import kotlin.jvm.internal.y0_2

class RankingListLayoutTask(
    val abnormal: w0_2,
    val ref: y0_2,
    val scrollView: ScrollView,
    val listView: RankingListView2,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> RankingListView2.scrollToMeAnim(abnormal, ref, scrollView, listView)
            else -> RankingListView2.scrollToMeAnimEnd(abnormal, ref, scrollView, listView)
        }
    }
}
