package com.minovex.game.mobile.widget.rank

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity

/**
 * Rank list of the leaderboard screen: one RankingItemView per entry of the top 50, plus the own
 * row at the end when the own rank is lower. Once built, the own row is scrolled to the centre of
 * the enclosing ScrollView.
 */
class RankingListView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    private var activity: AppCompatActivity? = null
    private var rankList: List<RankItemBean> = emptyList()
    private var me: RankingItemView? = null

    init {
        orientation = VERTICAL
    }

    /** The activity lets each row open the reward dialog from its gift icon. */
    fun setAttachedActivity(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun setCurrentRankList(list: List<RankItemBean>) {
        rankList = list
        refreshUI()
    }

    /** Shows the name, avatar and frame just saved for the own row. */
    fun rebindMe() {
        me?.rebindMe()
    }

    private fun refreshUI() {
        removeAllViews()
        me = null
        for (item in rankList.take(50)) {
            val itemView = RankingItemView(context, null)
            itemView.bindUI(item, activity)
            addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            if (item.isMe) {
                me = itemView
            }
        }
        if (me == null) {
            val mine = rankList.firstOrNull { it.isMe } ?: return
            val itemView = RankingItemView(context, null)
            itemView.bindUI(mine, activity)
            addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            me = itemView
        }
        post { scrollMeIntoCenter() }
    }

    private fun scrollMeIntoCenter() {
        val scrollView = parent as? ScrollView ?: return
        val meView = me ?: return
        scrollView.smoothScrollTo(0, top + meView.top + meView.height / 2 - scrollView.height / 2)
    }
}
