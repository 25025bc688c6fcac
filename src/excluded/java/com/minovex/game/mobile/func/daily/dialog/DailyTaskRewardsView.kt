/*
 * Default daily-task card: it inflates DailyTaskRewardsBinding and, in updateDiffUI, restyles the
 * card after the base has bound it. When claimed, it greys every text, shows a finished icon,
 * hides the shadow, claim label and badge, and removes the press effect. When not claimed, it
 * shows the claim label and badge once the target is reached and installs the same press-scale
 * effect the base uses.
 */
package com.minovex.game.mobile.func.daily.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import db.DailyTaskCallback
import jigsaw.puzzle.game.banana.R
import ta.DailyTaskRewardsBinding

class DailyTaskRewardsView(context: Context, attributeSet: AttributeSet?) :
    BaseDailyTaskRewardView<DailyTaskRewardsBinding>(context, attributeSet) {

    companion object {
        const val defaultIndex = 0
    }

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean,
    ): DailyTaskRewardsBinding {
        // Called from the base init, before this class's own initializers have run.
        return DailyTaskRewardsBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun setCallback(dailyTaskCallback: DailyTaskCallback) {
        super.setCallback(dailyTaskCallback)
    }

    override fun updateDiffUI(title: String, currentCount: Int, isClaimed: Boolean) {
        super.updateDiffUI(title, currentCount, isClaimed)
        // tvClaim becomes INVISIBLE rather than GONE, so it keeps its space in the layout while
        // the card turns grey.
        if (isClaimed) {
            binding.root.setCustomTouchEffect(null)
            binding.ivStatus.setImageResource(R.drawable.ic_finished_fill_grey)
            binding.shadowLayout.shadowView.visibility = View.GONE
            binding.tvClaim.visibility = View.INVISIBLE
            binding.root.setCustomTouchEffect(null)
            binding.rewardsBg.background = null
            binding.tvTitle.setTextColor(resources.getColor(R.color.text_06))
            binding.tvHintNum.setTextColor(resources.getColor(R.color.text_06))
            binding.tvGemNum.setTextColor(resources.getColor(R.color.text_06))
            binding.tvTotal.setTextColor(resources.getColor(R.color.text_06))
            binding.tvProgress.setTextColor(resources.getColor(R.color.text_06))
            binding.shadowLayout.setBgColor(R.color.bg_f5f6f7)
            binding.claimBadge.visibility = View.GONE
        } else {
            // Uses the same reached test as the base click listener, so the badge appears exactly
            // when a tap would request a claim. Below the target, the label and badge keep
            // whatever state they already have.
            if (currentCount >= oneDailyTask.finishNumber) {
                binding.tvClaim.text = resources.getString(R.string.claim)
                binding.claimBadge.visibility = View.VISIBLE
            }
            // Installs the press effect on the root again, with the same values as the base: 95%
            // over 100 ms on press and back to 1.0 on release.
            binding.root.setCustomTouchEffect { view, isDown ->
                if (isDown) {
                    view.animate()
                        .setDuration(100L)
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                } else {
                    view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setInterpolator(AccelerateInterpolator())
                        .start()
                }
            }
        }
    }

}
