/*
 * Shows the leaderboard screen. It fills in the event name, a countdown text kept current from
 * RankManager.timeObserver, the full list and a top-three view from RankManager.currentRankList,
 * and wires the back, collect, edit and debug buttons. Each action that changes the player's own
 * entry ends in afterUpdateMe, which rebinds the player's row in the list and in the top view. The
 * edit view opens once automatically, guarded by a stored flag, and afterwards only through the
 * edit button. Screen-show events are reported on open and on back.
 */
package com.minovex.game.mobile.func.rank

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.PuzzleUtils
import app.res.DimenRes
import app.res.DrawableIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.binding.RankDetailBinding
import app.graphics2.setCustomClickListener
import app.graphics2.setDrawableLeft
import app.base.PrefsStore

class RankDetailActivity : BaseBindingActivity() {
    private var savedInstanceState: Bundle? = null
    /**
     * Lateinit and assigned only in getBindingView, so any use before that call throws.
     */
    private lateinit var binding: RankDetailBinding
    override fun getBindingView(): ViewBinding {
        binding = RankDetailBinding.inflate(layoutInflater)
        return binding
    }

    fun afterUpdateMe(){
        binding.rankListView.rebindMe()
        binding.rankTopView.bindMe()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventReporter.sendEventScrShow("library_scr", "leaderboard_scr")
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        Logger2.d("Jigsaw#detail", "detail inner")

        // Throws if RankManager.rankBean is null when the screen opens.
        binding.eventNameText.setText(RankManager.rankBean!!.name)
        binding.scrollView.setVerticalFadingEdgeEnabled(true)

        binding.timeText.setDrawableLeft(DrawableIds.ic_time_white, resources.getDimensionPixelSize(DimenRes.dp_20), resources.getDimensionPixelSize(DimenRes.dp_20))
        binding.timeText.setText(RankManager.timeObserver.value)

        // Bound to this activity's lifecycle, so updates stop once it is destroyed.
        RankManager.timeObserver.observe(this, {
            binding.timeText.setText(it)
        })
        binding.backButton.setCustomClickListener { finish() }
        // The list and top view are refreshed through afterUpdateMe when the collect callback
        // runs.
        binding.collectButton.setCustomClickListener { RankManager.collectRank(this) { afterUpdateMe() } }
        binding.rankListView.setAttachedActivity(this)

        // The debug buttons are shown and wired only when debug info is enabled.
        if (DebugInfoHelper.isShowDebugInfo()) {
            binding.debugAdd.visibility = View.VISIBLE
            binding.debugAdd.setCustomClickListener {
                RankManager.debugAddRank(this) {
                    afterUpdateMe()
                }
            }
            binding.debugAddSecond.visibility = View.VISIBLE
            binding.debugAddSecond.setCustomClickListener {
                RankManager.debugAddSecondPlace(this) {
                    afterUpdateMe()
                }
            }
        }

        val rankList = RankManager.currentRankList
        binding.rankListView.setCurrentRankList(rankList)
        // take(3) yields fewer entries when the list is shorter, and none for an empty list.
        binding.rankTopView.bindView(rankList.take(3))
        binding.rankTopView.activity = this
        binding.rankEditView.activity = this
        EventReporter.sendEventScrShow("leaderboard_scr", "library_scr")

        // Show the edit view automatically only on the first visit
        if (PrefsStore.getBoolean("", true)) {
            binding.rankEditView.show()
            PrefsStore.setBoolean("", false)
        }
        binding.editButton.setCustomClickListener {
            binding.rankEditView.show()
        }
        binding.rankEditView.setSelectCallback({
            afterUpdateMe()
        })

    }

    override fun onResume() {
        super.onResume()
    }

}
