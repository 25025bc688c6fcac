/*
 * Runs a loop that keeps the journey's remaining-time label current until the given scope stops
 * being active. Each pass reads the end time from JourneyManager's journeyBean, compares it with
 * the clock, writes the label through the fragment's binding and then waits; journeyBean must be
 * non-null on every pass.
 */
package app.journey

import log.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun JourneyFragment.countdownLoop(scope: CoroutineScope) {
    while (scope.isActive) {
        val endTimeSec = JourneyManager.instance.journeyBean!!.end_time
        Logger2.e("vdasasdz", "endtime $endTimeSec")
        // Both values are Unix seconds, so the difference is the number of whole seconds left.
        val nowSec = System.currentTimeMillis() / 1000
        val remainSec = endTimeSec - nowSec
        // 默认为刷新时间设为1h
        var delayTime = 3600 * 1000L
        // Past the end time the label is left as it was, and the loop only waits an hour before
        // checking again; exactly zero falls through and shows "0h 0m".
        if (remainSec < 0) {
            delay(delayTime)
            continue
        }
        // Under a day, e.g. remainSec=5400 shows "1h 30m" and refreshes every minute. Otherwise remainSec=200000
        // shows "2d 7h" and refreshes hourly.
        if (remainSec < 60 * 60 * 24) {
            val hour = remainSec / (60 * 60)
            // Minutes are the seconds left over after whole hours, e.g. 5400 - 1*3600 = 1800, and
            // 1800/60 = 30.
            val minute = (remainSec - (remainSec / (60 * 60)) * (60 * 60)) / 60
            binding.timeRemainTv.setText("${hour}h ${minute}m")
            // 最小刷新时间为1min
            delayTime = 1 * 60 * 1000L 
        } else {
            val day = remainSec / (60 * 60 * 24)
            val hour = (remainSec - (day) * (60 * 60 * 24)) / (60 * 60)
            binding.timeRemainTv.setText("${day}d ${hour}h")
        }
        delay(delayTime)
    }
}
