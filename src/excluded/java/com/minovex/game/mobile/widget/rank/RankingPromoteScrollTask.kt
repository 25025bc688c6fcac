/*
 * Runs a deferred RankingPromoteListView scroll: mode 0 calls restoreScrollPosition and any other
 * mode calls scrollMeIntoCenter, passing the stored ref, list view and scroll view.
 */
package com.minovex.game.mobile.widget.rank

import android.widget.ScrollView
import kotlin.jvm.internal.y0_2

class RankingPromoteScrollTask(
    val ref: y0_2,
    val listView: RankingPromoteListView,
    val scrollView: ScrollView,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> RankingPromoteListView.restoreScrollPosition(ref, listView, scrollView)
            else -> RankingPromoteListView.scrollMeIntoCenter(ref, listView, scrollView)
        }
    }
}
