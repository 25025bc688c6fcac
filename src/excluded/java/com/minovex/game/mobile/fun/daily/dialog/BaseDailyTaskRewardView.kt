/*
 * Shows one daily task as a tappable card. During construction the subclass inflates its layout
 * into this FrameLayout through getBinding, and the base then looks up the child views that every
 * card shares by id. Callers call bindData with a task and its entity. bindData reads the title,
 * the current progress and the claimed flag, then calls updateView, which fills the texts and the
 * progress bar and routes clicks to the callback. updateView ends by calling the updateDiffUI hook
 * for per-subclass styling. bindData must run before updateView, because updateView reads the
 * lateinit fields that bindData sets.
 */
package com.minovex.game.mobile.`fun`.daily.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.data.entity.DailyTaskEntity
import com.minovex.game.mobile.utils.Analytics
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import f9.DailyTaskCallback
import jigsaw.puzzle.game.banana.R
import m8.DailyTaskHelper
import y8.ClickBinder
import kotlin.math.min

abstract class BaseDailyTaskRewardView<T : ViewBinding>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Set only by bindData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dailyTaskEntity: DailyTaskEntity
    lateinit var oneDailyTask: DailyTaskHelper.DailyTask
    /**
     * Stays null until setCallback runs, and clicks before that reach no handler.
     */
    var dailyTaskCallback: DailyTaskCallback? = null
    lateinit var binding: T
    var tvTitle: TextView
    val tvHintNum: TextView
    val tvGemNum: TextView
    val tvTotal: TextView
    val tvProgress: TextView
    val progressBar: ProgressBar
    val llRewardsBg: LinearLayout

    init {
        val inflater = LayoutInflater.from(context)
        // getBinding runs while the base class is still being constructed, so implementations must
        // not depend on their own subclass properties.
        binding = getBinding(inflater, this, true)
        // The inflated layout must contain each of these ids.
        tvTitle = binding.root.findViewById(R.id.tv_title)
        tvHintNum = binding.root.findViewById(R.id.tv_hint_num)
        tvGemNum = binding.root.findViewById(R.id.tv_gem_num)
        tvTotal = binding.root.findViewById(R.id.tv_total)
        tvProgress = binding.root.findViewById(R.id.tv_progress)
        progressBar = binding.root.findViewById(R.id.progress_bar)
        llRewardsBg = binding.root.findViewById(R.id.ll_rewards_bg)
    }

    abstract fun getBinding(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): T

    open fun setCallback(dailyTaskCallback: DailyTaskCallback) {
        this.dailyTaskCallback = dailyTaskCallback
    }

    open fun bindData(oneDailyTask: DailyTaskHelper.DailyTask, dailyTaskEntity: DailyTaskEntity) {
        this.oneDailyTask = oneDailyTask
        this.dailyTaskEntity = dailyTaskEntity
        // Defaults to unclaimed, so task types that are not listed below stay clickable.
        var isFinishDivideClaimed = false
        this.oneDailyTask?.let {
            val title = DailyTaskHelper.getTaskTitle(it)
            val taskProgress = DailyTaskHelper.getTaskProgressByType(it.type)
            // If reading the reward record fails, the error goes to Crashlytics and the task is
            // treated as unclaimed instead of crashing the dialog.
            try {
                // Task type codes; any other type has no claimed flag
                isFinishDivideClaimed = when (it.type) {
                    0 -> {
                        DailyTaskHelper.getRewardRecord().rewardFinishDividePicsClaimed
                    }

                    1 -> {
                        DailyTaskHelper.getRewardRecord().rewardFinishDailyClaimed
                    }

                    3 -> {
                        DailyTaskHelper.getRewardRecord().rewardChipLockClaimed
                    }

                    4 -> {
                        DailyTaskHelper.getRewardRecord().rewardFinishGemsClaimed
                    }

                    else -> false
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                isFinishDivideClaimed = false
            }
            // Progress is looked up by task type, not per task instance.
            updateView(title, taskProgress, isFinishDivideClaimed)
        }
    }

    /**
     * Callers pass isClaim as true for a task whose reward has been taken; updateView then strips
     * its interaction.
     */
    open fun updateView(title: String, taskProgress: Int, isClaim: Boolean) {
        tvTitle.text = title
        val hint="×${dailyTaskEntity.rewardHintNum}"
        tvHintNum.text = hint
        val gem="×${dailyTaskEntity.rewardGemNum}"
        tvGemNum.text = gem
        val total="/${oneDailyTask.target}"
        tvTotal.text = total
        // The shown count is capped at the target, so progress 7 with a target of 5 shows "5" next
        // to "/5".
        val total_progress=min(taskProgress, oneDailyTask.target).toString()
        tvProgress.text = total_progress
        // Integer percent of the capped progress: for example, 1 of 30 gives 3.
        var progress = min(taskProgress, oneDailyTask.target) * 100 / oneDailyTask.target
        // Started tasks show at least 5% so the bar is visible
        if (progress in 1..5) {
            // Zero progress stays at 0, so only tasks that have started are raised.
            progress = 5
        }
        progressBar.progress = progress
        if (isClaim) {
            // Clears both listeners and the press effect so a claimed card ignores touches, and
            // removes the reward highlight background.
            binding.root.setOnTouchListener(null)
            binding.root.setOnClickListener(null)
            if (binding.root is ShadowFrameLayout) {
                (binding.root as ShadowFrameLayout).setCustomTouchEffect(null)
            }
            llRewardsBg.background = null
        } else {
            // taskProgress is captured from this bind, so a click goes to onTaskGo while below
            // target and to onTaskClaim once reached; either way a click is logged with the
            // "daily_goal_dlg" source.
            ClickBinder.bindClick(binding.root, true) {
                if (taskProgress < oneDailyTask.target) {
                    dailyTaskCallback?.onTaskGo(oneDailyTask)
                } else {
                    dailyTaskCallback?.onTaskClaim(oneDailyTask)
                }
                Analytics.logTaskClick(DailyTaskHelper.getTaskAnalyticsName(oneDailyTask),
                    "daily_goal_dlg"
                )
            }
            if (binding.root is ShadowFrameLayout) {
                (binding.root as ShadowFrameLayout).setCustomTouchEffect(
                    ShadowTouchEffect(binding.root as ShadowFrameLayout)
                )
            }
        }
        // The hook runs last, so a subclass can override any styling set above.
        updateDiffUI(title, taskProgress, isClaim)
    }

    /**
     * Empty by default; a subclass may override it to set the task icon.
     */
    open fun setTaskImage(icon: Int) {

    }

    /**
     * Empty hook for styling that differs between card layouts.
     */
    open fun updateDiffUI(title: String, taskProgress: Int, isClaim: Boolean) {

    }
}
