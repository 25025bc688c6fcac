/*
 * Card variant with a task image and separate progress, go, claim and claimed views. It relies on
 * the base for binding, texts and click handling, then switches among those views in updateDiffUI.
 * The reward counts are rewritten with a plus prefix, which replaces the base's × text because
 * updateDiffUI runs last.
 */
package com.minovex.game.mobile.func.daily.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import db.DailyTaskCallback
import jigsaw.puzzle.game.banana.R
import ta.DailyTaskRewardsTest1Binding

class DailyTaskRewardsViewTest1(context: Context, attributeSet: AttributeSet?) : BaseDailyTaskRewardView<DailyTaskRewardsTest1Binding>(context, attributeSet){


    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean,
    ): DailyTaskRewardsTest1Binding {
        return DailyTaskRewardsTest1Binding.inflate(inflater, parent, attachToRoot)
    }

    override fun setCallback(dailyTaskCallback: DailyTaskCallback) {
        super.setCallback(dailyTaskCallback)
    }

    /**
     * Nine images. setTaskImage indexes straight into this list, so index must be 0 to 8 or an
     * IndexOutOfBoundsException is thrown. The list is built after the base constructor, so
     * setTaskImage can use it but getBinding cannot.
     */
    val taskImageIds = mutableListOf(
        R.drawable.ic_daily_task_split_36,
        R.drawable.ic_daily_task_split_64,
        R.drawable.ic_daily_task_split_100,
        R.drawable.ic_daily_task_split_144,
        R.drawable.ic_daily_task_split_225,
        R.drawable.ic_daily_task_split_400,
        R.drawable.ic_daily_task_complete,
        R.drawable.ic_daily_task_assemble,
        R.drawable.ic_daily_task_collect,
    )

    override fun setTaskImage(index:Int) {
        binding.ivTask.setImageResource(taskImageIds[index])
    }

    override fun updateDiffUI(title: String, currentCount: Int, isClaimed: Boolean) {
        tvHintNum.text = "+${dailyTaskEntity.rewardHintNum}"
        tvGemNum.text = "+${dailyTaskEntity.rewardGemNum}"
        // A claimed card shows only claimedView and flattens itself by hiding the shadow.
        if (isClaimed) {
            binding.progressView.visibility = View.GONE
            binding.goView.visibility = View.GONE
            binding.claimView.visibility = View.GONE
            binding.claimedView.visibility = View.VISIBLE
            binding.shadowLayout.shadowView.visibility = View.GONE
            binding.shadowLayout.setBgColor(R.color.bg_b3)
        } else {
            // Reached but unclaimed swaps the progress and go views for the claim view; below the
            // target, the visibilities are left unchanged.
            if (currentCount >= oneDailyTask.finishNumber) {
                binding.progressView.visibility = View.GONE
                binding.claimView.visibility = View.VISIBLE
                binding.goView.visibility = View.GONE
            }
        }
    }

}
