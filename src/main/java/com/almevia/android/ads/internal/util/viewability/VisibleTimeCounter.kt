/*
 * Tracks, for each visibility percent threshold given at construction, the longest continuous time
 * in milliseconds that the reported percent stayed at or above it. Each update call starts,
 * extends or stops a timer for each threshold. A start time of 0 means that threshold's timer is
 * not running. Only a new maximum counts as a change.
 */
package com.almevia.android.ads.internal.util.viewability

internal class VisibleTimeCounter(vararg thresholds: Int) {

    private val thresholds = thresholds.toList()
    /**
     * Best visible duration for each threshold index; it only grows until reset.
     */
    private val visibleTimes = LongArray(thresholds.size)
    private val startedTimes = LongArray(thresholds.size)

    @Suppress("NAME_SHADOWING", "SameParameterValue")
    private fun compareAndSetMaxValue(array: LongArray, index: Int, value: Long): Boolean {
        // An out-of-range index, or a value that is not larger, leaves the array as it was and
        // returns false.
        if (index in array.indices && value > array[index]) {
            array[index] = value
            return true
        }
        return false
    }

    /**
     * Call this whenever the tracking target visibility or effective visibility is (possibly)
     * changed.
     */
    fun update(percent: Int, updatedAt: Long = System.currentTimeMillis()): Boolean {
        var isUpdated = false
        // With threshold 50: update(60, 1000) starts the timer, update(70, 1800) records 800, and
        // update(10, 2500) records 1700 and stops the timer.
        thresholds.forEachIndexed { i, threshold ->
            if (percent < threshold) {
                // If timer is started, stop it and update.
                if (startedTimes[i] > 0) {
                    val visibleTime = updatedAt - startedTimes[i]
                    isUpdated = isUpdated or compareAndSetMaxValue(visibleTimes, i, visibleTime)
                    startedTimes[i] = 0
                }
            } else {
                // If timer is not started, start it.
                if (startedTimes[i] > 0) {
                    val visibleTime = updatedAt - startedTimes[i]
                    isUpdated = isUpdated or compareAndSetMaxValue(visibleTimes, i, visibleTime)
                } else {
                    // Starting a timer changes no maximum, so the first update at or above a
                    // threshold returns false for it.
                    startedTimes[i] = updatedAt
                }
            }
        }
        return isUpdated
    }

    /**
     * A threshold not passed to the constructor gives 0. With duplicate thresholds, the first
     * one's time is returned.
     */
    fun getVisibleTime(threshold: Int): Long {
        val index = thresholds.indexOf(threshold)
        return if (index >= 0) visibleTimes[index] else 0
    }

    fun reset() {
        visibleTimes.fill(0)
        // Running timers are cleared as well, so the next update starts fresh spans.
        startedTimes.fill(0)
    }
}
