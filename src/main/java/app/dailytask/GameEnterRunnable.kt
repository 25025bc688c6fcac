/*
 * Starts a stage from a Runnable, choosing between a coroutine path and the common loading flow.
 * On either path, failures are routed to EnterGameLoader.recoverFromError.
 */
package app.dailytask

import androidx.lifecycle.lifecycleScope

import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.utils.enterGameByCommonLoading
import kotlinx.coroutines.launch

// Enters the game for [stage]; game types from 200 up start through a coroutine.
class GameEnterRunnable(
    @JvmField val stage: StageBasicEntity,
    @JvmField val activity: BaseActivity,
    @JvmField val showPreview: Boolean,
    @JvmField val showLoading: Int
) : Runnable {

    override fun run() {
        try {
            // Failures inside the coroutine are caught there, because the outer try only sees
            // exceptions thrown before launch returns.
            if (stage.gameType >= 200) {
                activity.lifecycleScope.launch(
                    block = {
                        try {
                            EnterGameLoader.startGame(stage, activity)
                        } catch (exception: Exception) {
                            EnterGameLoader.recoverFromError(exception, showPreview, activity, stage, showLoading)
                        }
                    }
                )
            } else {
                // showPreview fills two parameters, and a stage that has not been played yet
                // passes true for the flag after the stage.
                enterGameByCommonLoading(showPreview, activity, showPreview, stage, !stage.has_played, showLoading, null, LoadingResultHandler(activity, 0) as (Boolean) -> Unit)
            }
        } catch (exception: Exception) {
            // Recovery runs in a new coroutine on the activity's lifecycleScope.
            activity.lifecycleScope.launch(
                block = { EnterGameLoader.recoverFromError(exception, showPreview, activity, stage, showLoading) }
            )
        }
    }
}
