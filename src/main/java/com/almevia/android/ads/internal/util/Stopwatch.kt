/*
 * Measures wall-clock milliseconds summed over start/stop intervals. Repeated start or stop calls
 * are ignored, and reset clears the total and stops timing.
 */
package com.almevia.android.ads.internal.util

class Stopwatch {

    private var elapsedMills: Long = 0
    var isRunning = false
        private set
    private var startTick: Long = 0

    fun reset() {
        elapsedMills = 0
        isRunning = false
    }

    fun start() {
        if (isRunning) return
        isRunning = true
        startTick = tick()
    }

    fun stop() {
        if (!isRunning) return
        isRunning = false
        elapsedMills += tick() - startTick
    }

    private fun tick(): Long = System.currentTimeMillis()

    /**
     * Includes the running interval, so 300 ms stored plus 50 ms since start gives 350.
     */
    fun elapsedMills(): Long =
        elapsedMills + if (isRunning) tick() - startTick else 0

}
