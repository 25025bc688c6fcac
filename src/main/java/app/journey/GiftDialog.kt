/*
 * Shows a full-screen gift dialog with the image at filePath, fades and scales its parts in on a
 * staggered schedule, and hands both buttons to GiftDialogClickHandler. isFromReward picks the
 * mode: in reward mode the close button is hidden, and in share mode the claim label becomes the
 * share text and the title shows eventName. Back press, close, and claim in reward mode each clear
 * the shared isShowing flag. Each then runs AnimUtils.animateView on contentFrame toward 0f for
 * 400 ms, and dismisses only when that animation ends. dismiss then runs dismissCallback.
 */
package app.journey

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import anim.AnimUtils
import app.binding.DialogJourneyRewardBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.StringResources
import app.res.StyleRes2
import com.bumptech.glide.Glide
import com.minovex.game.mobile.utils.EventReporter

class GiftDialog(
    var activity: AppCompatActivity,
    var filePath: String,
    val eventName: String?,
    val isFromReward: Boolean,
    val dismissCallback: () -> Unit) : BaseDialog(activity, StyleRes2.AppDialog) {

    /**
     * Assigned in onCreate. onBackPressed and GiftDialogClickHandler read it, so neither may run
     * before onCreate.
     */
    lateinit var binding: DialogJourneyRewardBinding

    /**
     * The callback runs after the base dismissal on every path, including the animation-end
     * listeners below.
     */
    override fun dismiss() {
        super.dismiss()
        dismissCallback()
    }

    /**
     * Back does not close at once: it clears isShowing, animates contentFrame toward 0f over 400
     * ms, and dismisses in onAnimationEnd.
     */
    override fun onBackPressed() {
        GiftDialog.isShowing = false
        val targetView = binding.contentFrame
        AnimUtils.animateView(targetView, 0f, 400).setInterpolator(DecelerateInterpolator()).setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                }
            }).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogJourneyRewardBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Full screen with no dim and no window animation, so the view animations below are the
        // only entrance effect.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle

        binding.rootView.alpha = 0f
        binding.closeBtn.alpha = 0f
        binding.btnClaim.alpha = 0f
        binding.rewardIv.scaleX = 0f
        binding.rewardIv.scaleY = 0f

        // Staggered start: the root fades in over 0–600 ms and the image scales in from 200 ms.
        // The title starts at 400 ms, close at 600 ms and claim at 800 ms, so claim is fully shown
        // at 1400 ms.
        binding.rootView.animate().alpha(1f).setInterpolator(DecelerateInterpolator()).setDuration(600).start()

        binding.rewardIv.animate().scaleX(1f).scaleY(1f).setInterpolator(DecelerateInterpolator()).setStartDelay(200).setDuration(600).start()

        binding.titleJourney.animate().alpha(1f).setInterpolator(DecelerateInterpolator()).setDuration(600).setStartDelay(400).start()
        binding.closeBtn.animate().alpha(1f).setInterpolator(DecelerateInterpolator()).setDuration(600).setStartDelay(600).start()
        binding.btnClaim.animate().alpha(1f).setInterpolator(DecelerateInterpolator()).setDuration(600).setStartDelay(800).start()


        // skipMemoryCache(true) keeps Glide from reusing an in-memory copy for this path, so the
        // image is loaded again each time the dialog opens.
        val requestBuilder = Glide.with(activity)
            .load(filePath).skipMemoryCache(true)

        requestBuilder.into(binding.rewardIv)
        // Share mode keeps the close button and relabels claim. Reward mode hides close, leaving
        // claim (or back) as the way out.
        if (!isFromReward) {
            binding.claimTv.text = context.getText(StringResources.str_share)
            binding.titleJourney.text = eventName
        } else {
            binding.closeBtn.visibility = View.GONE

        }

        // Type 0 is claim or share. The handler treats any type other than 0, here 1, as close.
        binding.btnClaim.setCustomClickListener(click = GiftDialogClickHandler(this, 0))
        binding.closeBtn.setCustomClickListener(click = GiftDialogClickHandler(this, 1))

        EventReporter.sendEventDlgShow("gift_dlg", "auto", "journey_scr")
    }

    /**
     * Handed to the claim animation by GiftDialogClickHandler, so the dialog dismisses only after
     * the fade ends.
     */
    class ClaimAnimationListener(private val dialog: GiftDialog) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            dialog.dismiss()
        }
    }

    class CloseAnimationListener(private val dialog: GiftDialog) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            dialog.dismiss()
        }
    }

    companion object {
        /**
         * Process-wide flag shared with GiftDialogClickHandler; every closing path shown sets it
         * to false.
         */
        var isShowing = false
    }
}
