/*
 * Shows a full-screen, undimmed dialog that counts down to a reward-multiplier end time kept in
 * PrefsStore. onCreate starts an endlessly rotating light animation, reports a show event, then
 * starts a coroutine that recomputes the remaining time and posts a text to remainTimeStr. An
 * observer copies each posted text into timeTv. dismiss runs onFinish, then cancels the polling
 * job, removes the observer and stops the animator.
 */
package app.rewarddialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.base.PrefsStore
import app.binding.DialogMultiRewardBinding
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.StringResources
import app.res.StyleRes2
import app.tasks.ConstantInvoker
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.MultiRewardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MultiRewardDialog(private val context: BaseActivity,val onFinish:() -> Unit = ConstantInvoker(6) as () -> Unit) :
    BaseDialog(context, StyleRes2.AppDialog) {
    lateinit var binding:DialogMultiRewardBinding
    lateinit var lightAnim:ObjectAnimator
    /**
     * Written from the IO coroutine with postValue, so values reach observers on the main thread;
     * it stays null until the first post.
     */
    var remainTimeStr = MutableLiveData<String>()
    private var pollJob: Job? = null
    private var timeObserver: Observer<String>? = null
    /**
     * Requires onCreate to have run first, because lightAnim is lateinit and is used here without
     * a check.
     */
    override fun dismiss() {
        super.dismiss()
        onFinish()
        pollJob?.cancel()
        timeObserver?.let { remainTimeStr.removeObserver(it) }
        lightAnim.removeAllListeners()
        lightAnim.removeAllUpdateListeners()
        lightAnim.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogMultiRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle

        // 设置填充整个屏幕
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)

        // 去除蒙板
        window!!.setDimAmount(0f)
        // 开始旋转动画
        lightAnim = ObjectAnimator.ofFloat(binding.lightImage, "rotation", 0f, 360f).apply {
            // One full turn takes 30 seconds and restarts with no end, so only dismiss stops it.
            duration = 30000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            startDelay = 200
        }
        lightAnim.start()

        binding.titleTv.typeface = AppInitializer.getInstance().fontGeorGia

        // The event is sent with "click" when hosted by MainActivity and with "auto" for any other
        // activity.
        if (context is MainActivity) {
            // 埋点
            EventReporter.sendEventDlgShow("reward_multiplier_dlg","click","library_scr")
        }else {
            EventReporter.sendEventDlgShow("reward_multiplier_dlg","auto","game_finish_scr")
        }

        // Runs in the activity's scope until the time ends, the dialog is dismissed or the
        // activity is destroyed.
        pollJob = context.lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                // A missing END_TIME reads as 0, which makes remainTime negative, so the dialog
                // shows "0m 0s" and polling stops.
                val remainTime = PrefsStore.getLong(MultiRewardUtil.END_TIME,0) - System.currentTimeMillis()
                if (remainTime > 0) {
                    // At or under an hour it shows minutes and seconds, refreshed each second; for
                    // example, 125000 ms gives m=2 and s=5, shown as "2m 5s".
                    if (remainTime <= 3600 * 1000) {
                        val m = remainTime / 60000
                        val s = (remainTime - m * 60000) / 1000
                        remainTimeStr.postValue("${m}m ${s}s")
                    }else {
                        // Above an hour it shows hours and minutes; for example, 5400000 ms gives
                        // "1h 30m". The extra 10-second delay plus the 1-second delay below means
                        // about 11 seconds between updates.
                        val h = remainTime / (3600 * 1000)
                        val m = (remainTime - h * 3600000) / 60000
                        remainTimeStr.postValue("${h}h ${m}m")
                        delay(10000)
                    }
                    delay(1000)
                }else {
                    remainTimeStr.postValue("0m 0s")
                    cancel()
                }
            }
        }
        // This is usually still null here, so the observer fills the text in once the coroutine
        // posts.
        binding.timeTv.text = remainTimeStr.value
        val observer = Observer<String>(RewardDialogAction(this,0)::invoke)
        timeObserver = observer
        // The observer is bound to the activity's lifecycle, not the dialog's, so dismiss must
        // remove it.
        remainTimeStr.observe(context,observer)
        binding.rewardTip.text = context.getString(StringResources.finish_puzzle_tip).format()
        binding.closeBtn.setCustomClickListener(click = RewardDialogAction(this,1))
    }
}
