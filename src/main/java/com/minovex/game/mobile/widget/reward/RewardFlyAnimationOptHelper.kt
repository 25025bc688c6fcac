/*
 * Runs reward animations that fly gems, or gems and hints, from a ParticleRewardView that fills
 * the destination holder's container, and updates the holder's count labels. flyGems fades the gem
 * container in and starts the particle fly after 100 ms. Its listener's endAnim calls onEndAction
 * and its shimLight forwards to the optional shimLight. After 1900 ms it counts the gem label from
 * oldGemCount up to the wallet's total. flyGemsAndHint first writes the wallet's current totals
 * into both labels and credits the wallet. It then starts a simultaneous fly whose addGem and
 * addHint callbacks raise captured counters shown in the labels. In both methods, onEndAction is
 * driven only by the listener's endAnim.
 */
package com.minovex.game.mobile.widget.reward

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.minovex.game.mobile.utils.UserWallet
import kotlin.jvm.internal.Ref
import app.reward.GemAndHintFlyListener
import app.reward.ParticleRewardView
import app.sound2.SoundManager

class RewardFlyAnimationOptHelper {
    /**
     * Counts a label from startNum to endNum over count × 100 ms, so count 8 gives 800 ms; the end
     * listener rewrites endNum, so the final text does not depend on the last frame's fraction,
     * and endAction is added after it.
     */
    private fun startGemNumberAnim(
        startNum: Int,
        endNum: Int,
        count: Int,
        tvGemNum: TextView,
        endAction: Animator.AnimatorListener?
    ) {
        val an = ValueAnimator.ofInt(startNum, endNum)
        an.setDuration(count * 100.toLong())
        an.addUpdateListener { animation ->
            // near the end show the final value instead of the interpolated one
            if (animation.animatedFraction <= 0.98) {
                tvGemNum.text = "${animation.animatedValue as Int}"
            } else {
                tvGemNum.text = "$endNum"
            }
        }
        an.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                tvGemNum.text = "$endNum"
            }
        })
        if (endAction != null) {
            an.addListener(endAction)
        }
        an.start()
    }

    fun flyGems(
        holder: GemsRewardDstHolder,
        flyCount: Int,
        oldGemCount: Int,
        onEndAction: (View) -> Unit,
        shimLight: (() -> Unit)? = null,
    ) {
        val flyViewContainer = holder.flyViewContainer()
        val gemContainer = holder.gemContainer()
        val context = flyViewContainer.context

        // fly anim
        val galviViaView = ParticleRewardView(context)
        // Alpha is zeroed before the container is made visible, so it fades in from transparent
        // over 100 ms.
        gemContainer.alpha = 0f
        gemContainer.visibility = View.VISIBLE
        gemContainer.animate().alpha(1f).setDuration(100)
            .setInterpolator(DecelerateInterpolator()).start()
        // The particle view matches the container in both dimensions, so its size follows the
        // container's layout instead of a height read at call time.
        flyViewContainer.addView(galviViaView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        flyViewContainer.postDelayed({
            // The listener is built inside the delayed block, so gemView and hintView are taken
            // from the holder when it runs, 100 ms after the call.
            val gemsAndHintRewardCallback = object : GemAndHintFlyListener {
                override var gemView: View = holder.gemIconView()
                override var hintView: View = holder.gemIconView()

                override fun addGem(gemCount: Int) {
                    //do nothing
                }

                override fun addHint(hintCount: Int) {
                    //do nothing
                }

                // onEndAction is called here with the particle view, whether or not the count
                // animation below runs.
                override fun endAnim() {
                    onEndAction(galviViaView)
                }

                // shimLight is optional; when it is null the signal is dropped.
                override fun shimLight() {
                    shimLight?.invoke()
                }

            }
            galviViaView.startProp(
                hintCount = -1,
                gemCount = flyCount,
                callBack = gemsAndHintRewardCallback
            )
        }, 100)

        // count anim
        flyViewContainer.postDelayed({
            // The counter starts at 1800 + 100 = 1900 ms, and only if the wallet, which is not
            // credited here, then holds more than oldGemCount.
            val gemNum = UserWallet.getGemNum()
            if (gemNum > oldGemCount) {
                // flyCount sets the duration, so 12 gems take 1200 ms; the end listener only calls
                // through and triggers nothing else.
                startGemNumberAnim(oldGemCount, gemNum, flyCount, holder.gemCountView(), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                    }
                })
            }
        }, 1800 + 100L)
    }

    fun flyGemsAndHint(
        holder: GemsAndHintDstHolder,
        oldHintCount: Int,
        oldGemCount: Int,
        hintCount: Int,
        gemCount: Int,
        onEndAction: (View) -> Unit
    ) {
        val flyContainer = holder.flyViewContainer()
        val hintCountTv = holder.hintCountView()
        val gemCountTv = holder.gemCountView()
        val gemAndHintContainer = holder.gemsAndHintContainer()

        // general
        hintCountTv.text = "${UserWallet.getHintNum()}"
        gemCountTv.text = "${UserWallet.getGemNum()}"
        gemAndHintContainer.animate().alpha(1f).setDuration(100).start()
        SoundManager.instance.playGetGem()
        SoundManager.instance.playElementsExplosion()

        // add gem and hint
        UserWallet.addHint(hintCount)
        UserWallet.addGem(gemCount)

        // fly anim
        val galviViaView = ParticleRewardView(flyContainer.context)
        flyContainer.addView(galviViaView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // IntRef holders let the callback object change the running totals; oldHintCount 4
        // followed by addHint(1) shows 5.
        val currentLastCounts = Ref.IntRef().apply { element = oldHintCount }
        val currentLastGemCounts = Ref.IntRef().apply { element = oldGemCount }

        flyContainer.postDelayed({
            val gemsAndHintRewardCallback = object : GemAndHintFlyListener {
                override var gemView: View = holder.gemIconView()
                override var hintView: View = holder.hintIconView()

                override fun addGem(count: Int) {
                    currentLastGemCounts.element += count
                    gemCountTv.text = "${currentLastGemCounts.element}"
                }

                override fun addHint(count: Int) {
                    currentLastCounts.element += count
                    hintCountTv.text = "${currentLastCounts.element}"
                }

                // onEndAction receives the particle view when the fly reports endAnim; shimLight
                // does nothing in this method.
                override fun endAnim() {
                    onEndAction(galviViaView)
                }

                override fun shimLight() {
                    //do nothing
                }

            }
            galviViaView.startPropSimultaneous(
                hintCount, gemCount, gemsAndHintRewardCallback
            )
        }, 100)

    }
}
