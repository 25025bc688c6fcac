/*
 * Backs one daily-task reward row whose root is a ShadowFrameLayout. getBinding inflates the row
 * and confirms that each required child exists before it builds the binding. setTaskImage picks
 * the row icon by index, and updateDiffUI switches the row between its in-progress, ready-to-claim
 * and finished looks. Both of those methods change views taken from the binding that getBinding
 * returns, and callback wiring goes straight to the base class.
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
import databinding.DialogDailyTaskRewardsMainItemTest1Binding
import jigsaw.puzzle.game.banana.R

class DailyTaskRewardsViewTest1 : BaseDailyTaskRewardView<DialogDailyTaskRewardsMainItemTest1Binding>{
    /**
     * Icons indexed by the pos given to setTaskImage. The list has nine entries, so valid
     * positions run 0 to 8, and pos 6 selects ic_daily_task_complete.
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
    ): DialogDailyTaskRewardsMainItemTest1Binding {
        // Inflating with attachToParent false makes the inflater return the row itself rather than
        // the parent. The row is added to the parent by hand only when the caller asks, so view
        // points at the row either way.
        val view = inflater.inflate(R.layout.dialog_daily_task_rewards_main_item_test1, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        // missingId moves to each ID just before its lookup, so a failed lookup leaves it holding
        // that ID and the exception below names that view. If iv_tick is absent, for example, the
        // message ends with the iv_tick resource name.
        var missingId = R.id.bg_get_bonus
        val bgGetBonus = ViewBindings.findChildViewById<LinearLayout>(view, R.id.bg_get_bonus)
        if (bgGetBonus != null) {
            // The row root must be a ShadowFrameLayout. Any other root type makes this cast throw
            // ClassCastException rather than the missing-view exception.
            val shadowLayout = view as ShadowFrameLayout
            missingId = R.id.ic_left_task
            val icLeftTask = ViewBindings.findChildViewById<ImageView>(view, R.id.ic_left_task)
            if (icLeftTask != null) {
                missingId = R.id.iv_tick
                val ivTick = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_tick)
                if (ivTick != null) {
                    missingId = R.id.ll_rewards_bg
                    val llRewardsBg = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_rewards_bg)
                    if (llRewardsBg != null) {
                        missingId = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                        if (progressBar != null) {
                            missingId = R.id.tv_gem_num
                            // The text views from tv_gem_num to tv_total are only checked for
                            // presence and are not passed into the binding, but a missing one
                            // still aborts it.
                            if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_gem_num) != null) {
                                missingId = R.id.tv_get_bonus
                                if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_get_bonus) != null) {
                                    missingId = R.id.tv_hint_num
                                    if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_hint_num) != null) {
                                        missingId = R.id.tv_progress
                                        if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_progress) != null) {
                                            missingId = R.id.tv_title
                                            if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_title) != null) {
                                                missingId = R.id.tv_total
                                                if (ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_total) != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // same ShadowFrameLayout instance fills two argument
                                                    // positions.
                                                    return DialogDailyTaskRewardsMainItemTest1Binding(
                                                        shadowLayout,
                                                        bgGetBonus,
                                                        shadowLayout,
                                                        icLeftTask,
                                                        ivTick,
                                                        llRewardsBg,
                                                        progressBar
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
        // Every failed nested check falls through to here, and getResourceName turns missingId
        // into the full resource name used in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setCallback(dailyTaskCallback: DailyTaskCallback) {
        setDailyTaskCallback(dailyTaskCallback)
    }

    /**
     * A pos outside 0..8 throws IndexOutOfBoundsException from the list lookup.
     */
    override fun setTaskImage(pos: Int) {
        binding.icLeftTask.setImageResource(taskImages[pos])
    }

    override fun updateDiffUI(dailyTaskTitle: String, dailyTaskScheduledAmount: Int, dailyTaskFinish: Boolean) {
        // Reward counts are shown with a plus sign, so a rewardHintNum of 3 becomes +3. These
        // lines run on every call, whether the task is finished or not.
        tvHintNum.text = "+" + dailyTaskEntity.rewardHintNum
        tvGemNum.text = "+" + dailyTaskEntity.rewardGemNum

        // A finished row hides the progress bar, the rewards row and the claim button, shows the
        // tick, hides the shadow and passes the bg_b3 color resource to setBgColor.
        if (dailyTaskFinish) {
            binding.progressBar.visibility = View.GONE
            binding.llRewardsBg.visibility = View.GONE
            binding.bgGetBonus.visibility = View.GONE
            binding.ivTick.visibility = View.VISIBLE
            binding.shadowLayout.shadowView.visibility = View.GONE
            binding.shadowLayout.setBgColor(R.color.bg_b3)
        } else {
            // An unfinished task whose scheduled amount has reached the target is ready to claim.
            // With a target of 5, an amount of 5 or more swaps the progress bar and rewards row
            // for the get-bonus button, while 4 leaves the row untouched. No branch restores views
            // it hid, so visibility changed by an earlier call stays.
            if (dailyTaskScheduledAmount >= oneDailyTask.targetAmount) {
                binding.progressBar.visibility = View.GONE
                binding.bgGetBonus.visibility = View.VISIBLE
                binding.llRewardsBg.visibility = View.GONE
            }
        }
    }
}
