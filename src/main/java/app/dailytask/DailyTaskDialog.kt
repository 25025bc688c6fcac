/*
 * Shows the day's tasks in a full-screen dialog with a countdown to the end of the day, a reward
 * area chosen by the task state, and a done bubble. onCreate builds the list, sets visibility and
 * offsets, attaches click listeners, reports the show event and starts the countdown.
 * initRemainUpdate then ticks dffTime down each second through initCurrentTime until it reaches
 * zero and calls dismissOwn, the shared exit path that stops the countdown and pending runnable
 * and slides the panel away.
 */
package app.dailytask

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.extractor.SharedHelpers
import app.binding.DailyTaskDetailBinding
import app.config2.DailyTaskManager
import app.dialog.action.BaseDialog
import app.graphics2.setCustomClickListener
import app.res.DimenRes
import app.res.StyleRes2
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.DailyTaskView
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DailyTaskDialog(
    val activity: AppCompatActivity
) : BaseDialog(activity, StyleRes2.AppDialog) {
    lateinit var binding: DailyTaskDetailBinding

    /**
     * Set on the first dismissOwn call so later calls, from clicks or the countdown, return at
     * once.
     */
    private var dismissed: Boolean = false
    var bubbleShow: Boolean = false
    var dispose: Job? = null
    val animDuration: Long = 300
    /**
     * One shared instance, so the delayed post made by BubbleAnimListener can be removed in
     * dismissOwn.
     */
    internal val runnable = DialogAnimRunnable(this, 1)
    //每日任务剩余时间
    var dffTime: Long = -1

    fun toggleBubble(show: Boolean) {
        if (show == bubbleShow) return
        // Showing fades in after animDuration ms with the default duration; hiding fades out over
        // animDuration ms.
        val startDelay = animDuration
        if (show) {
            bubbleShow = true
            binding.doneBubble.animate().alpha(1f).setStartDelay(startDelay).start()
        } else {
            bubbleShow = false
            binding.apply {
                doneBubble.animate().alpha(0f).setDuration(startDelay).start()
            }
        }
    }

    fun dismissOwn() {
        if (dismissed) {
            return
        }
        dismissed = true
        dispose?.cancel()
        binding.doneBubble.visibility = View.GONE

        MyApplication.mainHandler.removeCallbacks(runnable)
        // Slides the panel down by its own height; the runnable below is posted animDuration ms
        // later so it runs after this slide.
        binding.taskFl.animate().translationY(binding.taskFl.height.toFloat()).setDuration(animDuration).start()
        SharedHelpers.animateAlpha(binding.dialogCover, animDuration, 0f)
        MyApplication.mainHandler.postDelayed(DialogAnimRunnable(this, 0), animDuration)
    }

    fun initCurrentTime() {
        if (dffTime < 0) {
            val currentCal = Calendar.getInstance()
            val tomorrowCal = Calendar.getInstance()

            tomorrowCal.add(Calendar.DAY_OF_YEAR, 1)
            tomorrowCal.set(Calendar.HOUR_OF_DAY, 0)
            tomorrowCal.set(Calendar.MINUTE, 0)
            tomorrowCal.set(Calendar.SECOND, 0)
            tomorrowCal.set(Calendar.MILLISECOND, 0)
            // One second before midnight, so at 22:30:00.000 the target is 23:59:59.000 and
            // dffTime becomes 5,399,000 ms.
            tomorrowCal.add(Calendar.SECOND, -1)

            dffTime = tomorrowCal.timeInMillis - currentCal.timeInMillis
        }


        // Splits dffTime into fields; 5,399,000 ms gives 1 h, 29 min and 59 s, shown as 01:29:59.
        val currH = dffTime / (1000 * 60 * 60) % 24
        val currM = dffTime / (1000 * 60) % 60
        val currS = dffTime / 1000 % 60
        binding.remainTv.text = String.format(Locale.US, "%02d:%02d:%02d", currH, currM, currS)

        // Reached when the countdown hits zero; dffTime is clamped at 0, so it is never
        // recomputed.
        if (dffTime <= 0) {
            dismissOwn()
        }

    }



    /**
     * 初始化定时更新剩余时间
     */
    fun initRemainUpdate() {
        // Each tick updates dffTime and the view in a child launched on Main; as children they
        // stop when dispose is cancelled.
        dispose = CoroutineScope(Dispatchers.IO).launch {
            if (!isActive) {
                return@launch
            }
            delay(1000)
            while (true) {
                launch(Dispatchers.Main) {
                    dffTime = maxOf(dffTime - 1000, 0)
                    initCurrentTime()
                }
                // Cancellation is also seen by delay, so the loop ends once dismissOwn or back
                // cancels the job.
                if (!isActive) {
                    return@launch
                }
                delay(1000)
            }
        }
    }

    override fun onBackPressed() {
        dispose?.cancel()
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DailyTaskDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Full-screen window with no window animation and no dim, leaving appearance to the
        // layout's views.
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(-1, -1)
        window!!.setDimAmount(0.0f)

        // Opening the dialog moves a first-time reminder into IN_PROGRESS.
        if (DailyTaskManager.currentTaskState== DailyTaskManager.DailyTaskState.FIRST_TIME_REMIND.value) {
            DailyTaskManager.updateTaskState(DailyTaskManager.DailyTaskState.IN_PROGRESS.value)
        }

        binding.apply {

            //每日任务
            val task = DailyTaskManager.todayTask
            for (todayTask in task) {
                val taskView = DailyTaskView(context)
                val progress = DailyTaskManager.getTaskProgressCountByTask(todayTask.taskType)
                taskView.bindView(DailyTaskManager.getTaskDescribeByTask(todayTask), progress, todayTask.finishNumber)
                taskListLl.addView(taskView)
            }

            val currentTaskState = DailyTaskManager.currentTaskState
            // Relies on the state values being ordered: at or above FINISHED_REMIND the reward
            // button shows, unless the state is REWARD_GET, where the claimed text and open gift
            // replace it.
            if (
                currentTaskState >= DailyTaskManager.DailyTaskState.FINISHED_REMIND.value
            ) {
                if (currentTaskState == DailyTaskManager.DailyTaskState.REWARD_GET.value) {
                    claimedTv.visibility = View.VISIBLE
                    getRewardBtn.visibility = View.GONE
                    bigGift.visibility = View.GONE
                    bigGiftOpen.visibility = View.VISIBLE
                } else {
                    getRewardBtn.visibility = View.VISIBLE
                    claimedTv.visibility= View.GONE
                }
            } else {
                getRewardBtn.visibility = View.GONE
            }

            /** 动画：泡泡出现 */
            doneBubble.translationY = - context.resources.getDimension(DimenRes.dp_14)

            bigGift.translationY = - context.resources.getDimension(DimenRes.dp_22)
            bigGiftOpen.translationY = - context.resources.getDimension(DimenRes.dp_31)
            bigGiftOpen.translationX = context.resources.getDimension(DimenRes.dp_49)

            // Posted through taskFl so it runs later on the main thread rather than inside
            // onCreate.
            taskFl.post(DialogAnimRunnable(this@DailyTaskDialog, 2))
        }

        /** 关闭按钮 */
        binding.closeBtn.setCustomClickListener(click = DailyGoalClickListener(this, 0))
        /** 阴影框 */
        binding.dialogCover.setCustomClickListener(click = DailyGoalClickListener(this, 1))
        /** 领取奖励按钮 */
        binding.getRewardBtn.setCustomClickListener(click = DailyGoalClickListener(this, 2))
        /** 礼物按钮 */
        binding.bigGift.setCustomClickListener(click = DailyGoalClickListener(this, 3))

        // Reports the show as a click from the library screen when hosted by MainActivity,
        // otherwise as automatic after a game finishes.
        if (activity is MainActivity) {
            EventReporter.sendEventDlgShow("daily_goal_dlg", "click", "library_scr")
        } else {
            EventReporter.sendEventDlgShow("daily_goal_dlg", "auto", "game_finish_scr")
        }


        // Computes and shows the remaining time before the ticking job starts, so the first tick
        // has a value to decrement.
        initCurrentTime()
        initRemainUpdate()
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }

}
