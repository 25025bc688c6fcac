/*
 * Shows today's daily tasks as a full-screen panel that slides up from the bottom, with a
 * countdown to the end of the day and a bubble that appears once today's daily puzzle is solved.
 * onCreate builds one row per task, starts the countdown ticker and loads today's puzzle into
 * dayBean in the background. Row callbacks come back through claim and goTo, and goTo opens the
 * chosen puzzle. Every exit path goes through dismissOwn, which cancels both jobs and slides the
 * panel out. onStart and onStop restart and cancel the ticker, sharing remainingMillis with
 * initCurrentTime.
 */
package app.dailytask

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.binding.DialogDailyTaskRewardsBinding
import app.claim.ClaimNavigator
import app.claim.DailyTaskDialog
import app.claim.DeferredTask
import app.clicks.DailyTaskView2
import app.clicks.DailyTaskRewardView
import app.config2.DailyTaskManager
import app.dialog.action.BaseDialog
import app.difficulty.DailyRewardInfo
import app.event.DailyDataChangedEvent
import app.graphics2.setCustomClickListener
import app.res.DimenRes
import app.res.StyleRes2
import app.callbacks.Callback2
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.MainActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.UserWallet as GemManager
import com.minovex.game.mobile.utils.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class DailyGoalDialog(val activity: BaseActivity, private val autoShow: Boolean = false) : BaseDialog(activity, StyleRes2.AppDialog), ClaimNavigator {
    lateinit var binding: DialogDailyTaskRewardsBinding

    /**
     * Filled once in onCreate with one row per entry of todayTask; updateTaskView indexes it in
     * the same order.
     */
    private val rewardViews = ArrayList<DailyTaskView2<*>>()

    /**
     * Background load of today's puzzle; dismissOwn cancels it.
     */
    var taskJob: Job? = null

    /**
     * Stays null until taskJob finds a puzzle whose daily date equals today; goTo fetches the
     * puzzle itself while this is null.
     */
    var dayBean: RenneLixDayBean? = null

    /**
     * Makes dismissOwn run only once and stops onStart from restarting the ticker after dismissal.
     */
    var dismissed = false

    var bubbleShow = false

    /**
     * Countdown ticker job from startTicker; it is replaced on each restart.
     */
    var dispose: Job? = null

    val runnable = SlideInRunnable(this, 0)

    /**
     * Does nothing if the bubble is already in the requested state, so repeated calls do not
     * restart the fade. Showing uses a start delay of animDuration with the default fade length;
     * hiding fades over animDuration.
     */
    fun animateBubble(isShow: Boolean) {
        if (isShow == bubbleShow) {
            return
        }
        if (isShow) {
            bubbleShow = true
            binding.doneBubble.animate().alpha(1f).setStartDelay(animDuration).start()
        } else {
            bubbleShow = false
            binding.doneBubble.animate().alpha(0f).setDuration(animDuration).start()
        }
    }

    val animDuration = 300L

    /**
     * Opens the claim dialog with the entity's reward amounts and the wallet's current gem and
     * hint counts. Only the second callback does work: it rebinds every row so the claimed state
     * shows.
     */
    override fun claim(task: DailyTaskManager.DailyTask) {
        val dailyTaskEntity = DailyTaskManager.dailyTaskEntity
        val dialog = DailyTaskDialog.newInstance(
            task, dailyTaskEntity.rewardGemNum, dailyTaskEntity.rewardHintNum,
            GemManager.getGemNum(), GemManager.getHintNum(), Callback2 {},
            Callback2 { updateTaskView() }
        )
        dialog.show(activity.supportFragmentManager, "")
    }

    /**
     * Splits milliseconds into clock fields, with hours wrapped at 24. Example: 7,199,000 gives 1
     * h, 59 min and 59 s, shown as "01:59:59".
     */
    private fun Long.formatTimeToString() : String{
        val hour = this / (1000 * 60 * 60) % 24
        val minute = this / (1000 * 60) % 60
        val sec = this / (1000) % 60
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, sec)
    }

    /**
     * A negative value means the end time has not been computed; startTicker's finally block sets
     * it back to -1.
     */
    private var remainingMillis = -1L

    /**
     * Recomputes the time left only while remainingMillis is negative; otherwise it shows the
     * value the ticker has already decremented. The target is 23:59:59.000 of the current day.
     * Example: at 22:00:00.000 the result is 7,199,000 ms. Once the value reaches zero or below,
     * the panel closes itself.
     */
    fun initCurrentTime() {
        if (remainingMillis < 0) {
            val currentCal = Calendar.getInstance()
            val endCal = Calendar.getInstance()
            //get next day first time
            endCal.add(Calendar.DAY_OF_YEAR, 1)
            endCal.set(Calendar.HOUR_OF_DAY, 0)
            endCal.set(Calendar.MINUTE, 0)
            endCal.set(Calendar.SECOND, 0)
            endCal.set(Calendar.MILLISECOND, 0)
            // previous second
            endCal.add(Calendar.SECOND, -1)
            remainingMillis = endCal.timeInMillis - currentCal.timeInMillis
        }
        binding.tvRemainTime.text = remainingMillis.formatTimeToString()
        if (remainingMillis <= 0) {
            dismissOwn()
        }
    }

    /**
     * For FINISH_DAILY it opens today's puzzle, either from the cached dayBean or from a fresh
     * month list. Other task types open the local puzzle that DailySubTaskUtils picks for the
     * task, if it finds one. The coroutines run in the activity's scope, so they outlive the
     * dismissOwn call at the end, which closes the panel at once in every branch.
     */
    override fun goTo(task: DailyTaskManager.DailyTask) {
        if (task.taskType == DailyTaskManager.TaskType.FINISH_DAILY.value) {
            // 如果dayBean 还未获取到，去先去拉
            val bean = dayBean
            if (bean != null) {
                val now = Calendar.getInstance()
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val nowDate = dateFormat.format(now.time)
                // The cached bean is compared with today's date string, because the panel may have
                // stayed open past midnight.
                if (nowDate == bean.daily) {
                    val rewardInfo = DailyRewardInfo()
                    rewardInfo.dayOfMonth = now.get(Calendar.DAY_OF_MONTH)
                    DifficultyChooseLauncher.startActivity(activity, bean, dailyBean = rewardInfo)
                } else {
                    // 跨天了，需要刷新主页
                    EventBus.getDefault().post(DailyDataChangedEvent())
                }
            } else {
                activity.lifecycleScope.launch {
                    val currentMonthPuzzleList = RenneLixApi.getCurrentMonthPuzzleList()
                    val now = Calendar.getInstance()
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val currentDate = dateFormat.format(now.time)
                    // If no entry matches today, nothing is launched, but the panel is still
                    // dismissed below.
                    val currentDateInfo = currentMonthPuzzleList.firstOrNull {
                        it.daily == currentDate
                    }
                    currentDateInfo?.let {
                        val rewardInfo = DailyRewardInfo()
                        rewardInfo.isAutoShow = false
                        rewardInfo.dayOfMonth = now.get(Calendar.DAY_OF_MONTH)
                        DifficultyChooseLauncher.startActivity(activity, it, null, false, false, rewardInfo)
                    }

                }
            }
        } else {
            // 立即加载一次
            activity.lifecycleScope.launch {
                val renneLixDataLocal = RenneLixRepository.loadAllDataImmediate()
                val taskPuzzle1 = DailySubTaskUtils.dispatchTaskToPuzzle(task, false, renneLixDataLocal)
                if (taskPuzzle1 != null) {
                    val index = RenneLixRepository.puzzleIndexById(taskPuzzle1.id, todayIdArray)
                    val data = RenneLixRepository.buildPuzzleData(taskPuzzle1, index)
                    DifficultyChooseLauncher.startActivity(activity, data, null, false, false, null)
                }
            }
        }
        dismissOwn()
    }

    /**
     * The dismissed flag makes repeat calls from the back key, the clicks and the countdown
     * harmless. The jobs are cancelled and the pending slide runnable is removed before the views
     * slide down by the panel's height and the cover fades out. A SlideInRunnable in mode 1 is
     * then posted for when the animation ends.
     */
    fun dismissOwn() {
        if (!dismissed) {
            taskJob?.cancel()
            dispose?.cancel()
            dismissed = true
            binding.doneBubble.visibility = View.GONE
            MyApplication.mainHandler.removeCallbacks(runnable)
            binding.flTask.animate().translationY(binding.flTask.height.toFloat()).setDuration(animDuration).start()
            binding.ivGifts.animate().translationY(binding.flTask.height.toFloat()).setDuration(animDuration).start()
            binding.lottieGifts.animate().translationY(binding.flTask.height.toFloat()).setDuration(animDuration).start()
            binding.ivGiftsShadow.animate().translationY(binding.flTask.height.toFloat()).setDuration(animDuration).start()
            androidx.media3.extractor.SharedHelpers.animateAlpha(binding.dialogCover, animDuration, 0f)
            MyApplication.mainHandler.postDelayed(SlideInRunnable(this, 1), animDuration)
            // A DeferredTask is queued on the shared thread pool only when the panel opened
            // automatically and a finished sub-task is still unclaimed.
            if (DailyTaskManager.hasSubTaskFinishUnClaimed() && autoShow) {
                ThreadPools.getInstance().globalThreadPool.execute(DeferredTask(2))
            }
        }
    }

    override fun onBackPressed() {
        dismissOwn()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDailyTaskRewardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The dialog fills the window (-1 is MATCH_PARENT), has no window animation and no dim,
        // because the cover view and the slide animations give the visual effect instead.
        window!!.attributes.windowAnimations = StyleRes2.NoAnimDialogStyle
        window!!.setLayout(-1, -1)
        window!!.setDimAmount(0f)
        val params = LinearLayout.LayoutParams(-1, -2)
        params.topMargin = context.resources?.getDimensionPixelSize(DimenRes.dp_12)?:0
        params.leftMargin = context.resources?.getDimensionPixelSize(DimenRes.dp_16)?:0
        params.rightMargin = context.resources?.getDimensionPixelSize(DimenRes.dp_16)?:0
        // The same margins as the other rows, plus a 32dp bottom margin for the last row only.
        val params1 = LinearLayout.LayoutParams(-1, -2)
        params1.topMargin = params.topMargin
        params1.leftMargin = params.leftMargin
        params1.rightMargin = params.rightMargin
        params1.bottomMargin = context.resources?.getDimensionPixelSize(DimenRes.dp_32)?:0
        // The row count is fixed here. updateTaskView assumes todayTask has not grown since, or
        // its indexing would go out of range.
        val size = DailyTaskManager.todayTask.size
        for (i in 0 until size) {
            val view = DailyTaskRewardView(binding.llTaskContainer.context, null)
            if (i < size - 1) {
                view.layoutParams = params
            } else {
                view.layoutParams = params1
            }
            binding.llTaskContainer.addView(view)
            rewardViews.add(view)
        }
        // Opening the panel counts as seeing the first-time reminder, so the state moves on to
        // IN_PROGRESS.
        if (DailyTaskManager.currentTaskState == DailyTaskManager.DailyTaskState.FIRST_TIME_REMIND.value) {
            DailyTaskManager.updateTaskState(DailyTaskManager.DailyTaskState.IN_PROGRESS.value)
        }
        // Pushes the panel and gift views far off-screen until the posted SlideInRunnable in mode
        // 2 runs after layout and brings them in.
        binding.flTask.translationY = 10000f
        binding.ivGifts.translationY = 10000f
        binding.lottieGifts.translationY = 10000f
        binding.ivGiftsShadow.translationY = 10000f
        binding.flTask.post(SlideInRunnable(this, 2))
        initCurrentTime()
        // The ticker runs in the activity's scope and stops when the panel stops. The
        // finally block resets the value to -1, so the next initCurrentTime recomputes the end
        // time.
        dispose = startTicker()
        updateTaskView()
        taskJob = activity.lifecycleScope.launch(Dispatchers.IO) {
            val now = LocalDate.now()
            // Zero-pads the month so the key has the form year-MM, for example March becomes "03".
            val month = if (now.monthValue < 10) {
                "0${now.monthValue}"
            } else {
                "${now.monthValue}"
            }
            // Runs on the IO dispatcher; only the bubble animation switches to Main.
            val currentMonthPuzzleList = RenneLixApi.loadPuzzlesByYearAndMonth("${now.year}-${month}")
            val nowDate = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US).format(now)
            dayBean = currentMonthPuzzleList.firstOrNull {
                it.daily == nowDate
            }
            if (dayBean?.isSolved == true) {
                withContext(Dispatchers.Main) {
                    animateBubble(true)
                }
            }
        }
        binding.flTask.setCustomClickListener(click = DialogViewClickListener(this, 0))
        binding.dialogCover.setCustomClickListener(click = DialogViewClickListener(this, 1))
        // A negative top margin lifts the gift image by 42dp so it sits above the panel's edge.
        val layoutParams = binding.ivGifts.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = -binding.ivGifts.resources.getDimensionPixelSize(DimenRes.dp_42)
        binding.ivGifts.layoutParams = layoutParams
        binding.ivGifts.setCustomClickListener(click = DialogViewClickListener(this, 2))
        // Reports whether the panel came from a click in the main screen or was shown
        // automatically after a game.
        if (activity is MainActivity) {
            EventReporter.sendEventDlgShow("daily_goal_dlg", "click", "library_scr")
        } else {
            EventReporter.sendEventDlgShow("daily_goal_dlg", "auto", "game_finish_scr")
        }
    }

    /**
     * Each loop step takes off one second and redraws on Main, then waits one second, so the first
     * decrement happens as soon as the ticker starts. The loop ends only by cancellation.
     */
    private fun startTicker(): Job = activity.lifecycleScope.launch(Dispatchers.IO) {
        try {
            while (true) {
                withContext(Dispatchers.Main) {
                    remainingMillis -= 1000
                    initCurrentTime()
                }
                delay(1000)
            }
        } finally {
            remainingMillis = -1
        }
    }

    override fun onStart() {
        super.onStart()
        // Restarts the countdown after onStop cancelled it, unless the panel is already dismissed
        // or a ticker is still active.
        if (!dismissed && dispose?.isActive != true) {
            dispose = startTicker()
        }
    }

    override fun onStop() {
        dispose?.cancel()
        super.onStop()
    }

    /**
     * Binds each row to its task and routes its claim and goTo clicks back to this dialog. It then
     * picks the task image: puzzle sizes from 36 to 400 pieces map to images 0 through 5, and any
     * other piece count leaves the image unchanged.
     */
    fun updateTaskView() {
        DailyTaskManager.todayTask.forEachIndexed { index, task ->
            rewardViews[index].bindData(task, DailyTaskManager.dailyTaskEntity)
            rewardViews[index].setCallback(this)
            when (task.taskType) {
                DailyTaskManager.TaskType.FINISH_DIVIDE.value -> {
                    // image index follows the piece count of the puzzle
                    when (task.divide) {
                        36 -> rewardViews[index].setTaskImage(0)
                        64 -> rewardViews[index].setTaskImage(1)
                        100 -> rewardViews[index].setTaskImage(2)
                        144 -> rewardViews[index].setTaskImage(3)
                        225 -> rewardViews[index].setTaskImage(4)
                        400 -> rewardViews[index].setTaskImage(5)
                    }
                }
                DailyTaskManager.TaskType.FINISH_DAILY.value -> rewardViews[index].setTaskImage(6)
                DailyTaskManager.TaskType.CHIP_LOCK.value -> rewardViews[index].setTaskImage(7)
                DailyTaskManager.TaskType.GET_GEMS.value -> rewardViews[index].setTaskImage(8)
            }
        }
    }
}
