/*
 * A daily-task row that supplies its own layout binding and a per-position icon, then adjusts the
 * shared row after the base class has filled it in. The base updateView writes the texts, progress
 * bar and click handling, and then calls updateDiffUI here. That hook replaces the reward texts
 * with a "+" form and, by claim state and progress, chooses which of the progress bar, reward
 * strip, bonus badge and tick are visible.
 */
package app.clicks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DailyTaskRewardItemBinding
import app.claim.ClaimNavigator
import app.res.ColorResources
import app.res.DrawableIds

class DailyTaskRewardView(
    context: Context, attributeSet: AttributeSet?
) : DailyTaskView2<DailyTaskRewardItemBinding>(context, attributeSet) {
    /**
     * Icons are looked up by position in this list, so setTaskImage needs an index from 0 to 8;
     * any other value throws IndexOutOfBoundsException.
     */
    private val taskImageIds = mutableListOf(
        DrawableIds.ic_daily_task_split_36, DrawableIds.ic_daily_task_split_64, DrawableIds.ic_daily_task_split_100,
        DrawableIds.ic_daily_task_split_144, DrawableIds.ic_daily_task_split_225, DrawableIds.ic_daily_task_split_400,
        DrawableIds.ic_daily_task_complete, DrawableIds.ic_daily_task_assemble, DrawableIds.ic_daily_task_collect
    )

    /**
     * The base class calls this from its init block, before this class's own properties such as
     * taskImageIds are initialized, so it must use only its parameters.
     */
    override fun getBinding(
        inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean
    ): DailyTaskRewardItemBinding {
        val dailyTaskRewardItemBinding = DailyTaskRewardItemBinding.inflate(inflater, parent, attachToRoot);
        return dailyTaskRewardItemBinding;
    }

    override fun setCallback(dailyTaskCallback: ClaimNavigator) {
        this.dailyTaskCallback = dailyTaskCallback
    }

    override fun setTaskImage(index: Int) {
        binding.icLeftTask.setImageResource(taskImageIds[index])
    }

    /**
     * This runs last in the base updateView, so the "+" texts below overwrite the "×" texts the
     * base just set, for example "×3" becomes "+3".
     */
    override fun updateDiffUI(title: String, currentCount: Int, isClaimed: Boolean) {
        //奖励和加成
        tvHintNum.text = "+${dailyTaskEntity.rewardHintNum}"
        tvGemNum.text = "+${dailyTaskEntity.rewardGemNum}"
        // A claimed task hides progress, rewards, the bonus badge and the shadow, shows the tick
        // and switches to a muted background.
        if (isClaimed) {
            binding.progressBar.visibility = View.GONE
            binding.llRewardsBg.visibility = View.GONE
            binding.bgGetBonus.visibility = View.GONE
            binding.ivTick.visibility = View.VISIBLE
            binding.container.shadowView.visibility = View.GONE
            binding.container.setBgColor(ColorResources.bg_b3)
        } else {
            // Finished but not yet claimed: the progress bar and reward strip give way to the
            // get-bonus badge. Below the target, nothing is changed here.
            if (currentCount >= oneDailyTask.finishNumber) {
                binding.progressBar.visibility = View.GONE
                binding.bgGetBonus.visibility = View.VISIBLE
                binding.llRewardsBg.visibility = View.GONE
            }
        }
    }

}
