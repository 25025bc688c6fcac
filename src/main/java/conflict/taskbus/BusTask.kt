/*
 * A task for TaskBus that reports it is done through a CompletableDeferred, which the bus awaits
 * after calling executeTask. An implementation must call one of the complete methods, or the bus
 * loop stays suspended.
 */
package conflict.taskbus

import kotlinx.coroutines.CompletableDeferred
import log.Logger2 as Logger

/*
一个任务：
1.suspend 方法
2.挂起后等待完成状态
3.由用户决定是完成并从list中删除，还是完成不删除
 */
abstract class BusTask (val busBase: TaskBus) {

    private var completion = CompletableDeferred<Unit>()

    suspend fun awaitCompletion() {
        completion.await()
    }

    /**
     * This also drops the task from the bus's taskList, so checkAllTasks will not queue it again.
     */
    fun completeAndRemove() {
        Logger.e("asdvvad", "completeAndRemove $this")
        completion.complete(Unit)
        busBase.removeFromList(this)
    }

    fun completeWithoutRemove() {
        Logger.e("asdvvad", "completeWithoutRemove $this")
        completion.complete(Unit)
    }

    abstract fun executeTask()

    fun resetCompletion() {
        completion = CompletableDeferred()
    }

    fun getPriority(): Int {
        return 0
    }
}
