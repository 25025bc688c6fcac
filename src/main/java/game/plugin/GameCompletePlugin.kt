/*
 * On puzzle completion, after the base save handling, records the finished game and, for one game
 * source, a daily task on an IO coroutine bound to the activity lifecycle.
 */
package game.plugin

import androidx.lifecycle.lifecycleScope
import app.config2.DailyTaskManager
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 拼图完成
 */
class GameCompletePlugin(val activity2: PuzzleNormalActivity) : AutoSavePlugin(activity2) {

    override fun onCompleteGame() {
        super.onCompleteGame()

        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The count passed is gridWidth squared, e.g. 64 for width 8.
            DailyTaskManager.finishOneGame(gameController.gridWidth * gameController.gridWidth)
            if (gameController.stage.gameFrom == 1) {
                //每日任务一次
                DailyTaskManager.finishOneDaily()
            }
        }
    }

    override fun onUIShow() {
        super.onUIShow()
    }

}
