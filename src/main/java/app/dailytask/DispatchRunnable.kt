package app.dailytask

import app.callback.ActionCallback
import app.prop.PropAnimator
import app.reward.RewardPage
import app.reward.RewardPropTarget
import com.minovex.game.mobile.widget.rank.RankingPromoteListView2
import com.vallania.sdk.base.common.view.DisclaimerView
import kotlin.jvm.internal.y0_2

/**
 * type decides what first and second must be, and a mismatch throws ClassCastException. argA and
 * argB are passed through unchanged.
 */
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
                (second as PropAnimator).startProp(argA, argB, DailyBonusRewardTarget(first), ActionCallback(3))
            }
            1 -> {
                RankingPromoteListView2.runPromoteStep(
                    first as y0_2,
                    second as RankingPromoteListView2,
                    argA,
                    argB
                )
            }
            2 -> {
                (first as DisclaimerView).a(
                    second as String,
                    argA,
                    argB
                )
            }
            else -> {
                (first as RewardPage)
                (second as PropAnimator).startProp(argA, argB, RewardPropTarget(first), ActionCallback(3))
            }
        }
    }
}
