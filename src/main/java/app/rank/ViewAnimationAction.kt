/*
 * Handles a click in the two rank reward dialogs by reporting daily gem progress, then either
 * dismissing the dialog or running the avatar-frame exit. Mode 0 treats the stored dialog as
 * HintAndGemsRewardDialog and any other mode as HintAndGemsRewardDialog2. Both overloads follow
 * the same steps with different field names and codes. With an avatar frame, it shows the fake
 * bottom bar and fades the hint and gem groups and labels out over 150 ms. It also fades the
 * clicked view out over 200 ms, then hands the frame, the dialog item view and the root frame to
 * DeferredSnapshotAction.
 */
package app.rank

import android.view.View
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.DeferredSnapshotAction
import app.config2.DailyTaskManager
import app.dialog.action.BindingDialogFragment
import app.background.TaskDispatcher
import app.res.ViewIds
import anim.AnimUtils

/**
 * The amount argument is stored as step and added to progress when reporting, so progress 3 with
 * amount 2 reports 5.
 */
class ViewAnimationAction(dialog: BindingDialogFragment, progress: Int, amount: Int, mode: Int) : (Any) -> Unit {
    val dialogData: BindingDialogFragment
    val progress: Int
    val step: Int
    val mode: Int


    /**
     * Mode must match the dialog class passed in, or the cast throws ClassCastException.
     */
    override fun invoke(view: Any) {
        when (mode) {
            0 -> invoke(dialogData as app.rank.HintAndGemsRewardDialog, view as View)
            else -> invoke(dialogData as app.rank.HintAndGemsRewardDialog2, view as View)
        }
    }

    fun invoke(dialog: app.rank.HintAndGemsRewardDialog2, view: View) {
            dialog.avatarView = view
            // Progress is reported before the avatar-frame check, so it is sent whether the dialog
            // dismisses or animates.
            DailyTaskManager.gemUpdateProgress(dialog.activity as BaseActivity, progress + step)
            
            if (dialog.hasAvatarFrame) {
                // If the root frame or the dialog item view cannot be found, this returns early
                // without dismissing, leaving the dialog open.
                val targetFrame = dialog.binding?.rootFrame ?: return
                // Looks for the item in the window's decor view first, then falls back to the
                // fragment's own view.
                val targetDialog = dialog.dialog?.window?.decorView?.findViewById<View>(ViewIds.item_mypuzzles_dialog) ?: dialog.view?.findViewById(ViewIds.item_mypuzzles_dialog) ?: return
                
                dialog.binding?.dialogFakeBottomBar?.visibility = View.VISIBLE
                // The fade-outs sit in their own try so that a failure there does not stop the
                // avatar fade and capture below.
                try {
                    // The end actions here are DelayedAnimationRunnable2 with 1 and 2. The other
                    // overload uses DelayedAnimationRunnable with 2 and 3, which set the groups to
                    // GONE.
                    dialog.binding?.clHints?.animate()?.alpha(0f)?.setDuration(150)?.withEndAction(DelayedAnimationRunnable2(dialog, 1))?.start()
                    dialog.binding?.clGems?.animate()?.alpha(0f)?.setDuration(150)?.withEndAction(DelayedAnimationRunnable2(dialog, 2))?.start()
                    
                    dialog.binding?.tvTopHints?.animate()?.alpha(0f)?.setDuration(150)?.start()
                    dialog.binding?.tvTopGems?.animate()?.alpha(0f)?.setDuration(150)?.start()
                } catch (e: Exception) {
                }
                // The view becomes GONE only after its fade ends; the lambda holds its own
                // reference, so clearing the field next does not affect it.
                dialog.avatarView?.let {
                    AnimUtils.animateAlpha(it, 0f, 200L)
                        .withEndAction { it.visibility = View.GONE }.start()
                }
                dialog.avatarView = null
                
                try {
                    val frameView = dialog.binding?.avatarFrame
                    val iconView = dialog.binding?.flAvatarFrame
                    // iconView is only checked for presence; only frameView is passed to the
                    // capture.
                    if (frameView != null && iconView != null) {
                        val performCapture = DeferredSnapshotAction(dialog, frameView, targetDialog, targetFrame, 2)
                        
                        // 检查View是否已经有效
                        if (frameView.width == 0 || frameView.height == 0) {
                            // A zero width or height means the frame is not measured yet, so the
                            // capture is posted to the view's queue instead of running now.
                            frameView.post(TaskDispatcher(performCapture, 13))
                        } else {
                            performCapture.invoke()
                        }
                    }
                } catch (e: Exception) {
                }
            } else {
                // Without an avatar frame, the dialog simply closes after progress has been
                // reported.
                dialog.dismiss()
            }
        }

    /**
     * Same flow for HintAndGemsRewardDialog, using anchorView and frameRoot with capture code 1
     * and dispatcher code 12 instead of 2 and 13.
     */
    fun invoke(dialog: app.rank.HintAndGemsRewardDialog, view: View) {
            dialog.anchorView = view
            DailyTaskManager.gemUpdateProgress(dialog.activity as BaseActivity, progress + step)
            
            if (dialog.hasAvatarFrame) {
                val targetFrame = dialog.binding?.frameRoot ?: return
                val targetDialog = dialog.dialog?.window?.decorView?.findViewById<View>(ViewIds.item_mypuzzles_dialog) ?: dialog.view?.findViewById(ViewIds.item_mypuzzles_dialog) ?: return
                
                dialog.binding?.dialogFakeBottomBar?.visibility = View.VISIBLE
                try {
                    dialog.binding?.clHints?.animate()?.alpha(0f)?.setDuration(150)?.withEndAction(DelayedAnimationRunnable(dialog, 2))?.start()
                    dialog.binding?.clGems?.animate()?.alpha(0f)?.setDuration(150)?.withEndAction(DelayedAnimationRunnable(dialog, 3))?.start()
                    
                    dialog.binding?.tvTopHints?.animate()?.alpha(0f)?.setDuration(150)?.start()
                    dialog.binding?.tvTopGems?.animate()?.alpha(0f)?.setDuration(150)?.start()
                } catch (e: Exception) {
                }
                dialog.anchorView?.let {
                    AnimUtils.animateAlpha(it, 0f, 200L)
                        .withEndAction { it.visibility = View.GONE }.start()
                }
                dialog.anchorView = null
                
                try {
                    val frameView = dialog.binding?.avatarFrame
                    val iconView = dialog.binding?.flAvatarFrame
                    if (frameView != null && iconView != null) {
                        val performCapture = DeferredSnapshotAction(dialog, frameView, targetDialog, targetFrame, 1)
                        
                        // 检查View是否已经有效
                        if (frameView.width == 0 || frameView.height == 0) {
                            frameView.post(TaskDispatcher(performCapture, 12))
                        } else {
                            performCapture.invoke()
                        }
                    }
                } catch (e: Exception) {
                }
            } else {
                dialog.dismiss()
            }
        }

    init {
        this.dialogData = dialog
        this.progress = progress
        this.step = amount
        this.mode = mode
    }
}
