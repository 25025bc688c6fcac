/*
 * Shows a full-screen dialog that introduces the current rank event, with its title, image,
 * description and a live countdown, and marks the guide as already shown. onCreate inflates the
 * binding, then subscribes timeObserver to RankManager.timeObserver using the activity as
 * lifecycle owner, so binding must exist before any value arrives. The OK and close buttons both
 * fade the dialog out through dismissOwn. OK then opens the promotion or detail screen after the
 * fade, chosen by RankManager.uiType. dismiss unsubscribes the observer, reports the event and
 * runs the caller's callback.
 */
package com.minovex.game.mobile.func.rank

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.utils.EventReporter
import app.binding.GuideJourneyBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.res.R
import log.Logger2 as Logger
import app.base.PrefsStore
import app.rank.RankViewType

class RankGuideDialog(val activity: MainActivity, val isByClick: Boolean, val dismissCallback: () -> Unit) :
    BaseDialog(activity, R.style.AppDialog) {

    lateinit var binding: GuideJourneyBinding
    /**
     * Writes each posted countdown string into remainTimeTv; it reads binding, so it is registered
     * only after inflation in onCreate.
     */
    private val timeObserver = Observer<String> {
        binding.remainTimeTv.text = it
    }

    override fun dismiss() {
        super.dismiss()
        // The observer is tied to the activity's lifecycle, not the dialog's, so without this it
        // would keep updating a dismissed dialog until the activity is destroyed.
        RankManager.timeObserver.removeObserver(timeObserver)
        EventReporter.sendChallengeInfo("start")
        dismissCallback.invoke()
    }

    fun dismissOwn() {
        binding.guideRoot.animate().alpha(0f).setDuration(300).start()
        // dismiss runs only from bgView's end action, so the callback and events fire after the
        // 300 ms fade completes.
        binding.bgView.animate().alpha(0f).setDuration(300L).withEndAction { dismiss() }
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("Jigsaw#dialog", "rankDialog")
        super.onCreate(savedInstanceState)
        binding = GuideJourneyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window!!.attributes.windowAnimations = R.style.NoAnimDialogStyle;  //样式
        // -1 is MATCH_PARENT for width and height; with zero dim, bgView supplies the whole
        // backdrop.
        window!!.setLayout(-1, -1);
        window!!.setDimAmount(0f)

        RankManager.hasGuide = true
        binding.btn1Layout.setCustomClickListener {
            dismissOwn()
            // open the detail screen once the fade-out has finished
            activity.lifecycleScope.launch {
                // Matches the 300 ms fade in dismissOwn; the activity's scope keeps this running
                // after the dialog is gone.
                delay(300)
                activity.startActivity(
                    if (RankManager.uiType == RankViewType.PTOMOTE.viewType)
                        Intent(activity, RankPromotionDetailActivity::class.java)
                    else Intent(activity, RankDetailActivity::class.java)
                )
            }
        }
        binding.guideTitle.text = RankManager.let {
            it.rankBean?.name
        }
        binding.closeBtn.setCustomClickListener {
            dismissOwn()
        }

        val drawable =
            ContextCompat.getDrawable(context, R.drawable.ic_time)
        drawable?.setBounds(
            0,
            0,
            context.resources.getDimensionPixelSize(R.dimen.dp_20),
            context.resources.getDimensionPixelSize(R.dimen.dp_20)
        )

        binding.remainTimeTv.setCompoundDrawables(drawable, null, null, null)
        RankManager.timeObserver.observe(activity, timeObserver)
        // Sets the latest known countdown directly so the label is filled without waiting for the
        // next post.
        binding.remainTimeTv.text = RankManager.timeObserver.value

        RankManager.loadImageView(activity,
            RankManager.ImageType.POP_PIC,
            binding.guideImg)
        binding.btn1Tv.text = context.getString(R.string.OK)
        RankManager.join = true
        PrefsStore.setBoolean("SP_HAS_SHOW_RANK_GUIDE", true)
        // Both rankBean and config are asserted non-null, so a missing config crashes the dialog
        // here.
        binding.guideContent.text =
            String.format(context.getString(R.string.rank_detail),
                RankManager.rankBean!!.config!!.element)
        if (isByClick) {
            EventReporter.sendEventDlgShow("challenge_start_dlg", "click", "library_scr")
        } else {
            EventReporter.sendEventDlgShow("challenge_start_dlg", "auto", "library_scr")
        }
        // The root starts transparent and its fade-in is posted so it starts after the view is
        // laid out.
        binding.guideRoot.alpha = 0f
        binding.guideRoot.post {
            binding.guideRoot.animate().alpha(1f).setDuration(400).start()
            binding.bgView.animate().alpha(1f).setDuration(300).start()
        }
    }

    companion object {
        const val ZERO = 0
    }
}
