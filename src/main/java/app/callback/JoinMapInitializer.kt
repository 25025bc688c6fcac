package app.callback

import app.game.HighestScorePlugin
import app.game.RecordHandlePlugin

// Supplies a plugin's deferred value or callback; [kind] selects which one.
class JoinMapInitializer<T>(private val target: Any, private val kind: Int) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        return when (kind) {
            // The board of the plugin's game, read on first use.
            2 -> (target as HighestScorePlugin).activity.gameController.gameInfo
            // The recorder has opened its file: the game now has a record.
            3 -> (target as RecordHandlePlugin).hasRecord = true
            else -> Unit
        } as T
    }
}
