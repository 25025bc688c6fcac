/*
 * Shows a full-screen daily-task reward dialog that pays out hints and then gems with fly-in
 * animations, and doubles both when a rewarded video finishes. onCreate reads the counts from the
 * arguments, onViewCreated sets up the panels and registers the ad listener, and either a claim
 * tap or a completed video runs acceptGemOne. acceptGemOne credits hints and calls startRewardFly
 * with isGem true; FlyEndListener then credits gems and calls startRewardFly again with isGem
 * false, and the end of that second phase reports progress and fades the dialog out. The companion
 * flag showing is shared by all instances and records whether one is open.
 */
package app.claim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import adsdk.AdListener2
import app.binding.DialogRewardGemsHintsDailyGoalBinding
import app.callbacks.Callback2
import app.clicks.ViewActionFunction
import app.config2.DailyTaskManager
import app.data.DialogDismissEvent
import app.data.GetGemEvent
import app.dialog.action.BindingDialogFragment
import app.eventdispatch.TaskDispatchRunnable
import app.graphics2.setCustomClickListener
import app.modules.AdModule
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.ColorResources
import app.res.DimenRes
import app.res.StringResources
import app.res.StyleRes2
import app.reward.GemFlyListener
import app.reward.PropFlyView
import app.sound2.SoundManager
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.UserWallet
import kotlinx.coroutines.Job
import java.util.Locale

class DailyTaskDialog : BindingDialogFragment() {

    /**
     * Set in getRootView; every use goes through !!, so touching it before the view is inflated
     * throws.
     */
    var binding: DialogRewardGemsHintsDailyGoalBinding? = null
    /**
     * Both reward counts stay -1 until onCreate reads them from the arguments; Bundle.getInt
     * yields 0 for a missing key.
     */
    private var hintCount = -1
    private var gemCount = -1

    /**
     * Balances before the reward: shown in the top counters and used as the start value of the
     * count-up in startRewardFly.
     */
    private var hintCountOld = 0
    private var gemCountOld = 0

    /**
     * 1 normally and 2 after a completed rewarded video; it scales both the hint and the gem
     * payout.
     */
    private var multiplier = 1

    /**
     * Id of the current ad show, renewed every time ad readiness is checked.
     */
    var showId: String? = ""
    val placement = "daily_task"

    var hintRotateAnimator: ObjectAnimator? = null
    var gemRotateAnimator: ObjectAnimator? = null
    var job: Job?=null

    var callback0: Callback2?=null
    var callback1: Callback2?=null

    var oneDailyTask: DailyTaskManager.DailyTask?=null

    /**
     * Set by onRewardedVideoCompleted and cleared by onADShow, so onADClose doubles only when the
     * most recently shown video ran to the end.
     */
    private var rewardVideoDone = false
    val adListener = object : AdListener2() {
        override fun onADLoaded(platform: String) {
            super.onADLoaded(platform)
        }

        override fun onRewardedVideoCompleted(s: String?) {
            super.onRewardedVideoCompleted(s)
            rewardVideoDone = true
        }

        override fun onADShow(s: String?) {
            super.onADShow(s)
            rewardVideoDone = false
        }

        override fun onADClose(s: String?) {
            super.onADClose(s)
            if (rewardVideoDone) {
                // A completed rewarded video doubles the reward
                multiplier = 2
                // Example: gemCount 5 and hintCount 3 show +10 and +6; acceptGemOne then adds 6
                // hints, and FlyEndListener later adds 10 gems.
                binding!!.tvGemCount.text = String.format(Locale.US, "+%d", multiplier * gemCount)
                binding!!.tvHintCount.text = String.format(Locale.US, "+%d", multiplier * hintCount)
                acceptGemOne()
            } else {
                // Closed without a reward: a new show id is made, and the double button stays
                // visible only if another ad is ready.
                showId = AdsUtil.createNewId()
                if (AdModule.isReady("hint", placement,showId)) {
                    binding!!.btnClaim3.visibility = View.VISIBLE
                } else {
                    binding!!.btnClaim3.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Pays hints first: count is hintCount times multiplier and goes to UserWallet before the fly
     * animation starts; the sub-task is then marked claimed and GetGemEvent is posted so that
     * listeners refresh.
     */
    internal fun acceptGemOne() {
        binding!!.tvTitle.visibility = View.INVISIBLE
        val count = hintCount * multiplier
        UserWallet.addHint(count)
        startRewardFly(count,true)
        oneDailyTask?.let { DailyTaskManager.claimSubTaskReward(it) }
        org.greenrobot.eventbus.EventBus.getDefault().post(GetGemEvent())
        oneDailyTask?.let { EventReporter.sendEventPropGetHint(DailyTaskManager.getTaskEventSend(it), count, UserWallet.getHintNum(), null) }
    }

    /**
     * isGem true runs the hint phase (tvTopHints, hint value set, gem value -1) and false runs the
     * gem phase; both claim buttons are disabled so they take no further taps during the
     * animation.
     */
    fun startRewardFly(sendNumber:Int,isGem:Boolean){
        binding!!.topPart.animate().alpha(1F).setDuration(100L).start()
        if(!isGem){
            SoundManager.instance.playGetGem()
        }
        else{
            SoundManager.instance.playElementsExplosion()
        }
        binding!!.btnClaim.isEnabled = false
        binding!!.btnClaim3.isEnabled = false
        val context=binding!!.frameRoot.context
        val propFly=PropFlyView(context)
        androidx.media3.extractor.SharedHelpers.alphaAnimator(binding!!.llFirstFrame, 0F, 300L).setInterpolator(DecelerateInterpolator()).start()
        // Width -1 is MATCH_PARENT; height is 80% of frameRoot, so 1000 px gives 800 px.
        binding!!.frameRoot.addView(propFly, ViewGroup.LayoutParams(-1, binding!!.frameRoot.height*8/10))
        val gemUpdateValue=if(isGem) -1 else sendNumber
        val hintUpdateValue=if(isGem) sendNumber else -1
        // The hint phase passes the sent count; the gem phase passes a fixed 10.
        val animatVariable=if(isGem) hintUpdateValue else 10
        // The prop runnable starts after 100 ms and the counter task after 1100 ms, so the top
        // number begins counting a second after the props.
        binding!!.frameRoot.postDelayed( StartPropRunnable(isGem,this,propFly, hintUpdateValue, gemUpdateValue, 0), 100)

        // Counting starts from the old balance; with hintCountOld 12 and 3 sent, the hint counter
        // runs from 12.
        val textStartNumber=if(isGem) hintCountOld else gemCountOld
        val view = if(isGem) binding!!.tvTopHints else binding!!.tvTopGems
        binding!!.frameRoot.postDelayed(NumberAnimTask(this, textStartNumber, sendNumber, animatVariable, view, isGem,propFly, 0), 1100)
    }
    /**
     * Clears showing here as well as in onDestroy; dismissAllowingStateLoss avoids the exception
     * that dismiss raises after state is saved. Only the hint light animator is cancelled here,
     * while onDestroy cancels both.
     */
    override fun dismiss() {
        hintRotateAnimator?.cancel()
        dismissAllowingStateLoss()
        showing = false
    }

    /**
     * Inflates a new binding on each call and stores it in binding, which every other method
     * reads.
     */
    override fun getRootView(): ViewBinding {
            binding = DialogRewardGemsHintsDailyGoalBinding.inflate(LayoutInflater.from(context))
            return binding!!
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requestFeature must run before the dialog's content is set, which is why it comes before
        // super.onCreateView.
        dialog!!.window!!.setBackgroundDrawableResource(ColorResources.transparent)
        dialog!!.window!!.requestFeature(Window.FEATURE_PROGRESS)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes2.Dialog_FullScreen)
        // Only a fresh creation with arguments is shown; a restore from saved state or a missing
        // bundle dismisses at once, because the counts are not kept across recreation.
        if (savedInstanceState == null && arguments != null) {
            hintCount = arguments!!.getInt("hint_count")
            gemCount = arguments!!.getInt("gem_count")
            gemCountOld = arguments!!.getInt("gem_count_old")
            hintCountOld = arguments!!.getInt("hint_count_old")
            showing = true
            EventUtil.sendDailyTaskEvent(activity)
        } else {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Teardown order: stop the job and both animators, run callback0, drop the show id, post the
     * dismiss and gem events, then unregister the ad listener so that it stops writing to this
     * dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        showing = false
        job?.cancel(null)
        hintRotateAnimator?.cancel()
        gemRotateAnimator?.cancel()
        callback0?.callback()
        AdsUtil.destroyShowId()
        org.greenrobot.eventbus.EventBus.getDefault().post(DialogDismissEvent())
        org.greenrobot.eventbus.EventBus.getDefault().post(GetGemEvent())
        AdModule.setADListener("hint", null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Same guard as onCreate: a restored or detached dialog is dismissed instead of set up.
        if (savedInstanceState == null && context != null) {
            dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding!!.tvTopHints.text = hintCountOld.toString()
            binding!!.tvTopGems.text = gemCountOld.toString()
            binding!!.tvGemCount.text = String.format(Locale.US, "+%d", gemCount)
            binding!!.tvHintCount.text = String.format(Locale.US, "+%d", hintCount)
            binding!!.btnClaim.setOnClickListener(ClaimClickListener(this))
            binding!!.tvTitle.typeface = AppInitializer.getInstance().fontGeorGia
            // Both light images spin 360 degrees every 30 s, endlessly and at constant speed,
            // after a 100 ms delay.
            hintRotateAnimator = ObjectAnimator.ofFloat(binding!!.imgLight, "rotation", 0f, 360f).setDuration(30000L)
            hintRotateAnimator!!.repeatCount = ValueAnimator.INFINITE
            hintRotateAnimator!!.interpolator = LinearInterpolator()
            hintRotateAnimator!!.repeatMode = ValueAnimator.RESTART
            hintRotateAnimator!!.startDelay = 100L
            hintRotateAnimator!!.start()
            gemRotateAnimator = ObjectAnimator.ofFloat(binding!!.imgLight2, "rotation", 0f, 360f).setDuration(30000L)
            gemRotateAnimator!!.repeatCount = ValueAnimator.INFINITE
            gemRotateAnimator!!.interpolator = LinearInterpolator()
            gemRotateAnimator!!.repeatMode = ValueAnimator.RESTART
            gemRotateAnimator!!.startDelay = 100L
            gemRotateAnimator!!.start()
            // The gem panel starts 80 dp to the left and the hint panel 80 dp to the right, both
            // at scale 0, then each slides and grows into place over 600 ms.
            binding!!.flGems.translationX = -requireContext().resources.getDimension(DimenRes.dp_80)
            binding!!.flGems.scaleX = 0f
            binding!!.flGems.scaleY = 0f
            binding!!.flHint.translationX = requireContext().resources.getDimension(DimenRes.dp_80)
            binding!!.flHint.scaleX = 0f
            binding!!.flHint.scaleY = 0f
            binding!!.imgLight.alpha = 0f
            binding!!.imgLight2.alpha = 0f
            androidx.media3.extractor.SharedHelpers.startEaseOut(binding!!.flGems.animate().translationX(0f).scaleX(1f).scaleY(1f).setDuration(600L))
            androidx.media3.extractor.SharedHelpers.startEaseOut(binding!!.flHint.animate().translationX(0f).scaleX(1f).scaleY(1f).setDuration(600L))
            androidx.media3.extractor.SharedHelpers.animateAlpha(binding!!.imgLight, 600L, 1f)
            // The claim button fades in only after the second light has finished fading in.
            binding!!.imgLight2.animate().alpha(1f).setDuration(600L).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding!!.btnClaim.animate().alpha(1f).setDuration(200).start()
                }
            }).start()
            binding!!.btnClaim3.setCustomClickListener { ViewActionFunction(this@DailyTaskDialog, 5).invoke(it) }
            binding!!.tvClaim.text = resources.getString(StringResources.claim_2)
            AdModule.setADListener("hint", adListener)

            // The double-reward button is shown only when a hint ad is ready for this placement
            // and show id.
            showId = AdsUtil.createNewId()
            if (AdModule.isReady("hint", placement,showId)) {
                binding!!.btnClaim3.visibility = View.VISIBLE
            } else {
                binding!!.btnClaim3.visibility = View.GONE
            }
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        resumeIfNeeded()
    }

    companion object {
        /**
         * Builds a DailyBonusDialog through that class's own factory, not a DailyTaskDialog.
         */
        fun newInstance(
            dailyTask: DailyTaskManager.DailyTask,
            gemCount: Int,
            hintCount: Int,
            oldGemCount: Int,
            oldHintCount: Int,
            callback0: Callback2?,
            callback1: Callback2?
        ): BindingDialogFragment {
            return DailyBonusDialog.newInstance(dailyTask, gemCount, hintCount, oldGemCount,oldHintCount,callback0,callback1)
        }

        /**
         * Shared by all instances: true from onCreate until dismiss or onDestroy.
         */
        private var showing = false
        var isShow: Boolean
            get() = showing
            set(value) {
                showing=value
            }
    }

    /**
     * With isGem true it ends the hint phase: gems are credited as gemCount times multiplier and,
     * 300 ms later, the fly view is removed and the gem phase starts. With isGem false it ends the
     * gem phase: task progress is reported, callback1 runs, and frameRoot fades out over 600 ms
     * before TaskDispatchRunnable with 8 runs.
     */
    class FlyEndListener(private val isGem: Boolean, private val dialog: DailyTaskDialog, private val progress: Int, private val propFly: PropFlyView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (isGem) {
                val hintNum = dialog.gemCount*dialog.multiplier
                UserWallet.addGem(hintNum)
                dialog.binding!!.frameRoot.postDelayed({
                    dialog.binding!!.frameRoot.removeView(propFly)
                    dialog.startRewardFly(hintNum, false)
                }, 300)
            } else {
                DailyTaskManager.gemUpdateProgress(dialog.activity as BaseActivity?, progress)
                dialog.callback1?.callback()
                anim.AnimUtils.animateAlpha(dialog.binding!!.frameRoot, 0F, 600L).withEndAction(TaskDispatchRunnable(dialog, 8))
            }
        }
    }

    /**
     * GemFlyListener whose methods do nothing; gemView is lateinit, so reading it before it is
     * assigned throws.
     */
    class EmptyRewardTarget : GemFlyListener {
        override lateinit var gemView: View

        override fun addHint(hint: Int) {

        }

        override fun addGem(gem: Int) {

        }

        override fun callback() {

        }

    }
}
