/*
 * Backs a daily-task reward row that has a separate go button. getBinding inflates the row,
 * requires fourteen child views and then builds the binding from the root and seven of them.
 * setTaskImage sets the row icon by index, and updateDiffUI moves the row between in-progress,
 * ready-to-claim and finished looks. Each view those two methods change comes from the binding
 * that getBinding returns, and callback wiring goes straight to the base class.
 */
package com.minovex.game.mobile.`fun`.daily.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import dailytask.DailyTaskCallback
import databinding.DialogDailyTaskRewardsMainItemTest2Binding
import jigsaw.puzzle.game.banana.R

class DailyTaskRewardsViewTest2 : BaseDailyTaskRewardView<DialogDailyTaskRewardsMainItemTest2Binding>{
    /**
     * Nine icons indexed by pos in setTaskImage, so valid positions run 0 to 8, and pos 0 gives
     * ic_daily_task_split_36.
     */
    private val taskImages: ArrayList<Int> = arrayListOf(
            R.drawable.ic_daily_task_split_36,
            R.drawable.ic_daily_task_split_64,
            R.drawable.ic_daily_task_split_100,
            R.drawable.ic_daily_task_split_144,
            R.drawable.ic_daily_task_split_225,
            R.drawable.ic_daily_task_split_400,
            R.drawable.ic_daily_task_complete,
            R.drawable.ic_daily_task_assemble,
            R.drawable.ic_daily_task_collect
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Inflates the item layout and binds its views, failing on the first missing one.
    override fun getBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): DialogDailyTaskRewardsMainItemTest2Binding {
        // attachToParent false keeps the return value as the row itself. Adding the row to the
        // parent is done by hand, and only when requested.
        val view = inflater.inflate(R.layout.dialog_daily_task_rewards_main_item_test2, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        // The cast happens before any lookup, so a root that is not a ShadowFrameLayout fails with
        // ClassCastException even when every child exists.
        val shadowLayout = view as ShadowFrameLayout
        // missingId always holds the ID about to be looked up, so a failed lookup leaves it naming
        // exactly that view for the exception at the end.
        var missingId = R.id.ic_task_item
        val icTaskItem = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_task_item)
        if (icTaskItem != null) {
            missingId = R.id.iv_right
            // iv_right, ll_rewards_bg and the gem, bonus, go, hint and title text views only have
            // to exist; the binding does not keep them.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_right) != null) {
                missingId = R.id.iv_tick
                val ivTick = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_tick)
                if (ivTick != null) {
                    missingId = R.id.ll_get_bonus_bg
                    val llGetBonusBg = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_get_bonus_bg)
                    if (llGetBonusBg != null) {
                        missingId = R.id.ll_go_bg
                        val llGoBg = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_go_bg)
                        if (llGoBg != null) {
                            missingId = R.id.ll_rewards_bg
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_rewards_bg) != null) {
                                missingId = R.id.progress_bar
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                                if (progressBar != null) {
                                    missingId = R.id.tv_gem_num
                                    if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_gem_num) != null) {
                                        missingId = R.id.tv_get_bonus
                                        if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_get_bonus) != null) {
                                            missingId = R.id.tv_go
                                            if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_go) != null) {
                                                missingId = R.id.tv_hint_num
                                                if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_hint_num) != null) {
                                                    missingId = R.id.tv_progress
                                                    val tvProgress = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_progress)
                                                    if (tvProgress != null) {
                                                        missingId = R.id.tv_title
                                                        if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_title) != null) {
                                                            missingId = R.id.tv_total
                                                            val tvTotal = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_total)
                                                            if (tvTotal != null) {
                                                                // Reached only when all fourteen lookups succeed.
                                                                // The root fills two argument positions, and
                                                                // tvProgress and tvTotal are kept because
                                                                // updateDiffUI changes their alpha.
                                                                return DialogDailyTaskRewardsMainItemTest2Binding(
                                                                    shadowLayout,
                                                                    shadowLayout,
                                                                    icTaskItem,
                                                                    ivTick,
                                                                    llGetBonusBg,
                                                                    llGoBg,
                                                                    progressBar,
                                                                    tvProgress,
                                                                    tvTotal
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed check falls through to here, and missingId becomes its full resource name. A
        // missing tv_go, for example, gives a message naming the tv_go resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setCallback(dailyTaskCallback: DailyTaskCallback) {
        setDailyTaskCallback(dailyTaskCallback)
    }

    /**
     * A pos outside 0..8 throws IndexOutOfBoundsException.
     */
    override fun setTaskImage(pos: Int) {
        binding.icTaskItem.setImageResource(taskImages[pos])
    }

    /**
     * Only visibility, background and alpha change here; no reward text view is written.
     */
    override fun updateDiffUI(dailyTaskTitle: String, dailyTaskScheduledAmount: Int, dailyTaskFinish: Boolean) {
        // In the finished state, the bg_b3 color resource goes to setBgColor and the shadow is
        // hidden. The go row, the get-bonus row and the progress bar are hidden, and the tick is
        // shown.
        if (dailyTaskFinish) {
            binding.shadowLayout.setBgColor(R.color.bg_b3)
            binding.shadowLayout.shadowView.visibility = View.GONE
            binding.llGoBg.visibility = View.GONE
            binding.llGetBonusBg.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.ivTick.visibility = View.VISIBLE
            // The progress and total texts stay visible at 60% opacity instead of being hidden.
            binding.tvTotal.alpha = 0.6f
            binding.tvProgress.alpha = 0.6f
        } else {
            // A task is ready to claim once the scheduled amount reaches the target. With a target
            // of 10, an amount of 10 hides the go row and the progress bar and shows get-bonus,
            // while 9 changes nothing. No branch restores hidden views, so a row that once reached
            // this state keeps that look on later calls with lower amounts.
            if (dailyTaskScheduledAmount >= oneDailyTask.targetAmount) {
                binding.llGoBg.visibility = View.GONE
                binding.llGetBonusBg.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
        }
    }

}
