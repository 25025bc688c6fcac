/*
 * Declares the two actions, going to a daily task and claiming it, that a caller can request.
 */
package app.claim

import app.config2.DailyTaskManager

interface ClaimNavigator {
    fun goTo(task: DailyTaskManager.DailyTask)
    fun claim(task: DailyTaskManager.DailyTask)
}
