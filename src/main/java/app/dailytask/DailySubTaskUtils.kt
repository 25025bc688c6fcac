package app.dailytask

import app.config2.DailyTaskManager
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.PuzzleUtils

/**
 * Picks the puzzle a daily sub-task sends the player to: the first recommended free puzzle of [data].
 */
object DailySubTaskUtils {
    fun dispatchTaskToPuzzle(task: DailyTaskManager.DailyTask, isDaily: Boolean, data: List<Any>): PuzzlePreviewBean? =
        PuzzleUtils.getRecommendBeans(data, "").firstOrNull()
}
