/*
 * Repeats the callback on the main dispatcher: start and runTask cancel any running loop and
 * launch one that waits delayMs (200 ms by default) before each call, until it is cancelled.
 */
package com.chartboost.sdk.impl

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class RepeatingTaskScheduler(
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val delayMs: Long = 200,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
) : Scheduler {

    /**
     * The loop reads this on every tick, so a new callback takes effect without restarting the
     * loop.
     */
    override var callback: Runnable? = null
    private var job: Job? = null

    override fun start() {
        runTask()
    }

    override fun runTask() {
        cancelJob()
        scheduleLoop()
    }

    override fun pause() {
        cancelJob()
        // Stops the loop, then posts the callback once more through the handler.
        callback?.let { handler.post(it) }
    }

    override fun cancel() {
        cancelJob()
    }

    private fun cancelJob() {
        job?.cancel()
    }

    private fun scheduleLoop() {
        job?.cancel()
        // A throwing callback ends this loop, and SchedulingErrorHandler logs the error; the
        // SupervisorJob keeps the scope usable for the next launch.
        job = scope.launch(SchedulingErrorHandler()) {
            while (isActive) {
                delay(delayMs)
                callback?.run()
            }
        }
    }

    class SchedulingErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ChartboostLogger.error("Unexpected error when scheduling mraid recurring task.", exception)
        }
    }
}
