/*
 * Builds one row per ranking entry and rebuilds every view on each setCurrentRankList call. The
 * first 50 entries each get a RankingItemView, and an own entry past them is appended last. After
 * layout, the ScrollView parent scrolls so the own row sits mid-screen. Line placement assumes the
 * list is sorted by rankNum, because it looks for the first entry past each cut.
 */
package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.minovex.game.mobile.func.rank.RankManager

/**
 * Rank list of the promotion screen: like RankingListView, with a promote line below the last
 * entry ranked 15 or better (below the top level) and a demote line below the last entry ranked
 * 40 or better (above the lowest level).
 */
class RankingPromoteListView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    /**
     * Read only while rows are built, so setAttachedActivity must be called before
     * setCurrentRankList for the rows to get it.
     */
    private var activity: AppCompatActivity? = null
    private var rankList: List<RankItemBean> = emptyList()
    /**
     * The own row, cleared at each refresh; it stays null when the list has no own entry.
     */
    private var me: RankingItemView? = null

    init {
        orientation = VERTICAL
    }

    fun setAttachedActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun setCurrentRankList(list: List<RankItemBean>) {
        rankList = list
        refreshUI()
    }

    fun rebindMe() {
        me?.rebindMe()
    }

    private fun refreshUI() {
        removeAllViews()
        me = null
        val shown = rankList.take(50)
        // Index of the first entry ranked worse than 15, or the list size when there is none. With
        // ranks 1 to 50 it is 15, so the line follows index 14, rank 15. If the very first entry
        // is past 15, it is 0 and no line is drawn.
        val promotePos = shown.indexOfFirst { it.rankNum > 15 }.let { if (it < 0) shown.size else it }
        // Same search for 40: with ranks 1 to 50 it is 40, so the line follows rank 40. Ten
        // entries all ranked 15 or better get both lines after their last row, promote first.
        val demotePos = shown.indexOfFirst { it.rankNum > 40 }.let { if (it < 0) shown.size else it }
        for ((i, item) in shown.withIndex()) {
            val itemView = RankingItemView(context, null)
            itemView.bindUI(item, activity)
            addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            if (item.isMe) {
                me = itemView
            }
            if (i == promotePos - 1 && RankManager.startRankLevel < 7) {
                addView(PromoteLineView(context, true), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            if (i == demotePos - 1 && RankManager.startRankLevel > 1) {
                addView(PromoteLineView(context, false), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
        }
        if (me == null) {
            // An own entry outside the first 50 is added after them with no lines. With no own
            // entry at all, the method returns before scrolling.
            val mine = rankList.firstOrNull { it.isMe } ?: return
            val itemView = RankingItemView(context, null)
            itemView.bindUI(mine, activity)
            addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            me = itemView
        }
        // Posted so it runs after layout, when row offsets and heights are known.
        post { scrollMeIntoCenter() }
    }

    private fun scrollMeIntoCenter() {
        val scrollView = parent as? ScrollView ?: return
        val meView = me ?: return
        // Centres the own row. With this list at top 0, own row top 2000, height 100 and scroll
        // view height 1000, the target is 2000 + 50 - 500 = 1550.
        scrollView.smoothScrollTo(0, top + meView.top + meView.height / 2 - scrollView.height / 2)
    }
}
