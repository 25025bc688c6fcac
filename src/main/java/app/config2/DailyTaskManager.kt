package app.config2

import androidx.fragment.app.FragmentManager
import app.collection.DatabaseManager
import app.dailytask.DailyBonusDialog
import app.dailytask.DailyGoalDialog
import app.res.StringResources
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.DailyTaskEntity
import com.minovex.game.mobile.utils.EventReporter2
import com.minovex.game.mobile.utils.showDailyTaskProgressWithDelay
import com.minovex.game.mobile.widget.reward.MultiCaseLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

object DailyTaskManager {

    /** Kotlin callers reach the manager as instance, Java callers as Companion. */
    val instance: DailyTaskManager get() = this
    @JvmField val Companion: DailyTaskManager = this

    /** Ordered: every state before FINISHED_REMIND means some task is still open. */
    enum class DailyTaskState(val value: Int) {
        DAILY_REMIND(0), FIRST_TIME_REMIND(1), IN_PROGRESS(2), FINISHED_REMIND(3), REWARD_GET(4)
    }

    enum class TaskType(val value: Int) {
        FINISH_DIVIDE(1), FINISH_DAILY(2), CHIP_LOCK(3), GET_GEMS(4)
    }

    /** UNIFIED: one reward once all tasks are done; INDEPENDENT: a reward per task. */
    enum class RewardDispatchType(val value: Int) {
        UNIFIED(0), INDEPENDENT(1)
    }

    /** One goal of the day, stored as JSON in DailyTaskEntity.taskJson. */
    class DailyTask(var taskType: Int = 0, var finishNumber: Int = 0, var divide: Int = 0)

    /** Posted on EventBus whenever today's task record changes. */
    class DailyTaskEvent

    /** Today's goals when the day starts: 3 puzzles, 1 daily puzzle, 30 gems. */
    private val defaultTasks = listOf(
        DailyTask(TaskType.FINISH_DIVIDE.value, 3),
        DailyTask(TaskType.FINISH_DAILY.value, 1),
        DailyTask(TaskType.GET_GEMS.value, 30)
    )
    private const val REWARD_TYPE_GEM = 0
    private const val REWARD_TYPE_HINT = 1

    var dailyTaskEntity: DailyTaskEntity = DailyTaskEntity()
    var todayTask: List<DailyTask> = emptyList()

    /** The record as it stood when the current game was entered. */
    private var enterGameEntity: DailyTaskEntity? = null

    /** Serialises gem count writes; each write stores the newest in-memory total. */
    private val gemsWriteLock = Mutex()

    val currentTaskState: Int
        get() = dailyTaskEntity.taskState

    val isFuncActive: Boolean
        get() = todayTask.isNotEmpty()

    private fun today(): Int {
        val cal = Calendar.getInstance()
        return cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Loads today's record, or starts a new one with the default goals when the stored one is
     * from another day. Runs on a background thread (database).
     */
    fun checkAndUpdateDailyTask(isStartup: Boolean) {
        val dao = DatabaseManager.getInstance().userDao
        var entity = dao.getDailyTask()
        if (entity == null || entity.nowTimeDay != today()) {
            entity = DailyTaskEntity()
            entity.nowTimeDay = today()
            entity.taskJson = Gson().toJson(defaultTasks)
            entity.rewardType = REWARD_TYPE_GEM
            entity.rewardNum = 20
            entity.rewardGemNum = 10
            entity.rewardHintNum = 1
            entity.taskState = DailyTaskState.DAILY_REMIND.value
            dao.insertDailyTask(entity)
        }
        dailyTaskEntity = entity
        todayTask = try {
            Gson().fromJson<List<DailyTask>>(entity.taskJson, ConfigListTypeToken().type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        EventBus.getDefault().post(DailyTaskEvent())
    }

    fun updateTaskState(state: Int) {
        dailyTaskEntity.taskState = state
        GlobalScope.launch(Dispatchers.IO) { updateTaskStateAction(state) }
        EventBus.getDefault().post(DailyTaskEvent())
    }

    fun getTaskProgressCountByTask(taskType: Int): Int = progressIn(dailyTaskEntity, taskType)

    private fun progressIn(entity: DailyTaskEntity, taskType: Int): Int {
        return when (taskType) {
            TaskType.FINISH_DIVIDE.value -> entity.divideFinishNumber
            TaskType.FINISH_DAILY.value -> entity.finishDaily
            TaskType.CHIP_LOCK.value -> entity.chipLockCount
            TaskType.GET_GEMS.value -> entity.finishGems
            else -> 0
        }
    }

    fun isSubTaskClaimed(taskType: Int): Boolean {
        val entity = dailyTaskEntity
        return when (taskType) {
            TaskType.FINISH_DIVIDE.value -> entity.rewardFinishDividePicsClaimed
            TaskType.FINISH_DAILY.value -> entity.rewardFinishDailyClaimed
            TaskType.CHIP_LOCK.value -> entity.rewardChipLockClaimed
            TaskType.GET_GEMS.value -> entity.rewardFinishGemsClaimed
            else -> false
        }
    }

    private fun isTaskFinished(task: DailyTask): Boolean =
        getTaskProgressCountByTask(task.taskType) >= task.finishNumber

    fun hasSubTaskFinishUnClaimed(): Boolean =
        todayTask.any { isTaskFinished(it) && !isSubTaskClaimed(it.taskType) }

    fun getTaskDescribeByTask(task: DailyTask): String {
        val res = when (task.taskType) {
            TaskType.FINISH_DAILY.value -> StringResources.daily_task_daily
            TaskType.CHIP_LOCK.value -> StringResources.daily_task_chip_lock
            TaskType.GET_GEMS.value -> StringResources.daily_task_gems
            else -> StringResources.daily_task_divide
        }
        return MyApplication.getContext().getString(res, task.finishNumber)
    }

    /** The goal's name in analytics events. */
    fun getTaskEventSend(task: DailyTask): String {
        return when (task.taskType) {
            TaskType.FINISH_DAILY.value -> "finish_daily"
            TaskType.CHIP_LOCK.value -> "chip_lock"
            TaskType.GET_GEMS.value -> "get_gems"
            else -> "finish_divide"
        }
    }

    /** Marks the goal's own reward as claimed; the reward dialog credits it. */
    fun claimSubTaskReward(task: DailyTask) {
        val entity = dailyTaskEntity
        when (task.taskType) {
            TaskType.FINISH_DIVIDE.value -> entity.rewardFinishDividePicsClaimed = true
            TaskType.FINISH_DAILY.value -> entity.rewardFinishDailyClaimed = true
            TaskType.CHIP_LOCK.value -> entity.rewardChipLockClaimed = true
            TaskType.GET_GEMS.value -> entity.rewardFinishGemsClaimed = true
        }
        GlobalScope.launch(Dispatchers.IO) {
            val dao = DatabaseManager.getInstance().userDao
            when (task.taskType) {
                TaskType.FINISH_DIVIDE.value -> dao.updateFinishCountRewardClaimed()
                TaskType.FINISH_DAILY.value -> dao.updateFinishDailyRewardClaimed()
                TaskType.CHIP_LOCK.value -> dao.updateChipLockRewardClaimed()
                TaskType.GET_GEMS.value -> dao.updateGemsRewardClaimed()
            }
        }
        EventBus.getDefault().post(DailyTaskEvent())
    }

    /** The unified reward in gems (a VIP always gets gems). */
    @JvmStatic
    fun getRewardGemsByCurrentType(): Int {
        val entity = dailyTaskEntity
        return if (entity.rewardType == REWARD_TYPE_GEM) entity.rewardNum else entity.rewardGemNum
    }

    /** Shows the unified reward: gems or hints, by the record's reward type. */
    fun showCurrentRewardDialog(fragmentManager: FragmentManager) {
        val entity = dailyTaskEntity
        DailyBonusDialog.newInstance(entity.rewardNum, entity.rewardType == REWARD_TYPE_HINT)
            .show(fragmentManager, "")
    }

    fun onDailyTaskBtnClick() {
        EventReporter2.sendDailyTaskGoal()
    }

    /** Once every goal is reached, the state moves on to FINISHED_REMIND. */
    private fun checkAllFinished() {
        if (todayTask.isNotEmpty() && todayTask.all { isTaskFinished(it) }
            && currentTaskState < DailyTaskState.FINISHED_REMIND.value
        ) {
            updateTaskState(DailyTaskState.FINISHED_REMIND.value)
        }
        EventBus.getDefault().post(DailyTaskEvent())
    }

    private fun taskOf(type: TaskType): DailyTask? = todayTask.firstOrNull { it.taskType == type.value }

    /** Adds gained gems to the GET_GEMS goal, and shows its progress over activity when given. */
    @JvmStatic
    fun gemUpdateProgress(activity: BaseActivity?, count: Int) {
        val task = taskOf(TaskType.GET_GEMS) ?: return
        val before = dailyTaskEntity.finishGems
        val after = before + count
        dailyTaskEntity.finishGems = after
        GlobalScope.launch(Dispatchers.IO) {
            gemsWriteLock.withLock { DatabaseManager.getInstance().userDao.updateGemsCount(dailyTaskEntity.finishGems) }
        }
        activity?.showDailyTaskProgressWithDelay(getTaskDescribeByTask(task), before, task.finishNumber, after, 0L)
        checkAllFinished()
    }

    @JvmStatic
    fun getGems(amount: Int) {
        gemUpdateProgress(null, amount)
    }

    fun chipLock(lockPieceSize: Int) {
        taskOf(TaskType.CHIP_LOCK) ?: return
        val count = dailyTaskEntity.chipLockCount + lockPieceSize
        dailyTaskEntity.chipLockCount = count
        GlobalScope.launch(Dispatchers.IO) { DatabaseManager.getInstance().userDao.updateChipLockCount(count) }
        checkAllFinished()
    }

    /** A finished puzzle of any size counts once towards FINISH_DIVIDE. */
    fun finishOneGame(pieceCount: Int) {
        taskOf(TaskType.FINISH_DIVIDE) ?: return
        val count = dailyTaskEntity.divideFinishNumber + 1
        dailyTaskEntity.divideFinishNumber = count
        GlobalScope.launch(Dispatchers.IO) { DatabaseManager.getInstance().userDao.updateFinishCount(count) }
        checkAllFinished()
    }

    fun finishOneDaily() {
        taskOf(TaskType.FINISH_DAILY) ?: return
        val count = dailyTaskEntity.finishDaily + 1
        dailyTaskEntity.finishDaily = count
        GlobalScope.launch(Dispatchers.IO) { DatabaseManager.getInstance().userDao.updateDailyCount(count) }
        checkAllFinished()
    }

    fun recordCurrentDailyEntityWhenEnterGame() {
        enterGameEntity = dailyTaskEntity.copy()
    }

    /**
     * After a game: shows the progress of the first goal that moved since the game was entered
     * (when showProgress), then the goals dialog if this game finished them all; listener runs
     * when that dialog closes, or at once when there is none.
     */
    fun gameCompleteShowProgress(activity: BaseActivity, showProgress: Boolean = true, listener: () -> Unit) {
        val before = enterGameEntity
        enterGameEntity = null
        if (showProgress && before != null) {
            todayTask.firstOrNull { getTaskProgressCountByTask(it.taskType) > progressIn(before, it.taskType) }?.let {
                activity.showDailyTaskProgressWithDelay(
                    getTaskDescribeByTask(it), progressIn(before, it.taskType), it.finishNumber,
                    getTaskProgressCountByTask(it.taskType), 300L
                )
            }
        }
        if (before != null && before.taskState < DailyTaskState.FINISHED_REMIND.value
            && currentTaskState == DailyTaskState.FINISHED_REMIND.value
        ) {
            DailyGoalDialog(activity).apply {
                onDismissCallback = { listener() }
                show()
            }
        } else {
            listener()
        }
    }
    /**
     * The anonymous subclass keeps the generic List<DailyTask> type available at runtime for
     * deserialization.
     */
    class ConfigListTypeToken : TypeToken<List<DailyTask>>()

    /**
     * If the coroutine is cancelled during the delay, the dialog is never shown and onDismiss
     * never runs.
     */
    suspend fun gameCompleteDelayedDialog(activity: BaseActivity, delayMillis: Long, onDismiss: MultiCaseLambda) {
        delay(delayMillis)
        DailyGoalDialog(activity).apply {
            onDismissCallback = { onDismiss() }
            show()
        }
    }

    suspend fun gameCompleteDelayedLongDialog(activity: BaseActivity, delayMillis: Long, onDismiss: MultiCaseLambda) {
        delay(delayMillis)
        // Same as gameCompleteDelayedDialog, but builds the dialog with the extra true flag.
        DailyGoalDialog(activity, true).apply {
            onDismissCallback = { onDismiss() }
            show()
        }
    }

    suspend fun updateIvGiftsClaimedAction() {
        DatabaseManager.getInstance().userDao.updateIvGiftsClaimed()
    }

    private suspend fun updateTaskStateAction(state: Int) {
        DatabaseManager.getInstance().userDao.updateTaskState(state)
    }
}
