/*
 * Shows a full-screen rank challenge start dialog that fills its texts and icons from RankManager,
 * fades its content in after layout and fades out before dismissing. onCreate subscribes a
 * LiveDataObserver to RankManager.timeObserver, and dismiss removes it. The buttons are handled by
 * DialogClickAction and the fades by DialogAnimRunnable, both of which reach back into this
 * dialog's binding. Closing by button goes through dismissOwn, whose fade end calls dismiss and
 * then the caller's dismissCallback.
 */
package animation

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import app.base.PrefsStore
import app.binding.DialogGuideJourneyBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.res.StringResources
import app.res.StyleRes2
import androidx.core.content.ContextCompat
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter as Analytics
import com.minovex.game.mobile.utils.SpannableUtils
import com.minovex.game.mobile.widget.rank.LiveDataObserver

class RankChallengeStartDialog(
    val activity: BaseActivity,
    val isByClick: Boolean,
    val dismissCallback: () -> Unit,
) : BaseDialog(activity, StyleRes2.AppDialog) {

    /**
     * Set in onCreate. dismissOwn and the DialogAnimRunnable steps read it, so they must not run
     * before the dialog is created.
     */
    lateinit var binding: DialogGuideJourneyBinding

    private val timeObserver = LiveDataObserver(this, 5)

    /**
     * Every dismissal, from the fade end or any other path, stops the time updates, logs the start
     * event and notifies the caller.
     */
    override fun dismiss() {
        super.dismiss()
        RankManager.timeObserver.removeObserver(timeObserver)
        Analytics.sendChallengeInfo("start")
        dismissCallback.invoke()
    }

    /**
     * Fades both layers to 0 over 300 ms; only the background fade carries the end action that
     * dismisses, so the dialog closes once both have faded.
     */
    fun dismissOwn() {
        binding.guideRoot.animate()
            .alpha(0f)
            .setDuration(300)
            .start()

        binding.bgView.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction(DialogAnimRunnable(this, DEFAULT_FLAG))
            .start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogGuideJourneyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set no animation style
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setDimAmount(0f) // Do not dim behind the window

        // The guide flag, the joined flag below and the stored preference are set as soon as the
        // dialog is created, before any button is pressed.
        RankManager.hasGuide = true

        // DEFAULT_FLAG is 0, which selects the join action; the close button below uses 1.
        binding.btn1Layout.setCustomClickListener { DialogClickAction(this, DEFAULT_FLAG).invoke(it) }

        // rankBean must be non-null here, or the !! throws while the dialog is created; the same
        // holds where its config is read below.
        binding.guideTitle.text = String.format(
            context.getString(StringResources.rank_start),
            RankManager.rankBean!!.name
        )

        binding.closeBtn.setCustomClickListener { DialogClickAction(this, 1).invoke(it) }

        val drawable: Drawable? = ContextCompat.getDrawable(context, DrawableIds.ic_time)
        drawable?.setBounds(
            0, 0,
            context.resources.getDimensionPixelSize(DimenRes.dp_20),
            context.resources.getDimensionPixelSize(DimenRes.dp_20)
        )
        // Set drawable to left of TextView
        binding.remainTimeText.setCompoundDrawables(drawable, null, null, null)

        // Observation is tied to the activity's lifecycle, and dismiss removes it earlier. The
        // current value is also written directly into the text.
        RankManager.timeObserver.observe(activity, timeObserver)
        binding.remainTimeText.text = RankManager.timeObserver.value

        RankManager.join = true

        PrefsStore.setBoolean("SP_HAS_SHOW_RANK_GUIDE", true)

        // n is formatted into the content text, and then every occurrence of it in that text is
        // coloured with primary_02.
        val n = RankManager.rankBean!!.config.element
        binding.guideContent.text =
            context.getString(StringResources.dialog_rank_start_content).format(n).let {
                SpannableUtils.createSpannable(it)
            }.apply {
                SpannableUtils.applyColorToAllOccurrences(
                    this,
                    n,
                    context.getColor(ColorResources.primary_02)
                )
            }

        Analytics.sendEventDlgShow("challenge_start_dlg", "auto", "library_scr")

        binding.rankLevelIcon.setImageResource(RankManager.getIcRankLevelResId(RankManager.startRankLevel))
        binding.rankLevelText.setText(RankManager.getRankLevelName(RankManager.startRankLevel, activity))

        // The content starts transparent, and the fade-in is posted so it runs after the view is
        // attached, through DialogAnimRunnable type 1.
        binding.guideRoot.alpha = 0f
        binding.guideRoot.post(DialogAnimRunnable(this, 1))
        binding.bgStarsLottie.apply {
            setAnimation("animi/lottie_bg_stars/data.json")
            setImageAssetsFolder("animi/lottie_bg_stars/images")
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
