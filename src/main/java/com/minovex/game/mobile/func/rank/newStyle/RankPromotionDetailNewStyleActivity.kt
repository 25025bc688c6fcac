/*
 * Shows the current rank event's detail screen: the event name, a live countdown, the player's
 * rank-level badge and title, their avatar and the ranking list. An editor overlay can be opened
 * to change the avatar. The collect button opens a puzzle and then closes the screen. The binding
 * is created in getBindingView, and every other method reads it. onCreateInit builds the screen
 * and starts three animations: a looping float of the badge, a repeating shimmer cycle, and a
 * header particle loop that repeats forever; onDestroy stops the first two.
 */
package com.minovex.game.mobile.func.rank.newStyle

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.postDelay
import com.minovex.game.mobile.utils.setMarginTop
import com.minovex.game.mobile.widget.rank.RankingItemView
import app.binding.RankPromoteDetailBinding2
import app.res.DimenRes
import app.res.DrawableIds
import app.graphics2.setCustomClickListener
import app.graphics2.setDrawableLeft
import kotlinx.coroutines.launch
import app.base.PrefsStore

class RankPromotionDetailNewStyleActivity : BaseBindingActivity() {
    /**
     * Set in onCreateInit and not read anywhere else in this class.
     */
    private var savedInstanceState: Bundle? = null

    /**
     * Holds the looping float animation so that onCreateInit and onDestroy can stop it.
     */
    private var animatorSet: AnimatorSet? = null

    lateinit var binding: RankPromoteDetailBinding2

    override fun getBindingView(): ViewBinding {
        binding = RankPromoteDetailBinding2.inflate(layoutInflater)
        return binding
    }

    /**
     * Back closes the open editor overlay first, checking rankEditView2 before rankEditView, and
     * returns. Only when neither is visible does it leave the screen and report the screen change.
     */
    override fun onBackPressed() {
        if (binding.rankEditView2.isVisible) {
            binding.rankEditView2.dismiss(false)
            return
        }
        if (binding.rankEditView.isVisible) {
            binding.rankEditView.dismiss(false)
            return
        }
        super.onBackPressed()
        EventReporter.sendEventScrShow("library_scr", "leaderboard_scr")
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        // Without event data the screen finishes at once; returning here also keeps the later
        // `rankBean!!` from throwing.
        if (RankManager.rankBean == null) {
            finish()
            return
        }
        binding.eventNameTv.text = RankManager.rankBean!!.name
        binding.scrollView.isVerticalFadingEdgeEnabled = true

        binding.timeTv.setDrawableLeft(
            DrawableIds.ic_time_white,
            resources.getDimensionPixelSize(DimenRes.dp_20),
            resources.getDimensionPixelSize(DimenRes.dp_20)
        )
        binding.timeTv.text = RankManager.timeObserver.value
        // The text is seeded with the current value first, so it is not blank before the
        // observer's first update.
        RankManager.timeObserver.observe(this) { binding.timeTv.text = it }
        binding.backBtn.setCustomClickListener { onBackPressed() }
        binding.collectBtn.setCustomClickListener {
            lifecycleScope.launch { openFirstPuzzle() }
        }
        binding.levelDecsLayout.setCustomClickListener { binding.lottieRotationStar.playAnimation() }
        binding.ivLevelLarge.setCustomClickListener { binding.lottieRotationStar.playAnimation() }
        binding.rankListView.setAttachedActivity(this)
        //add debug
        if (DebugInfoHelper.isShowDebugInfo()) {
            binding.debugAdd.visibility = View.VISIBLE
            binding.debugAdd.setCustomClickListener {
                binding.rankListView.setCurrentRankList(RankManager.currentRankList)
            }

            binding.debugAddOne.visibility = View.VISIBLE
            binding.debugAddOne.setCustomClickListener {
                binding.rankListView.setCurrentRankList(RankManager.currentRankList)
            }
        }
        //add debug end
        val list = RankManager.currentRankList
        binding.rankListView.setCurrentRankList(list)
        binding.rankEditView2.activity = this
        EventReporter.sendEventScrShow("leaderboard_scr", "library_scr")

        // The first flag defaults to true, so the full editor opens the first time and the flag is
        // then saved as false. Otherwise the second flag, default false, opens the editor with
        // argument 1 once and is then cleared.
        if (PrefsStore.getBoolean("", true)) {
            binding.rankEditView2.show()
            PrefsStore.setBoolean("", false)
        } else if (PrefsStore.getBoolean("SP_SHOW_RANK_FIRST_EDIT_DLG", false)) {
            binding.rankEditView2.show(1)
            PrefsStore.setBoolean("SP_SHOW_RANK_FIRST_EDIT_DLG", false)
        }
        binding.editBtn.setCustomClickListener { binding.rankEditView2.show() }
        // After a selection in the editor, the header avatar is refreshed to match.
        binding.rankEditView2.setSelectCallback { RankingItemView.updateAvatar(binding.imgAvatar) }

        val startRankLevel = RankManager.startRankLevel
        // Levels 4 and below push the shimmer and star down, to 84dp and 92dp from the top. Any
        // failure while setting the margins is swallowed by runCatching.
        if (startRankLevel <= 4) {
            runCatching {
                binding.levelShimmerLayout.setMarginTop(resources.getDimensionPixelSize(DimenRes.dp_84))
                binding.lottieRotationStar.setMarginTop(resources.getDimensionPixelSize(DimenRes.dp_92))
            }
        }
        binding.ivLevelLarge.setImageResource(RankManager.getIcRankLevelResId(startRankLevel))
        binding.tvLevelDesc.text = RankManager.getRankLevelName(startRankLevel, this)
        RankingItemView.updateAvatar(binding.imgAvatar)

        // header particle
        binding.lottieLoopParticleHeader.setImageAssetsFolder("animi/lottie_loop_particle_header/images/")
        binding.lottieLoopParticleHeader.setAnimation("animi/lottie_loop_particle_header/data.json")
        binding.lottieLoopParticleHeader.repeatCount = LottieDrawable.INFINITE
        binding.lottieLoopParticleHeader.playAnimation()

        binding.lottieRotationStar.setImageAssetsFolder("animi/lottie_rotate_star/images/")
        binding.lottieRotationStar.setAnimation("animi/lottie_rotate_star/data.json")

        binding.levelShimmerLayout.setShimmerBitmap(DrawableIds.img_sweep_light_70)

        // Any earlier float animation is released before a new one is built, so two loops never
        // drive the badge.
        animatorSet?.apply {
            removeAllListeners()
            cancel()
        }
        animatorSet = null
        val floatingYDistance = resources.getDimension(DimenRes.dp_5)
        // Moves the badge up by dp_5 over 1500 ms. a2 then moves it back down, so one cycle lasts
        // 3000 ms.
        val a1 = ObjectAnimator.ofFloat(
            binding.ivLevelLarge,
            View.TRANSLATION_Y,
            0f,
            -floatingYDistance
        )
        a1.duration = 1500
        a1.interpolator = LinearInterpolator()
        a1.addUpdateListener {
            // The shimmer layer copies the badge's offset on every frame, so it stays lined up
            // with the badge.
            binding.levelShimmerLayout.translationY = binding.ivLevelLarge.translationY
        }

        val a2 = ObjectAnimator.ofFloat(
            binding.ivLevelLarge,
            View.TRANSLATION_Y,
            -floatingYDistance,
            0f
        )
        a2.duration = 1500
        a2.interpolator = LinearInterpolator()
        a2.addUpdateListener {
            binding.levelShimmerLayout.translationY = binding.ivLevelLarge.translationY
        }

        AnimatorSet().apply {
            playSequentially(a1, a2)
            // keeps the level badge floating up and down
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Restarting the set when it ends makes the float loop forever. This is why
                    // onDestroy removes the listeners before it cancels.
                    animation.start()
                }
            })
            start()
            animatorSet = this
        }

        startEntranceAnimations()
    }

    /** Starts the level shimmer and schedules the follow-up effects */
    private fun startEntranceAnimations() {
        // Starts the shimmer, plays the star 1000 ms later, and schedules this method again after
        // 4000 ms, so the cycle repeats every 4 seconds.
        binding.levelShimmerLayout.startShimmer { }

        postDelay(1000L) { binding.lottieRotationStar.playAnimation() }
        postDelay(4000L) { startEntranceAnimations() }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Open the first recommended puzzle of the library, then close this screen
     */
    private suspend fun openFirstPuzzle() {
        // Runs in lifecycleScope from the collect button. The screen finishes only after
        // RankManager.openFirstPuzzle returns, and the coroutine is cancelled if the activity is
        // destroyed first.
        RankManager.openFirstPuzzle(this)
        finish()
    }

    override fun onDestroy() {
        // Listeners go first because cancel also fires onAnimationEnd, and that listener would
        // restart the set.
        animatorSet?.apply {
            removeAllListeners()
            cancel()
        }
        animatorSet = null
        // Guards the case where getBindingView never ran, because reading a lateinit binding
        // before it is assigned throws.
        if (::binding.isInitialized) {
            binding.lottieRotationStar.cancelAnimation()
            binding.levelShimmerLayout.stopShimmer()
        }
        super.onDestroy()
    }

    companion object {
        const val initialIndex = 0
    }
}
