/*
 * An abstract FrameLayout for one daily-task row, shared by its subclasses. Construction inflates
 * the subclass's binding into this view and looks up the common child views by id. bindData stores
 * the task and its entity, asks DailyTaskManager for the title, progress count and claim state,
 * and passes them to updateView. updateView fills the texts and progress bar, makes the row
 * clickable or inert, and finally calls the updateDiffUI hook. The click handler reads
 * dailyTaskCallback only when a click happens, so setCallback may be called before or after
 * bindData.
 */
package app.clicks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.claim.ClaimNavigator
import app.config2.DailyTaskManager
import app.graphics2.setCustomClickListener
import app.res.ViewIds
import com.minovex.game.mobile.data.entity.DailyTaskEntity
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import kotlin.math.min

abstract class DailyTaskView2<T : ViewBinding>(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    companion object {
        const val defaultIndex = 0;
    }

    var tvTitle: TextView
    val tvHintNum: TextView
    val tvGemNum: TextView
    val tvTotal: TextView
    val tvProgress: TextView
    val progressBar: ProgressBar
    val llRewardsBg: LinearLayout


    /**
     * Assigned in init from the subclass's getBinding, so it is set before any other member can
     * run.
     */
    lateinit var binding: T

    abstract fun getBinding(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): T

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as a child of this FrameLayout, which is why
        // binding.root can then be searched for the shared ids.
        binding = getBinding(inflater, this, true)


        // These ids must exist in every subclass layout, because the views are looked up on the
        // bound root.
        tvTitle = binding.root.findViewById(ViewIds.tv_title)
        tvHintNum = binding.root.findViewById(ViewIds.tv_hint_num);
        tvGemNum = binding.root.findViewById(ViewIds.tv_gem_num)
        tvTotal = binding.root.findViewById(ViewIds.tv_total)
        tvProgress = binding.root.findViewById(ViewIds.tv_progress)
        progressBar = binding.root.findViewById(ViewIds.progress_bar)
        llRewardsBg = binding.root.findViewById(ViewIds.ll_rewards_bg)
    }

    /**
     * These lateinit fields are set only by bindData; calling updateView before bindData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dailyTaskEntity: DailyTaskEntity
    var dailyTaskCallback: ClaimNavigator? = null
    lateinit var oneDailyTask: DailyTaskManager.DailyTask

    open fun bindData(oneDailyTask: DailyTaskManager.DailyTask, dailyTaskEntity: DailyTaskEntity) {
        this.oneDailyTask = oneDailyTask
        this.dailyTaskEntity = dailyTaskEntity
        // oneDailyTask is a non-null type that was just assigned, so this block runs on every
        // bind.
        this.oneDailyTask?.let {
            val title = DailyTaskManager.getTaskDescribeByTask(it)
            val currentCount = DailyTaskManager.getTaskProgressCountByTask(it.taskType)
            val isClaimed = DailyTaskManager.isSubTaskClaimed(it.taskType)

            updateView(title, currentCount, isClaimed)
        }

    }

    /**
     * Does nothing by default; subclasses that have an icon override it.
     */
    open fun setTaskImage(index: Int) {
    }


    open fun setCallback(dailyTaskCallback: ClaimNavigator) {
        this.dailyTaskCallback = dailyTaskCallback
    }


    open fun updateView(title: String, currentCount: Int, isClaimed: Boolean) {
        tvTitle.text = title
        tvHintNum.text = "×${dailyTaskEntity.rewardHintNum}"
        tvGemNum.text = "×${dailyTaskEntity.rewardGemNum}"
        tvTotal.text = "/${oneDailyTask.finishNumber}"
        tvProgress.text = min(currentCount, oneDailyTask.finishNumber).toString()
        // The count is capped at finishNumber before scaling to a percentage, and finishNumber is
        // the divisor, so it must not be 0. For example, 1 of 50 gives 2, which is raised to 5 so
        // that a small start stays visible; 0 stays 0, and 80 of 50 gives 100.
        var percent = min(currentCount, oneDailyTask.finishNumber) * 100 / oneDailyTask.finishNumber
        if (percent in 1..5) {
            percent = 5
        }
        progressBar.progress = percent
        // If the root is not a ShadowFrameLayout this is null, and the press effect is skipped.
        val shadowLayout = binding.root as? ShadowFrameLayout
        // A claimed row clears its touch and click listeners and its press effect, so tapping it
        // does nothing.
        if (isClaimed) {
            binding.root.setOnTouchListener(null)
            binding.root.setOnClickListener(null)
            shadowLayout?.setCustomTouchEffect(null)

            llRewardsBg.background = null
        } else {
            // currentCount is captured at bind time: at or above finishNumber a click claims the
            // reward, otherwise it navigates to the task.
            binding.root.setCustomClickListener {
                if (currentCount >= oneDailyTask.finishNumber) {
                    dailyTaskCallback?.claim(oneDailyTask)
                } else {
                    dailyTaskCallback?.goTo(oneDailyTask)
                }
            }
            // While pressed, the row shrinks slightly, more across (0.96) than down (0.98).
            shadowLayout?.setCustomTouchEffect {
                it.scaleX = 0.96f
                it.scaleY = 0.98f
            }
        }
        updateDiffUI(title, currentCount, isClaimed)
    }

    /**
     * No-op by default; it runs after all shared updates, so subclass changes take precedence.
     */
    open fun updateDiffUI(title: String, currentCount: Int, isClaimed: Boolean) {

    }
}
