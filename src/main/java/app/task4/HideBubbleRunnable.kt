/*
 * Hides the daily-task bubble after its delay and, when needDoNext is set, completes the owning
 * task. Both type values take the same actions.
 */
package app.task4

class HideBubbleRunnable(
    private val task: DailyTaskBubbleTask,
    private val needDoNext: Boolean,
    private val type: Int
) :
    Runnable {
    override fun run() {
        if (type == 0) {
            task.fragment.hideBubble()
            if (needDoNext) {
                task.completeWithoutRemove()
            }
        } else {
            task.fragment.hideBubble()
            if (needDoNext) {
                task.completeWithoutRemove()
            }
        }
    }
}
