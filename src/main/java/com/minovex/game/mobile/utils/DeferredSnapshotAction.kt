/*
 * Packs the arguments of a deferred UI job into a no-argument callable that can be posted and run
 * later. Two constructors fill four untyped slots, and invoke casts them back according to caseId.
 * Case 0 stops a set of animators. The other cases draw a RankAvatarFrameView into an ARGB bitmap
 * and, only when that works, hand it to a frame capture or reward frame animation coroutine tied
 * to the dialog's activity lifecycle.
 */
package com.minovex.game.mobile.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.action.BindingDialogFragment
import app.rank.HintAndGemsRewardDialog
import app.rank.HintAndGemsRewardDialog2
import app.rank.runFrameCapture
import app.rank.runRewardFrameAnimation
import com.minovex.game.mobile.widget.rank.RankAvatarFrameView
import kotlinx.coroutines.launch

class DeferredSnapshotAction : () -> Unit {
    /**
     * Selects the branch in invoke: 0 cancels animators, 1 takes the HintAndGemsRewardDialog path,
     * and any other value takes the HintAndGemsRewardDialog2 path.
     */
    val caseId: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(avatarAnim: ObjectAnimator?, outlineAnim: ValueAnimator, driftAnim: ObjectAnimator, glowAnim: ObjectAnimator) {
        // The animator constructor always sets caseId 0, and only avatarAnim may be null.
        caseId = 0
        first = avatarAnim
        second = outlineAnim
        third = driftAnim
        fourth = glowAnim
    }

    constructor(holder: BindingDialogFragment,avatarView: RankAvatarFrameView,frameView: View,frameFrameLayout: FrameLayout,id:Int) {
        // The caller's id picks the capture branch. The slot order differs from the parameter
        // order: the FrameLayout goes in second and the avatar view in third.
        caseId = id
        first = holder
        second = frameFrameLayout
        third = avatarView
        fourth = frameView
    }

    override fun invoke() {
        when (caseId) {
            0 -> {
                val mAvatarAnim: ObjectAnimator? = first as ObjectAnimator?
                val mOutlineAnim: ValueAnimator = second as ValueAnimator
                val mDriftAnim: ObjectAnimator = third as ObjectAnimator
                val mGlowAnim: ObjectAnimator = fourth as ObjectAnimator
                // The avatar animator is optional, so it is cancelled through a safe call, while
                // the other three are always cancelled.
                mAvatarAnim?.cancel()
                mOutlineAnim.cancel()
                mDriftAnim.cancel()
                mGlowAnim.cancel()
            }
            1 -> {
                val holder = first as HintAndGemsRewardDialog
                val avatarView = third as RankAvatarFrameView
                val frameView = fourth as View
                val frameFrameLayout = second as FrameLayout
                // Stays null if the view has zero width or height, which Bitmap.createBitmap
                // rejects, or if drawing throws; in either case no coroutine is launched.
                var bitmap: Bitmap? = null
                // 将头像框视图绘制到位图中
                if (avatarView.width != 0 && avatarView.height != 0) {
                    try {
                        val captured = Bitmap.createBitmap(avatarView.getWidth(), avatarView.getHeight(), Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(captured)
                        val background = avatarView.getBackground()
                        if (background != null) {
                            background.draw(canvas)
                        } else {
                            // With no background, the canvas is cleared with color 0, which is
                            // fully transparent, before the view draws itself on top.
                            canvas.drawColor(0)
                        }
                        avatarView.draw(canvas)
                        bitmap = captured
                    } catch (e: Throwable) {
                    }
                }
                if (bitmap != null){
                    // Launching in the activity's lifecycleScope means the coroutine is cancelled
                    // when that activity is destroyed.
                    val lifecycleScope = (holder.activity as AppCompatActivity).lifecycleScope
                    lifecycleScope.launch{
                        runFrameCapture(frameView, holder, frameFrameLayout, bitmap)
                    }
                }
            }
            else -> {
                val holder = first as HintAndGemsRewardDialog2
                val avatarView = third as RankAvatarFrameView
                val frameView = fourth as View
                val frameFrameLayout = second as FrameLayout
                var bitmap: Bitmap? = null
                if (avatarView.width != 0 && avatarView.height != 0) {
                    try {
                        bitmap = Bitmap.createBitmap(avatarView.getWidth(), avatarView.getHeight(), Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap!!)
                        val background = avatarView.getBackground()
                        if (background != null) {
                            background.draw(canvas)
                        } else {
                            canvas.drawColor(0)
                        }
                        avatarView.draw(canvas)

                    } catch (e: Throwable) {
                        // Reset so that a half-drawn bitmap from a failed draw is never passed on.
                        bitmap = null
                    }
                    if (bitmap != null){
                        val lifecycleScope = (holder.activity as AppCompatActivity).lifecycleScope
                        lifecycleScope.launch{
                            runRewardFrameAnimation(frameView, holder, frameFrameLayout, bitmap!!)
                        }
                    }
                }
            }
        }
    }

}
