package app.animation

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

import com.minovex.game.mobile.utils.TextSizeAdapter

import reward.GemRewardUpdateListener
import app.reward.GalviViaView
import app.reward.PropPart

import ad.tracker.AdUnit2
import ads.banner.BaseRefreshBanner
import ads.loader.AdEvent
import app.banner.BannerLoadApi
import app.binding.CompleteLayoutBinding
import app.res.StringResources

/**
 * Runs one of several callbacks chosen by type. Each branch casts target and argument to its own
 * types, so a pair that does not match the type throws ClassCastException. Any other type does
 * nothing.
 */
class CallbackRunner(val type: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val binding = target as CompleteLayoutBinding
                val presenter = argument as CompletePresenter
                // Fits the choose-next text onto a single line.
                TextSizeAdapter.adaptOneLine(
                    binding.tvChooseNext,
                    presenter.activity.resources.getText(StringResources.choose_next_puzzle).toString()
                )
            }
            8 -> (target as BannerLoadApi).reload((argument as AdUnit2).adUnitId, AdEvent.BANNER_SHOW)
            18 -> {
                val galviViaView = target as GalviViaView
                val part = argument as PropPart
                // Drives the reward animation from 0 to 1 over the view's animDuration. The
                // decelerate interpolator slows it toward the end.
                val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                animator.addUpdateListener(GemRewardUpdateListener(galviViaView, part, 0))
                animator.interpolator = DecelerateInterpolator()
                animator.duration = galviViaView.animDuration
                animator.start()
            }
            22 -> (target as BaseRefreshBanner).reload((argument as AdUnit2).adUnitId, AdEvent.BANNER_SHOW)
        }
    }
}
