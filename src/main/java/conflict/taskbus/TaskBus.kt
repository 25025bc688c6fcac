/*
 * TaskBus runs BusTask objects one at a time. executeQueue launches a loop that takes each task
 * from a blocking queue on IO, then runs it and waits for its completion on Main before taking the
 * next. taskList is a separate registry, filled by initTasks, that checkAllTasks copies into the
 * queue. completeAndRemove drops a task from that registry. destroy cancels the loop.
 */
package conflict.taskbus

import androidx.lifecycle.LifecycleCoroutineScope
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import log.Logger2 as Logger

class TaskBus {

    private val taskList = mutableListOf<BusTask>()

    val taskComparator: Comparator<BusTask> = compareBy { it.getPriority() }

    private var job: Job? = null

    val queue = LinkedBlockingQueue<BusTask>()

    fun addTask(task: BusTask) {
        queue.add(task)
    }

    fun checkAllTasks() {
        // Pending tasks added through addTask are discarded before the queue is refilled from
        // taskList.
        queue.clear()
        Logger.e("asdvvad", "add tasks ${taskList.size}")
        queue.addAll(taskList)
    }

    fun destroy() {
        job?.cancel()
    }

    fun executeQueue(scope: LifecycleCoroutineScope) {
        job = scope.launch(Dispatchers.IO) {
            while (isActive) {
                Logger.e("asdvvad", "start circle")
                // runInterruptible lets cancelling the job interrupt the blocking take.
                val task = runInterruptible { queue.take() }
                Logger.e("asdvvad", "task execute ${task.javaClass.name}")
                withContext(Dispatchers.Main) {
                    Logger.e("asdvvad", "start execute")
                    task.executeTask()
                    Logger.e("asdvvad", "execute")
                    task.awaitCompletion()
                    // A fresh deferred lets the same task object be queued again and waited on
                    // anew.
                    task.resetCompletion()
                    Logger.e("asdvvad", "execute complete")
                }
            }
        }
    }

    fun initTasks(tasks: List<BusTask>) {
        taskList.clear()
        taskList.addAll(tasks)
    }

    fun removeFromList(task: BusTask) {
        taskList.remove(task)
    }

}
