/*
 * Runs scrollToFirst or scrollToMe on RankingListView2 with the stored values; only argument order
 * tells the two constructors apart and sets mode.
 */
package com.minovex.game.mobile.widget.rank

import android.widget.ScrollView
import kotlin.jvm.internal.y0_2

class RankingListViewScrollTask : Runnable {
    val mode: Int
    val view: RankingListView2
    val ref: y0_2
    val scrollView: ScrollView

    /**
     * View first gives mode 0, so run calls scrollToFirst.
     */
    constructor(view: RankingListView2, ref: y0_2, scrollView: ScrollView) {
        mode = 0
        this.view = view
        this.ref = ref
        this.scrollView = scrollView
    }

    /**
     * Ref first gives mode 1, so run calls scrollToMe.
     */
    constructor(ref: y0_2, view: RankingListView2, scrollView: ScrollView) {
        mode = 1
        this.ref = ref
        this.view = view
        this.scrollView = scrollView
    }

    override fun run() {
        when (mode) {
            0 -> RankingListView2.scrollToFirst(view, ref, scrollView)
            else -> RankingListView2.scrollToMe(view, ref, scrollView)
        }
    }
}
