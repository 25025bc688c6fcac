/*
 * Plays reward animations that fly gems, or gems and hints, into a destination holder and update
 * its count labels. flyGems fades the gem container in and adds a fly view. It starts the fly
 * after 100 ms, and after 1100 ms counts the gem label from oldGemCount up to the wallet's total,
 * calling onEndAction when that counter ends. flyGemsAndHint credits the wallet and plays sounds,
 * then starts a simultaneous gem-and-hint fly. That fly's callbacks raise two captured counters
 * shown in the labels, and onEndAction goes in as the fly's trailing lambda. Both methods read the
 * container's height when called, so a container not yet laid out gives a zero-height fly view.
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
import app.reward.GemFlyListener
import app.reward.GalviViaView
import app.reward.PropFlyView
import app.sound2.SoundManager

class RewardFlyAnimationHelper {
    /**
     * Counts a label from startNum to endNum over count × 100 ms, so count 5 gives 500 ms;
     * endAction is registered after the internal end listener, so it runs once the label already
     * shows endNum.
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
        // Also writes endNum when the animator ends, covering a last frame that stayed at or below
        // 0.98 or an animator ended early.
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
        onEndAction: (View) -> Unit
    ) {
        val flyViewContainer = holder.flyViewContainer()
        val gemContainer = holder.gemContainer()
        val context = flyViewContainer.context

        // fly anim
        val galviViaView = PropFlyView(context)
        // Alpha is zeroed before the container is made visible, so it fades in from transparent
        // over 100 ms instead of appearing at full opacity first.
        gemContainer.alpha = 0f
        gemContainer.visibility = View.VISIBLE
        gemContainer.animate().alpha(1f).setDuration(100)
            .setInterpolator(DecelerateInterpolator()).start()
        // The fly view takes 80% of the container's current height, so a 1000 px container gives
        // 800 px.
        flyViewContainer.addView(galviViaView, ViewGroup.LayoutParams(MATCH_PARENT, flyViewContainer.height * 8 / 10))
        // The fly starts 100 ms later and gets hintCount -1 and a listener whose callbacks do
        // nothing, so the gem label is left to the count animation below; only gemView, the
        // holder's gem icon, is supplied.
        flyViewContainer.postDelayed({
            galviViaView.startProp(
                hintCount = -1,
                gemCount = flyCount,
                callBack = object : GemFlyListener {
                    override var gemView: View = holder.gemIconView()

                    override fun addGem(gemCount: Int) {
                        // do nothing
                    }

                    override fun addHint(hintCount: Int) {
                        // do nothing
                    }

                    override fun callback() {
                        // do nothing
                    }
                }
            ) {}
        }, 100)

        // count anim
        flyViewContainer.postDelayed({
            // The wallet is not credited here and is read only after 1100 ms. If it does not
            // exceed oldGemCount, no counter runs and onEndAction is never called.
            val gemNum = UserWallet.getGemNum()
            if (gemNum > oldGemCount) {
                // flyCount sets the counter's duration (10 gems count for 1000 ms), and
                // onEndAction receives the fly view when the counter ends.
                startGemNumberAnim(oldGemCount, gemNum, flyCount, holder.gemCountView(), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        onEndAction(galviViaView)
                    }
                })
            }
        }, 1100)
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
        gemAndHintContainer.animate().alpha(1f).setDuration(100).start()
        SoundManager.instance.playGetGem()
        SoundManager.instance.playElementsExplosion()

        // add gem and hint
        UserWallet.addHint(hintCount)
        UserWallet.addGem(gemCount)

        // fly anim
        val galviViaView = GalviViaView(flyContainer.context)
        flyContainer.addView(galviViaView, ViewGroup.LayoutParams(MATCH_PARENT, flyContainer.height * 8 / 10))
        // IntRef holders let the callback object change the running totals; oldGemCount 20
        // followed by addGem(3) shows 23.
        val currentLastCounts = Ref.IntRef().apply { element = oldHintCount }
        val currentLastGemCounts = Ref.IntRef().apply { element = oldGemCount }

        flyContainer.postDelayed({
            galviViaView.startSimultaneousProp(
                hintCount, gemCount, object : GalviViaView.RewardCallback {
                    // icon views always come from the holder
                    override var gemView: View
                        get() = holder.gemIconView()
                        set(gemView) {}

                    override var hintView: View
                        get() = holder.hintIconView()
                        set(hintView) {}

                    override fun addGem(count: Int) {
                        currentLastGemCounts.element += count
                        gemCountTv.text = "${currentLastGemCounts.element}"
                    }

                    override fun addHint(count: Int) {
                        currentLastCounts.element += count
                        hintCountTv.text = "${currentLastCounts.element}"
                    }

                    override fun callback() {
                        // do nothing
                    }
                }
            ) {
                // onEndAction receives the fly view through startSimultaneousProp's trailing
                // lambda.
                onEndAction(galviViaView)
            }
        }, 100)

    }
}
