package app.eventdispatch

import app.claim.DailyTaskDialog
import app.dailytask.ChallengeBonusDialog
import app.dailytask.DailyBonusDialog
import app.dailytask.DailyRewardDialog

/**
 * Runs one of several deferred actions on [payload], selected by [opcode].
 */
class TaskDispatchRunnable(
    val payload: Any?,
    val opcode: Int,
) : Runnable {

    /**
     * Each opcode casts payload to one fixed type, so a payload of any other type throws
     * ClassCastException before any work is done. Any other opcode does nothing.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val em = payload as EventManager
                // A throw from one listener ends the loop, so the listeners after it are not
                // called. The throwable is only printed and not rethrown, so the thread that runs
                // this keeps going.
                try {
                    for (listener in em.listeners) {
                        listener.onEngagement()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            8 -> {
                (payload as DailyTaskDialog).dismiss()
            }
            11 -> {
                (payload as DailyRewardDialog).dismiss()
            }
            12 -> {
                (payload as DailyBonusDialog).dismiss()
            }
            13 -> {
                (payload as ChallengeBonusDialog).dismiss()
            }
        }
    }
}
