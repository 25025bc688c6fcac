/*
 * Second image-card variant with the same view set as DailyTaskRewardsViewTest1, switching among
 * the progress, go, claim and claimed views in updateDiffUI. Unlike that variant, it keeps the
 * base's × reward text, and once claimed it also fades two reward views to 60% opacity.
 */
package com.minovex.game.mobile.func.daily.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import db.DailyTaskCallback
import jigsaw.puzzle.game.banana.R
import ta.DailyTaskRewardsTest2Binding

class DailyTaskRewardsViewTest2(context: Context, attributeSet: AttributeSet?) : BaseDailyTaskRewardView<DailyTaskRewardsTest2Binding>(context, attributeSet){

    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean,
    ): DailyTaskRewardsTest2Binding {
        return DailyTaskRewardsTest2Binding.inflate(inflater, parent, attachToRoot)
    }

    override fun setCallback(dailyTaskCallback: DailyTaskCallback) {
        super.setCallback(dailyTaskCallback)
    }

    /**
     * Nine entries, so setTaskImage accepts index 0 to 8 only; any other index throws
     * IndexOutOfBoundsException.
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

    override fun setTaskImage(index: Int) {
        binding.ivTask.setImageResource(taskImageIds[index])
    }

    override fun updateDiffUI(title: String, currentCount: Int, isClaimed: Boolean) {
        if (isClaimed) {
            binding.shadowLayout.setBgColor(R.color.bg_b3)
            binding.shadowLayout.shadowView.visibility = View.GONE
            binding.progressView.visibility = View.GONE
            binding.claimView.visibility = View.GONE
            binding.goView.visibility = View.GONE
            binding.claimedView.visibility = View.VISIBLE

            // Alpha is only lowered here; nothing in this class sets it back to 1.0 for an
            // unclaimed bind.
            binding.hintReward.alpha = 0.6f
            binding.galviVia.alpha = 0.6f
        } else {
            // Reached but unclaimed shows only the claim view, and the base click listener then
            // requests the claim by id.
            if (currentCount >= oneDailyTask.finishNumber) {
                binding.progressView.visibility = View.GONE
                binding.claimView.visibility = View.VISIBLE
                binding.goView.visibility = View.GONE
            }
        }
    }

}
