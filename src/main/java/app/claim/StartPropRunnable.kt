/*
 * Starts a prop fly animation toward a dialog's target, chosen by tag: 0 for a DailyTaskDialog, 1
 * for a DailyBonusDialog and any other value for a ChallengeBonusDialog. The first constructor
 * fixes tag 2 for the challenge case; the second takes the tag from the caller, who must pair it
 * with the matching host type or the cast in run throws.
 */
package app.claim

import app.dailytask.ChallengeBonusDialog
import app.dailytask.RewardTarget
import app.dialog.action.BindingDialogFragment
import app.reward.PropFlyView

class StartPropRunnable : Runnable {
    @JvmField val host: BindingDialogFragment
    @JvmField val startValue: Int
    @JvmField val endValue: Int
    @JvmField val isAlt: Boolean
    @JvmField val propStarter: PropFlyView
    @JvmField val tag: Int

    constructor(
        host: ChallengeBonusDialog,
        propStarter: PropFlyView,
        startValue: Int,
        endValue: Int,
        isAlt: Boolean
    ) {
        this.tag = 2
        this.host = host
        this.propStarter = propStarter
        this.startValue = startValue
        this.endValue = endValue
        this.isAlt = isAlt
    }

    constructor(
        isAlt: Boolean,
        host: BindingDialogFragment,
        propStarter: PropFlyView,
        startValue: Int,
        endValue: Int,
        tag: Int
    ) {
        this.tag = tag
        this.isAlt = isAlt
        this.host = host
        this.propStarter = propStarter
        this.startValue = startValue
        this.endValue = endValue
    }

    override fun run() {
        when (tag) {
            0 -> {
                val dialog = host as DailyTaskDialog
                // isAlt picks the hints icon instead of the gems icon as the place the props fly
                // to; binding must still be non-null.
                val view = if (!isAlt) dialog.binding!!.ivTopGems
                else dialog.binding!!.ivTopHints
                val target = DailyTaskDialog.EmptyRewardTarget()
                target.gemView = view
                // Each branch passes an end action that does nothing.
                propStarter.startProp(
                    startValue, endValue, target, {}
                )
            }

            1 -> {
                val dialog2 = host as DailyBonusDialog
                val view = if (!isAlt) dialog2.binding!!.ivTopGems
                else dialog2.binding!!.ivTopHints
                // Same as tag 0, except the target is a GemViewStub.
                val gemTarget = GemViewStub()
                gemTarget.gemView = view
                propStarter.startProp(
                    startValue, endValue, gemTarget, {}
                )
            }

            else -> {
                // Here isAlt does not pick a view but is passed on to RewardTarget together with
                // the dialog.
                val challengeDialog = host as ChallengeBonusDialog
                val target3 = RewardTarget(
                    challengeDialog,
                    isAlt
                )
                propStarter.startProp(
                    startValue, endValue, target3, {}
                )
            }
        }
    }
}
