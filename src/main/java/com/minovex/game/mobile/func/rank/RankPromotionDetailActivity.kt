/*
 * Shows the ranking screen for the current event by reading the event name, countdown text, start
 * level and rank list from RankManager and binding them into the inflated layout. The base class
 * supplies the binding through getBindingView, and onCreateInit then uses that binding to fill
 * views, wire clicks, open the edit view from PrefsStore flags and start the Lottie and
 * translation animations. The AnimatorSet field is shared by onCreateInit, which builds it, and
 * onDestroy, which cancels it. Back presses close any visible edit view before the screen itself
 * is left.
 */
package com.minovex.game.mobile.func.rank

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.rank.LoopingAnimatorListener
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.PuzzleUtils
import app.binding.RankPromoteDetailBinding
import app.graphics2.setCustomClickListener
import app.graphics2.setDrawableLeft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.base.PrefsStore
import app.res.DimenRes
import app.res.DrawableIds

class RankPromotionDetailActivity : BaseBindingActivity() {
    private var savedInstanceState: Bundle? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assigned only in getBindingView, so every other use of binding in this class needs that
     * method to have run first.
     */
    private lateinit var binding: RankPromoteDetailBinding
    private var animatorSet: AnimatorSet? = null

    /**
     * Does the same list refresh as the edit view's select callback.
     */
    fun afterUpdateMe() {
        binding.rankListView.rebindMe()
    }

    override fun getBindingView(): ViewBinding {
        binding = RankPromoteDetailBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Each press closes at most one overlay, checking rankEditView before rankEditViewOld, and the
     * screen only finishes and reports the event when neither is visible.
     */
    override fun onBackPressed() {
        if (binding.rankEditView.isVisible) {
            binding.rankEditView.dismiss(false)
            return
        }
        if (binding.rankEditViewOld.isVisible) {
            binding.rankEditViewOld.dismiss(false)
            return
        }

        super.onBackPressed()
        EventReporter.sendEventScrShow("library_scr", "leaderboard_scr")

    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        binding.eventNameText.text = RankManager.rankBean!!.name
        binding.scrollView.isVerticalFadingEdgeEnabled = true

        binding.timeText.setDrawableLeft(
            DrawableIds.ic_time_white,
            resources.getDimensionPixelSize(DimenRes.dp_20),
            resources.getDimensionPixelSize(DimenRes.dp_20)
        )
        // The current value is set directly so the text is filled before the observer's first
        // callback, which then keeps it updated for this activity's lifecycle.
        binding.timeText.text = RankManager.timeObserver.value

        RankManager.timeObserver.observe(this@RankPromotionDetailActivity) {
            binding.timeText.text = it
        }

        binding.backButton.setCustomClickListener {
            onBackPressed()
        }
        binding.collectLayout.setCustomClickListener {
            // Open the first recommended library puzzle, then close this screen
            lifecycleScope.launch {
                // The cache file is read off the main thread, and because the coroutine runs in
                // lifecycleScope it is cancelled if the activity is destroyed first.
                val beans = withContext(Dispatchers.IO) {
                    PuzzleUtils.getRecommendBeans(
                        CacheFileUtil.readFromFile(this@RankPromotionDetailActivity, "LIBRARY"),
                        ""
                    )
                }
                // The screen finishes in both branches, and only a non-empty result also launches
                // the difficulty chooser with the first entry.
                if (beans!!.isNotEmpty()) {
                    val bean = beans[0]
                    DifficultyChooseLauncher.startActivity(this@RankPromotionDetailActivity, bean)
                    finish()
                } else {
                    finish()
                }
            }
        }

        binding.levelDescLayout.setCustomClickListener {
            RankLevelIntroductionActivity.start(this,RankManager.startRankLevel)
        }

        binding.levelLargeImage.setCustomClickListener {
            RankLevelIntroductionActivity.start(this,RankManager.startRankLevel)
        }

        binding.rankListView.setAttachedActivity(this)

        // The debug buttons are made visible only here, so without debug info they keep their
        // layout visibility.
        if (DebugInfoHelper.isShowDebugInfo()) {
            binding.debugAdd.isVisible = true
            binding.debugAdd.setCustomClickListener {
                RankDebugDialog.show(supportFragmentManager)
            }

            binding.debugAddOne.isVisible = true
            binding.debugAddOne.setCustomClickListener {
                RankDebugQuickPass.show(supportFragmentManager)
            }
        }

        val currentRankList = RankManager.currentRankList

        binding.rankListView.setCurrentRankList(currentRankList)
        binding.rankEditView.activity = this
        EventReporter.sendEventScrShow("leaderboard_scr", "library_scr")
        // Show the edit view once on first entry, or once more when it was requested
        if (PrefsStore.getBoolean("", true)) {
            binding.rankEditView.show()
            PrefsStore.setBoolean("", false)
        } else if (PrefsStore.getBoolean("SP_SHOW_RANK_FIRST_EDIT_DLG", false)) {
            binding.rankEditView.show(1)
            PrefsStore.setBoolean("SP_SHOW_RANK_FIRST_EDIT_DLG", false)
        }
        binding.editButton.setCustomClickListener {
            binding.rankEditView.show()
        }
        binding.rankEditView.setSelectCallback {
            binding.rankListView.rebindMe()
        }

        // The large icon and the description both come from startRankLevel, and tapping either
        // opens the introduction for that same level.
        binding.levelLargeImage.setImageResource(RankManager.getIcRankLevelResId(RankManager.startRankLevel))
        binding.levelDescText.text = RankManager.getRankLevelName(RankManager.startRankLevel,this)

        binding.haloLottie.imageAssetsFolder = "animi/lottie_leaderborad_halo/images/"
        binding.haloLottie.setAnimation("animi/lottie_leaderborad_halo/data.json")
        binding.haloLottie.repeatCount = LottieDrawable.INFINITE
        binding.haloLottie.playAnimation()

        arrayOf(binding.starLottieOne, binding.starLottieTwo, binding.starLottieThree).forEach {
            it.imageAssetsFolder = "animi/lottie_leaderborad_star_base/images/"
            it.setAnimation("animi/lottie_leaderborad_star_base/data.json")
            it.repeatCount = LottieDrawable.INFINITE
        }

        binding.starLottieOne.playAnimation()
        binding.starLottieTwo.playAnimation()
        // The third star starts 500 ms after the first two, so the three identical looping
        // animations run out of phase.
        binding.backButton.postDelayed({
            binding.starLottieThree.playAnimation()
        }, 500L)
        // Listeners are removed before cancel because cancelling an AnimatorSet notifies its
        // listeners, and a listener left attached could react to that cancel or end.
        animatorSet?.let {
            it.removeAllListeners()
            it.cancel()
        }
        animatorSet = null

        // One cycle moves the image up by this distance over 1500 ms and back over another 1500
        // ms, which is 3000 ms in total at a constant speed.
        val blankTranslationDistance = resources.getDimension(DimenRes.dp_6)
        val contentAnimatorFirst=ObjectAnimator.ofFloat(binding.levelLargeImage, View.TRANSLATION_Y, 0f, -blankTranslationDistance)
        contentAnimatorFirst.duration = 1500
        contentAnimatorFirst.interpolator = LinearInterpolator()
        val contentAnimatorSecond=ObjectAnimator.ofFloat(binding.levelLargeImage, View.TRANSLATION_Y, -blankTranslationDistance, 0f)
        contentAnimatorSecond.duration = 1500
        contentAnimatorSecond.interpolator = LinearInterpolator()
        animatorSet = AnimatorSet()
        animatorSet!!.playSequentially(contentAnimatorFirst, contentAnimatorSecond)
        // The set plays only through the two animators unless this listener acts when the set
        // ends.
        animatorSet!!.addListener(LoopingAnimatorListener())
        animatorSet!!.start()
    }

    /**
     * The set is torn down before super.onDestroy so the animation stops driving levelImage once
     * the activity is gone.
     */
    override fun onDestroy() {
        animatorSet?.let {
            it.removeAllListeners()
            it.cancel()
        }
        animatorSet = null
        super.onDestroy()

    }

    override fun onResume() {
        super.onResume()
    }
}
