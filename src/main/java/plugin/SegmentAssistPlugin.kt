/*
 * Keeps one coroutine timer, idleJob, on the activity's lifecycle scope. Showing the screen and
 * each chip lock restart it, a pause cancels it, a resume restarts it only if a timer had been
 * started, and game completion cancels and clears it. When the delay runs out it asks for one hint
 * unless a piece is being moved or animated, then starts the next round.
 */
package plugin

import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import game.plugin.BasePlugin
import game.plugin.ChipLinkData
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Assist of the 25W18/W21/W22-23 segments for first games and weak players: when no piece has
 * been locked for [IDLE_MS] while the screen is shown, a free hint is given.
 */
class SegmentAssistPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity) {

    companion object {
        const val IDLE_MS = 20_000L
    }

    private var idleJob: Job? = null

    override fun onUIShow() {
        super.onUIShow()
        restartIdleTimer()
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        restartIdleTimer()
    }

    override fun onActivityPause() {
        super.onActivityPause()
        idleJob?.cancel()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // A pause cancels the job but leaves the reference, so non-null here means a timer was
        // running before; null means the screen was never shown or the game was completed.
        if (idleJob != null) {
            restartIdleTimer()
        }
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        idleJob?.cancel()
        idleJob = null
    }

    private fun restartIdleTimer() {
        idleJob?.cancel()
        // Nulling idleJob when the game is over also keeps onActivityResume from starting a timer
        // again.
        if (activity.gameController.isGameOver) {
            idleJob = null
            return
        }
        idleJob = activity.lifecycleScope.launch {
            delay(IDLE_MS)
            if (!activity.isOperatingPieceOrDoingAnim()) {
                activity.solroRaPlugin.hintBtnAbility.reallyHint(1)
            }
            // The loop restarts even when the hint was skipped, so the next check comes another
            // IDLE_MS later.
            restartIdleTimer()
        }
    }
}
