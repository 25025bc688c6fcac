/*
 * Restarts a stage from its result dialog: it loads the stage by the entity's picId, converts it
 * to a preview bean and enters the game in compat mode.
 */
package app.dailytask

import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.utils.onEnterGame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FinishedPuzzleRestarter(private val dialog: StageResultDialog) {
    suspend fun restart() {
        // The database read runs on the IO dispatcher, then execution returns to the caller's
        // dispatcher for the activity call.
        val stage = withContext(Dispatchers.IO) {
            provideStageDao().getStage(dialog.stageEntity.picId)
        }
        val bean = stage.transferToPreviewBean()
        (dialog.activity as BaseActivity).onEnterGame(
            bean = bean!!,
            compatMode = true
        )
    }
}
