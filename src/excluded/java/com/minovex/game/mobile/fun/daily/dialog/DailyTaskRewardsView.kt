/*
 * Builds the main-list daily task card. It inflates dialog_daily_task_rewards_main_item, whose
 * root must be a ShadowFrameLayout, and builds the binding by hand, checking each required child
 * view in a fixed order. The first id that is not found is reported by resource name in a
 * NullPointerException. updateDiffUI then styles the card for its state. A claimed card is greyed
 * out, with its shadow, its go label and its press effect removed. An unclaimed card shows the
 * claim label and background once the target is met, and dims its shadow while pressed.
 */
package com.minovex.game.mobile.`fun`.daily.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import f9.DailyTaskCallback
import jigsaw.puzzle.game.banana.R
import w8.DailyTaskRewardsBinding

class DailyTaskRewardsView(context: Context, attrs: AttributeSet?) :
    BaseDailyTaskRewardView<DailyTaskRewardsBinding>(context, attrs) {

    override fun getBinding(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): DailyTaskRewardsBinding {
        // The layout is inflated without attaching so that the returned view is the item root and
        // not the parent; it is then added by hand when attach is true.
        val view = inflater.inflate(R.layout.dialog_daily_task_rewards_main_item, parent, false)
        if (attach) {
            parent.addView(view)
        }
        // Throws ClassCastException if the layout root is not a ShadowFrameLayout.
        val layout = view as ShadowFrameLayout
        // Id of the first child view that could not be found
        var missingId = R.id.iv_right
        val ivRight = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_right)
        if (ivRight != null) {
            missingId = R.id.ll_rewards_bg
            val rewardsBg = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_rewards_bg)
            if (rewardsBg != null) {
                missingId = R.id.progress_bar
                // The progress bar is only checked for here; the base class finds it itself by id.
                if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar) != null) {
                    missingId = R.id.tv_gem_num
                    val gemNum = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_gem_num)
                    if (gemNum != null) {
                        missingId = R.id.tv_go
                        val goText = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_go)
                        if (goText != null) {
                            missingId = R.id.tv_hint_num
                            val hintNum = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_hint_num)
                            if (hintNum != null) {
                                missingId = R.id.tv_progress
                                val progressText = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_progress)
                                if (progressText != null) {
                                    missingId = R.id.tv_title
                                    val titleText = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_title)
                                    if (titleText != null) {
                                        missingId = R.id.tv_total
                                        val totalText = ViewBindings.findChildViewById<RubikTextView>(view, R.id.tv_total)
                                        if (totalText != null) {
                                            missingId = R.id.view_bg_claim
                                            val claimBg = ViewBindings.findChildViewById<View>(view, R.id.view_bg_claim)
                                            if (claimBg != null) {
                                                return DailyTaskRewardsBinding(
                                                    layout, layout, ivRight, rewardsBg, gemNum, goText, hintNum,
                                                    progressText, titleText, totalText, claimBg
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
        // getResourceName gives the full "package:type/name" form for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Behaves the same as the base implementation: it stores the callback for updateView's click
     * handler.
     */
    override fun setCallback(dailyTaskCallback: DailyTaskCallback) {
        this.dailyTaskCallback = dailyTaskCallback
    }

    override fun updateDiffUI(title: String, taskProgress: Int, isClaim: Boolean) {
        super.updateDiffUI(title, taskProgress, isClaim)
        // The touch effect is cleared both before and after the other claimed-state changes, which
        // also undoes the effect the base may have set.
        if (isClaim) {
            binding.root.setCustomTouchEffect(null)
            binding.ivRight.setImageResource(R.drawable.ic_finished_fill_grey)
            binding.root.shadowView.setVisibility(View.GONE)
            binding.tvGo.setVisibility(View.INVISIBLE)
            binding.root.setCustomTouchEffect(null)
            binding.llRewardsBg.background = null
            // Every text on the card switches to the grey text_06 color to mark the task as done.
            binding.tvTitle.setTextColor(resources.getColor(R.color.text_06))
            binding.tvHintNum.setTextColor(resources.getColor(R.color.text_06))
            binding.tvTotal.setTextColor(resources.getColor(R.color.text_06))
            binding.tvProgress.setTextColor(resources.getColor(R.color.text_06))
            binding.tvGemNum.setTextColor(resources.getColor(R.color.text_06))
            // setBgColor receives a color resource id here, not a resolved color value.
            binding.root.setBgColor(R.color.bg_f5f6f7)
            binding.viewBgClaim.setVisibility(View.GONE)
        } else {
            // Reached-but-unclaimed tasks relabel tvGo to the claim string and show the claim
            // background; otherwise tvGo keeps its layout text.
            if (taskProgress >= oneDailyTask.target) {
                binding.tvGo.setText(resources.getString(R.string.claim))
                binding.viewBgClaim.setVisibility(View.VISIBLE)
            }
            // Replaces the ShadowTouchEffect that updateView installed with an inline handler
            // using the same 0.3 and 1 alpha values.
            binding.root.setCustomTouchEffect { event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    binding.root.shadowView.alpha = 0.3f
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    binding.root.shadowView.alpha = 1f
                }
            }
        }
    }
}
