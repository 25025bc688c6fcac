/*
 * Chooses where a daily task sends the user. It first looks up an in-progress stage on the IO
 * dispatcher, limited to task.divide for FINISH_DIVIDE tasks, and resumes it if one exists.
 * Otherwise it reads the "LIBRARY" cache on IO and launches the first recommended bean with reward
 * info. If both lookups come back empty, it does nothing.
 */
package app.dailytask

import app.collection.DatabaseManager
import app.config2.DailyTaskManager
import app.difficulty.DailyRewardInfo
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.PuzzleUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DailyTaskDetailTestDialog.jumpToTaskDst(task: DailyTaskManager.DailyTask) {
    val resumeEntity = withContext(Dispatchers.IO) {
        // taskType is compared with the enum's value, so FINISH_DIVIDE tasks only resume a stage
        // matching their divide count.
        if (task.taskType == DailyTaskManager.TaskType.FINISH_DIVIDE.value) {
            DatabaseManager.getInstance().stageDao.getFirstInProgressStageSync(task.divide)
        } else {
            DatabaseManager.getInstance().stageDao.getFirstInProgressStageSync()
        }
    }
    if (resumeEntity != null) {
        DifficultyChooseLauncher.startActivity(activity, resumeEntity, false)
    } else {
        val libraryBeans = withContext(Dispatchers.IO) {
            PuzzleUtils.getRecommendBeans(CacheFileUtil.readFromFile(activity, "LIBRARY"), "")
        }
        // An empty recommendation list means no navigation and no feedback to the user.
        if (libraryBeans.isNotEmpty()) {
            val rewardInfo = DailyRewardInfo().apply {
                if (task.taskType == DailyTaskManager.TaskType.FINISH_DIVIDE.value) {
                    // Only FINISH_DIVIDE tasks carry a required piece count; other tasks leave
                    // allPieceCount at DailyRewardInfo's default.
                    allPieceCount = task.divide
                }
            }
            DifficultyChooseLauncher.startActivity(activity, libraryBeans[0], null, true, false, rewardInfo)
        }
    }
}
