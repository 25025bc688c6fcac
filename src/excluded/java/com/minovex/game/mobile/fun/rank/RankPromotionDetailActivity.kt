/*
 * Shows a leaderboard detail screen with the current rank's name, a countdown title, the rank
 * list, an editor for the player's own entry, looping Lottie halo and star effects, and a floating
 * rank icon. All wiring happens in onCreateInit, which reads shared state from RankHelper and
 * observes its title LiveData. The float animation is kept in a field so onDestroy can cancel it,
 * and edits made in the editor flow back through afterUpdateMe to refresh the player's row.
 */
package com.minovex.game.mobile.`fun`.rank

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieDrawable
import com.minovex.game.mobile.base.BaseBindingActivity
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.utils.NetworkUtils
import config.AppConfig
import databinding.ActivityRankPromoteDetailBinding
import extensions.applyIconSize
import extensions.bindClick
import jigsaw.puzzle.game.banana.R
import kotlinx.coroutines.launch
import preferences.PreferenceUtils
import ui.AnimationEndListener
import ui.InfoDialog

class RankPromotionDetailActivity : BaseBindingActivity() {

    internal lateinit var binding: ActivityRankPromoteDetailBinding

    override fun getBindingView(): ViewBinding {
        binding = ActivityRankPromoteDetailBinding.inflate(layoutInflater)
        return binding
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // The main part is swapped for the no-network part only when the network is available and
        // the refreshed config reports isSelectCountry. With no network, both parts keep their
        // layout defaults.
        if (NetworkUtils.isNetworkAvailable(this)) {
            val config = AppConfig.instance
            config.refresh(AppConfig.SELECT_COUNTRY_KEY)
            if (config.isSelectCountry()) {
                binding.mainPart.visibility = View.GONE
                binding.noNetPart.visibility = View.VISIBLE
            }
        }

        // The !! throws if RankHelper.currentRank is null, so a rank must already be loaded before
        // this screen opens.
        binding.eventNameTv.text = RankHelper.currentRank!!.name

        binding.scrollView.isVerticalFadingEdgeEnabled = true

        binding.timeTv.applyIconSize(R.drawable.ic_time_white, resources.getDimensionPixelSize(R.dimen.dp_20), resources.getDimensionPixelSize(R.dimen.dp_20))
        binding.timeTv.text = RankHelper.rankTitleLiveData.value
        // On each new title, the label is updated. When the title equals rankErrorMessage, the
        // rank-ended text is shown, the collect button is hidden, and openRankAction runs again
        // each time that value arrives.
        RankHelper.rankTitleLiveData.observe(this, {
            if (it == RankHelper.rankErrorMessage) {
                binding.rankEndTv.visibility = View.VISIBLE
                binding.collectBtn.visibility = View.GONE

                RankHelper.openRankAction(this, this) { }
            }
            binding.timeTv.text = it
        })

        binding.backBtn.bindClick(true) {
            onBackPressed()
        }
        binding.collectBtn.bindClick(true) {
            Analytics.logClick("collect_btn", "leaderboard_scr")
            // collectReward runs in lifecycleScope, so the coroutine is cancelled if the activity
            // is destroyed first.
            lifecycleScope.launch {
                RankHelper.collectReward(this@RankPromotionDetailActivity)
            }
        }

        binding.levelDecsLayout.bindClick(true) {
            InfoDialog(this) { }.show()
        }
        binding.ivLevelLarge.bindClick(true) {
            InfoDialog(this) { }.show()
        }

        binding.rankListView.setAttachedActivity(this)
        binding.rankListView.setCurrentRankList(RankHelper.rankList())

        binding.rankEditView.setActivity(this)

        Analytics.logPageView("leaderboard_scr", "library_scr")
        val key = RankHelper.rankKey
        // The flag defaults to true and is set to false right after the editor opens, so the
        // editor pops up automatically once for each rankKey.
        val isFirst = PreferenceUtils.getBoolean(key, true)
        if (isFirst) {
            binding.rankEditView.show()
            PreferenceUtils.putBoolean(key, false)
        }

        binding.editBtn.bindClick(true) {
            binding.rankEditView.show()
        }

        // After the player picks in the editor, only the player's own row in the list is rebound.
        binding.rankEditView.setSelectCallback {
            afterUpdateMe()
        }

        binding.ivLevelLarge.setImageResource(RankHelper.rankIconRes(RankHelper.rankType))
        binding.tvLevelDesc.text = RankHelper.rankLabel(RankHelper.rankType, this)

        binding.haloLottie.setImageAssetsFolder("animi/lottie_leaderborad_halo/images/")
        binding.haloLottie.setAnimation("animi/lottie_leaderborad_halo/data.json")
        binding.haloLottie.repeatCount = LottieDrawable.INFINITE
        binding.haloLottie.playAnimation()


        val starLottieList = arrayOf(binding.starLottie1, binding.starLottie2, binding.starLottie3)
        for (index in starLottieList.indices) {
            starLottieList[index].setImageAssetsFolder("animi/lottie_leaderborad_star_base/images/")
            starLottieList[index].setAnimation("animi/lottie_leaderborad_star_base/data.json")
            starLottieList[index].repeatCount = LottieDrawable.INFINITE
        }
        // Stars 0 and 1 start together. Star 2 starts 500 ms later, posted through backBtn's
        // handler, so the third star plays out of step.
        starLottieList[INITIAL_STATE].playAnimation()
        starLottieList[1].playAnimation()
        binding.backBtn.postDelayed({ starLottieList[2].playAnimation() }, 500)

        // 等级图标上下浮动动画
        animatorSet?.removeAllListeners()
        // Any earlier set is cleared first so that only one animator drives ivLevelLarge's
        // translation.
        animatorSet?.cancel()
        animatorSet = null
        val distance = resources.getDimension(R.dimen.dp_6)

        // Each half lasts 1500 ms. The icon rises by dp_6 and then returns to 0, so one cycle
        // takes 3000 ms.
        val animatorUp: ObjectAnimator = ObjectAnimator.ofFloat(binding.ivLevelLarge, View.TRANSLATION_Y, 0f, -distance).apply {
            duration = 1500
            interpolator = LinearInterpolator()
        }

        val animatorDown: ObjectAnimator = ObjectAnimator.ofFloat(binding.ivLevelLarge, View.TRANSLATION_Y, -distance, 0f).apply {
            duration = 1500
            interpolator = LinearInterpolator()
        }

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(animatorUp, animatorDown)
        animatorSet.addListener(AnimationEndListener())
        animatorSet.start()

        this.animatorSet = animatorSet
    }

    /**
     * Holds the running float animation so it can be cancelled when the screen is destroyed.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Listeners are removed before cancel, because cancel would otherwise notify them with an end
     * callback.
     */
    override fun onDestroy() {
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        super.onDestroy()
    }

    fun afterUpdateMe() {
        binding.rankListView.rebindMe()
    }

    /**
     * Logs the return page view after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Analytics.logPageView("library_scr", "leaderboard_scr")
    }

    companion object {
        /**
         * Used as the index of the first star animation.
         */
        const val INITIAL_STATE = 0
    }
}
