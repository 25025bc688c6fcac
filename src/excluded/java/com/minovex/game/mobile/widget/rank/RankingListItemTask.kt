/*
 * Wraps a RankingListView2 animation call as a Runnable; mode, fixed at construction, picks which
 * static animator gets the stored views and ref.
 */
package com.minovex.game.mobile.widget.rank

import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.y0_2

class RankingListItemTask(
    val ref: y0_2,
    val view: RankingListView2,
    val textView: TextView,
    val iconView: ImageView,
    val mode: Int
) : Runnable {

    /**
     * Takes its arguments in a different order and always sets mode 2, so run reaches
     * rankChangeAnimator.
     */
    constructor(view: RankingListView2, textView: TextView, ref: y0_2, iconView: ImageView) :
        this(ref, view, textView, iconView, 2)

    override fun run() {
        when (mode) {
            0 -> RankingListView2.rankAnimator(view, textView, ref, iconView)
            1 -> RankingListView2.animateExpIncrease(view, textView, ref, iconView)
            else -> RankingListView2.rankChangeAnimator(view, textView, ref, iconView)
        }
    }
}
