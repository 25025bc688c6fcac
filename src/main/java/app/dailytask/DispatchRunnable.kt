/*
 * Starts a prop fly animation with argA and argB and a completion callback that does nothing. In
 * both cases second must be a PropAnimator. Type 0 targets the DailyBonusDialog held in first; any
 * other type targets the RewardPage held in first.
 */
package app.dailytask

import app.rank.RankRewardDialog as RewardPage
import app.rank.RewardViewCallback as RewardPropTarget
import app.reward.PropFlyView as PropAnimator

class DispatchRunnable (
    private val argA: Int,
    private val first: Any?,
    private val second: Any?,
    private val argB: Int,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (first as DailyBonusDialog)
                (second as PropAnimator).startProp(argA, argB, DailyBonusRewardTarget(first)) {}
            }
            else -> {
                (first as RewardPage)
                (second as PropAnimator).startProp(argA, argB, RewardPropTarget(first)) {}
            }
        }
    }
}
