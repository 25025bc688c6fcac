/*
 * Runs a deferred RankingListView scroll: mode 0 restores the scroll position, any other mode
 * calls scrollMeIntoCenter, both using the stored ref, list and scroll view.
 */
package com.minovex.game.mobile.widget.rank

import android.widget.ScrollView
import kotlin.jvm.internal.y0_2

class RankingListScrollTask(
    val ref: y0_2,
    val listView: RankingListView,
    val scrollView: ScrollView,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> RankingListView.restoreScrollPosition(ref, listView, scrollView)
            else -> RankingListView.scrollMeIntoCenter(ref, listView, scrollView)
        }
    }
}
