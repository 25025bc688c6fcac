package com.minovex.game.mobile.widget.rank

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import game.plugin.FirstGameRewardPlugin
import game.plugin.HintCountUpdater

/**
 * Count-up of the first-game hint reward, posted once the hints have flown: countView climbs from
 * start to start + gain, 100 ms per flying hint, then HintCountUpdater settles it and the top bar.
 * The fly view leaves its parent when the count ends.
 */
class CountAnimationRunnable(
    private val plugin: FirstGameRewardPlugin,
    private val start: Int,
    private val gain: Int,
    private val flyCount: Int,
    private val countView: TextView,
    private val flyView: View
) : Runnable {
    override fun run() {
        val end = start + gain
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = flyCount * 100L
        animator.addUpdateListener { countView.text = (it.animatedValue as Int).toString() }
        animator.addListener(HintCountUpdater(countView, end, plugin))
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                (flyView.parent as? ViewGroup)?.removeView(flyView)
            }
        })
        animator.start()
    }
}
