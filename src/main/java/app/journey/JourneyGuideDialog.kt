/*
 * Shows a full-screen guide for the current journey event from JourneyManager.journeyBean: its
 * name, a top image from the journey root directory, and a countdown to end_time. onCreate sets
 * JourneyManager.hasGuide and consumes a one-time preference into isFirstGuide. It then launches
 * the countdown coroutine in the activity's lifecycleScope. Finally it hides guideRoot and posts
 * JourneyDialogRunnable type 1. dismissOwn fades the views out and attaches JourneyDialogRunnable
 * type 0 to bgView's end. dismiss cancels the countdown, runs dismissCallback and posts
 * JourneyDismissEvent.
 */
package app.journey

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.PrefsStore
import app.binding.GuideJourneyBinding
import app.data.JourneyDismissEvent
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StyleRes2
import com.bumptech.glide.Glide
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.utils.EventReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class JourneyGuideDialog(
    val activity: MainActivity,
    val dismissCallback: () -> Unit) : BaseDialog(activity, StyleRes2.AppDialog) {

    companion object {
        const val defaultValue = 0
    }

    /**
     * The job lives in the activity's scope, not the dialog's, so dismiss must cancel it or it
     * keeps looping until the activity is destroyed.
     */
    private var countdownJob: Job? = null
    /**
     * True only for the instance that finds the preference still true. The preference is cleared
     * right away, so later instances see false.
     */
    var isFirstGuide = false

    lateinit var binding: GuideJourneyBinding

    /**
     * Cancelling here stops the countdown loop from writing to remainTimeTv once the dialog is
     * gone.
     */
    override fun dismiss() {
        super.dismiss()
        countdownJob?.cancel()
        dismissCallback()
        EventBus.getDefault().post(JourneyDismissEvent())
    }

    fun dismissOwn() {
        // Both views fade over 300 ms, but only bgView's animation carries the end action.
        binding.guideRoot.animate().alpha(0f).setDuration(300).start()
        binding.bgView.animate().alpha(0f).setDuration(300)
            .withEndAction(JourneyDialogRunnable(this, 0))
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GuideJourneyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f)

        JourneyManager.hasGuide = true

        // Defaults to true, so the first run ever, with no stored value, counts as the first
        // guide.
        if (PrefsStore.getBoolean("FIRST_GUIDE_JOURNEY_", true)) {
            isFirstGuide = true
            PrefsStore.setBoolean("FIRST_GUIDE_JOURNEY_", false)
        }

        binding.btn1Layout.setCustomClickListener(click = JourneyDialogClickHandler(this, 0))

        binding.guideTitle.text = JourneyManager.journeyBean?.event_name
        binding.closeBtn.setCustomClickListener(click = JourneyDialogClickHandler(this, 1))

        val timeIcon = ContextCompat.getDrawable(context, DrawableIds.ic_time)
        // setCompoundDrawables draws with the bounds as given, so the icon needs explicit 20dp
        // bounds to appear.
        timeIcon?.setBounds(0, 0, context.resources.getDimensionPixelSize(DimenRes.dp_20), context.resources.getDimensionPixelSize(DimenRes.dp_20))
        binding.remainTimeTv.setCompoundDrawables(timeIcon, null, null, null)

        // Refreshes the remaining time every minute, or every hour while more than a day is left
        countdownJob = activity.lifecycleScope.launch {
            while (isActive) {
                val delayInterval: Long
                // end_time is compared in seconds, hence millis / 1000. It throws if journeyBean
                // is null. For example, 93,780 s left shows "1d 2h" and rechecks hourly, while
                // 5,000 s shows "1h 23m" and rechecks each minute.
                val remainTime = JourneyManager.journeyBean!!.end_time - (System.currentTimeMillis()/ 1000)
                // Once the event has ended, the last text stays and the loop only rechecks hourly.
                if (remainTime < 0) {
                    delayInterval = 3600_000
                } else if (remainTime < 24 * 3600) {
                    val h = remainTime / 3600
                    val m = (remainTime - h * 3600) / 60
                    binding.remainTimeTv.text = "${h}h ${m}m"
                    delayInterval = 60_000
                } else {
                    val day = remainTime / (24 * 3600)
                    val h = (remainTime - day * 24 * 3600) / (3600)
                    binding.remainTimeTv.text = "${day}d ${h}h"
                    delayInterval = 3600_000
                }
                delay(delayInterval)
            }
        }

        // The image path is the journey root directory joined directly with the enum's fileName.
        Glide.with(activity).load(JourneyManager.getRootDir(activity) + JourneyManager.RewardImage.JOURNEY_DIALOG_TOP.fileName).into(binding.guideImg)

        EventReporter.sendEventDlgShow("event_start_dlg", "auto", "library_scr")

        // guideRoot starts transparent, and the runnable is posted so it runs after the view is
        // attached and laid out.
        binding.guideRoot.alpha = 0f
        binding.guideRoot.post(JourneyDialogRunnable(this, 1))
    }

}
