/*
 * Shows the leaderboard detail screen for the current rank event. getBindingView inflates the
 * layout and stores the binding, and onCreateInit then fills it from RankHelper's current event,
 * countdown LiveData and rank list, so onCreateInit depends on getBindingView having run first.
 * The countdown observer updates the time text. When the countdown reaches RankHelper.END_TIME,
 * the observer swaps the collect button for the end label. The edit view's select callback goes
 * through afterUpdateMe so both list views redraw the player's own entry.
 */
package com.minovex.game.mobile.`fun`.rank

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.NetworkUtils
import com.minovex.game.mobile.widget.CommonRoundBtn
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.widget.rank.RankEditView
import com.minovex.game.mobile.widget.rank.RankingListView
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import gb.PreferenceUtils
import ie.Logger
import jigsaw.puzzle.game.banana.R
import kotlinx.coroutines.launch
import n8.AppConfig
import w8.RankDetailBinding
import y8.applyDrawable
import y8.click

class RankDetailActivity : BaseBindingActivity() {
    /**
     * Assigned only inside getBindingView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RankDetailBinding

    /**
     * Runs after the edit view reports a selection, so the full list and the top-three view both
     * rebind the player's entry.
     */
    fun afterUpdateMe() {
        binding.rankListView.rebindMe()
        binding.rankTopView.bindMe()
    }

    /**
     * The back button also routes here, so both the system back and the on-screen button report
     * the return to the library screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        Analytics.reportScreen("library_scr", "leaderboard_scr")
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        Logger.log(2, "Jigsaw#detail", "detail inner")

        // The config key is refreshed and no-net mode checked only while connected; a null
        // isNoNetMode counts as false and keeps the main part visible.
        if (NetworkUtils.isConnected(this)){
            val appSettingsHolder = AppConfig.AppSettingsHolder.instance
            appSettingsHolder.updateKey(AppConfig.CONFIG_KEY)

            if (appSettingsHolder.isNoNetMode == true){
                binding.mainPart.visibility = View.GONE
                binding.noNetPart.visibility = View.VISIBLE
            }
        }

        // The !! throws if no event is set, so RankHelper.currentRank must be populated before
        // this screen opens.
        val currentRank = RankHelper.currentRank!!
        binding.eventNameTv.text = currentRank.name


        binding.scrollView.isVerticalFadingEdgeEnabled = true

        binding.timeTv.applyDrawable(R.drawable.ic_time_white, resources.getDimensionPixelSize(R.dimen.dp_20), resources.getDimensionPixelSize(R.dimen.dp_20))

        val countDisPlay = RankHelper.countDisPlay
        // Shows the current value at once; the observer then applies each later change for as long
        // as this activity's lifecycle allows.
        binding.timeTv.text = countDisPlay.value
        countDisPlay.observe(this) {
            // At the END_TIME marker the end label replaces the collect button and
            // RankHelper.openDetail is called with this activity as context and owner.
            if (it == RankHelper.END_TIME) {
                binding.rankEndTv.visibility = View.VISIBLE
                binding.collectBtn.visibility = View.GONE
                RankHelper.openDetail(this, this, RankSource.LEADERBOARD)
            }
            binding.timeTv.text = it

        }


        binding.backBtn.click(true) {
            onBackPressed()
        }

        binding.collectBtn.click(true) {
            Analytics.reportClick("collect_btn", "leaderboard_scr")
            // collectRank runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            lifecycleScope.launch { collectRank() }
        }

        binding.rankListView.setAttachedActivity(this)
        // One list feeds both views; take(3) gives the top view fewer entries when the list is
        // shorter, and none when it is empty.
        val ranksMock = RankHelper.rankList()
        binding.rankListView.setCurrentRankList(ranksMock)

        binding.rankTopView.bindView(ranksMock.take(3))
        binding.rankTopView.setActivity(this)

        binding.rankEditView.setActivity(this)

        Analytics.reportScreen("leaderboard_scr", "library_scr")

        val preKey = RankHelper.CAN_SHOW_RANK_EDIT_ADVICE
        // The edit hint opens on its own only once: the flag defaults to true and is stored as
        // false right after showing.
        val boolean = PreferenceUtils.getBoolean(preKey, true)
        if (boolean) {
            binding.rankEditView.show()
            PreferenceUtils.putBoolean(preKey, false)
        }

        binding.editBtn.click(true) {
            binding.rankEditView.show()
        }

        binding.rankEditView.setSelectCallback {
            afterUpdateMe()
        }

    }

    /**
     * Lookups run in order, and id always holds the one being searched, so the first null exits
     * the run block and the thrown error names that view. The gold image is only checked for
     * presence and is not passed to the binding.
     */
    override fun getBindingView(): ViewBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_rank_detail, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.back_btn
        run {
            val backBtn = ViewBindings.findChildViewById<CommonRoundBtn>(rootView, id) ?: return@run
            id = R.id.collect_btn
            val collectBtn = ViewBindings.findChildViewById<ShadowFrameLayout>(rootView, id) ?: return@run
            id = R.id.debug_add
            val debugAdd = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.debug_add_1
            val debugAdd1 = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.edit_btn
            val editBtn = ViewBindings.findChildViewById<CommonRoundBtn>(rootView, id) ?: return@run
            id = R.id.event_name_tv
            val eventNameTv = ViewBindings.findChildViewById<RubikTextView>(rootView, id) ?: return@run
            id = R.id.gold_iv
            ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.main_part
            val mainPart = ViewBindings.findChildViewById<FrameLayout>(rootView, id) ?: return@run
            id = R.id.no_net_part
            val noNetPart = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.rank_edit_view
            val rankEditView = ViewBindings.findChildViewById<RankEditView>(rootView, id) ?: return@run
            id = R.id.rank_end_tv
            val rankEndTv = ViewBindings.findChildViewById<RubikTextView>(rootView, id) ?: return@run
            id = R.id.rank_list_view
            val rankListView = ViewBindings.findChildViewById<RankingListView>(rootView, id) ?: return@run
            id = R.id.rank_top_view
            val rankTopView = ViewBindings.findChildViewById<RankTopView>(rootView, id) ?: return@run
            id = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<ScrollView>(rootView, id) ?: return@run
            id = R.id.time_tv
            val timeTv = ViewBindings.findChildViewById<RubikTextView>(rootView, id) ?: return@run

            val inflated = RankDetailBinding(
                rootView as FrameLayout, backBtn, collectBtn, debugAdd, debugAdd1, editBtn,
                eventNameTv, mainPart, noNetPart, rankEditView, rankEndTv, rankListView,
                rankTopView, scrollView, timeTv
            )
            // The binding is stored in the field as well as returned, because onCreateInit and
            // afterUpdateMe read the field.
            binding = inflated
            return inflated
        }
        // Reached only when a lookup returned null.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
