/*
 * Counts down the daily goal dialog's remaining time: once per second while the scope is active,
 * it subtracts 1000 ms and refreshes the shown time on the main thread.
 */
package app.dailytask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class RemainTimeUpdater(private val dialog: DailyGoalDialog) {
    suspend fun update(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(1000)
            dialog.remainingMillis -= 1000
            scope.launch(Dispatchers.Main) {
                dialog.initCurrentTime()
            }
        }
    }
}
