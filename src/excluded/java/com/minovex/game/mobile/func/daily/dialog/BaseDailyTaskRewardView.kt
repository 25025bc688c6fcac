/*
 * Abstract card for one daily task. A subclass supplies its layout binding, and the base finds the
 * shared title, reward, progress and reward-background views by id and fills them from a
 * DailyTaskManager.OneDailyTask and its DailyTaskEntity. Callers set a DailyTaskCallback, then
 * call bindData, which asks DailyTaskManager for the description, progress count and claimed flag
 * and passes them to updateView. updateView writes the texts and the progress bar, wires or clears
 * the click and press effects, and last calls updateDiffUI so a subclass can restyle on top of the
 * shared state.
 */
package com.minovex.game.mobile.func.daily.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.minovex.game.mobile.data.entity.DailyTaskEntity
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import db.DailyTaskCallback
import ja.DailyTaskManager
import jigsaw.puzzle.game.banana.R
import va.setCustomClickListener

abstract class BaseDailyTaskRewardView<T : ViewBinding>(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Read only when the card is tapped, so it may be set before or after bindData; while it is
     * null, taps do nothing.
     */
    var dailyTaskCallback: DailyTaskCallback? = null

    /**
     * Set by bindData together with oneDailyTask; updateView reads both, so calling it before
     * bindData throws UninitializedPropertyAccessException.
     */
    lateinit var dailyTaskEntity: DailyTaskEntity

    lateinit var oneDailyTask: DailyTaskManager.OneDailyTask

    companion object {
        const val defaultCount = 0
    }

    /**
     * Assigned in init through getBinding, which runs inside the base constructor before any
     * subclass property initializer, so getBinding must not touch subclass fields.
     */
    lateinit var binding: T

    /**
     * Each of these views is looked up by id in the inflated layout, so every subclass layout must
     * contain all seven ids.
     */
    var tvTitle: TextView
    val tvHintNum: TextView
    val tvGemNum: TextView
    val tvTotal: TextView
    val tvProgress: TextView
    val progressBar: ProgressBar
    val llRewardsBg: LinearLayout

    abstract fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): T

    init {
        // attachToRoot is true, so the inflated layout is added as a child of this FrameLayout.
        binding = getBinding(LayoutInflater.from(context), this, true)
        tvTitle = binding.root.findViewById(R.id.tv_title)
        tvHintNum = binding.root.findViewById(R.id.tv_hint_num)
        tvGemNum = binding.root.findViewById(R.id.tv_gem_num)
        tvTotal = binding.root.findViewById(R.id.tv_total)
        tvProgress = binding.root.findViewById(R.id.tv_progress)
        progressBar = binding.root.findViewById(R.id.progress_bar)
        llRewardsBg = binding.root.findViewById(R.id.ll_rewards_bg)
    }

    open fun setCallback(dailyTaskCallback: DailyTaskCallback) {
        this.dailyTaskCallback = dailyTaskCallback
    }

    open fun setTaskImage(index: Int) {}

    open fun bindData(oneDailyTask: DailyTaskManager.OneDailyTask, dailyTaskEntity: DailyTaskEntity) {
        this.oneDailyTask = oneDailyTask
        this.dailyTaskEntity = dailyTaskEntity
        oneDailyTask?.let {
            val dailyTaskManager = DailyTaskManager
            val title = dailyTaskManager.getTaskDescribeByTask(it)
            // Progress and claimed state come from DailyTaskManager keyed by taskType, not from
            // the entity.
            val currentCount = dailyTaskManager.getTaskProgressCountByTask(it.taskType)
            val isClaim = dailyTaskManager.isSubTaskClaimed(it.taskType)
            updateView(title, currentCount, isClaim)
        }
    }

    open fun updateView(title: String, currentCount: Int, isClaimed: Boolean) {
        tvTitle.text = title
        tvHintNum.text = "×${dailyTaskEntity.rewardHintNum}"
        tvGemNum.text = "×${dailyTaskEntity.rewardGemNum}"
        tvTotal.text = "/${oneDailyTask.finishNumber}"
        // The shown count is capped at finishNumber, so 40 done of 30 reads 30/30.
        tvProgress.text = "${currentCount.coerceAtMost(oneDailyTask.finishNumber)}"

        // Integer percentage of the capped count, and finishNumber must be non-zero. For example,
        // 1 of 30 gives 100/30 = 3, which is raised to 5 below, and 40 of 30 caps to 30 and gives
        // 100.
        var progress: Int = (currentCount.coerceAtMost(oneDailyTask.finishNumber) * 100) / oneDailyTask.finishNumber
        // Any started task shows at least 5% so the bar is visible
        if (progress in 1..5) {
            progress = 5
        }
        progressBar.progress = progress

        binding.root.let { viewRoot ->
            val shadowFrameLayout = binding.root as? ShadowFrameLayout
            // A claimed card drops its listeners and press effect, so taps do nothing, and it
            // loses its reward background.
            if (isClaimed) {
                viewRoot.setOnTouchListener(null)
                viewRoot.setOnClickListener(null)
                shadowFrameLayout?.setCustomTouchEffect(null)
                llRewardsBg.background = null
            } else {
                val canClaim = currentCount >= oneDailyTask.finishNumber
                // The listener captures currentCount from this bind. A reached target requests the
                // claim for this entity's id; otherwise the generic button request is sent.
                // Binding again replaces the listener.
                viewRoot.setCustomClickListener {
                    if (currentCount >= oneDailyTask.finishNumber) {
                        dailyTaskCallback?.onRequestClaimById(dailyTaskEntity.id)
                    } else {
                        dailyTaskCallback?.onRequestButtonClickById()
                    }
                }

                shadowFrameLayout?.setCustomTouchEffect { view, isDown ->
                    if (isDown) {
                        // Pressing shrinks the card to 95% over 100 ms; releasing scales it back
                        // to full size.
                        view.animate().setDuration(100L).scaleX(0.95f).scaleY(0.95f).setInterpolator(
                            DecelerateInterpolator()
                        ).start()
                    } else {
                        view.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(AccelerateInterpolator())
                            .start()
                    }
                }
            }
        }
        // Runs after all shared updates, so subclass changes such as different reward text take
        // precedence.
        updateDiffUI(title, currentCount, isClaimed)
    }

    open fun updateDiffUI(title: String, currentCount: Int, isClaimed: Boolean) {}

}
