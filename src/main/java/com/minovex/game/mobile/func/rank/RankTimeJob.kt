/*
 * Loops while the scope is active, converting rankBean's end timestamp into a remaining-time label
 * posted to RankManager.timeObserver. The refresh interval depends on how much time is left. The
 * loop stops if rankBean becomes null. Once the end passes, it posts TIME_END_STR, moves
 * RankManager to JUST_END and cancels the receiver scope.
 */
package com.minovex.game.mobile.func.rank

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import log.Logger2 as Logger

// Publishes the remaining time of the current rank event, refreshing more often as the end approaches.
suspend fun CoroutineScope.rankTimeJob() {
    while (isActive) {
        if (RankManager.rankBean == null) break
        // The stored timestamp is in milliseconds; both sides are compared in whole seconds.
        val endtime: Long = RankManager.rankBean!!.getEndDateTimeStamp() / 1000
        Logger.e("vdasasdz", "endtime ${RankManager.rankBean!!.getEndDateTimeStamp()}")

        val remainSec = endtime - System.currentTimeMillis() / 1000
        var delay = 1000L
        if (remainSec < 0 || remainSec >= 86400) {
            if (remainSec >= 86400) {
                // E.g. remainSec 90000 gives days 1, hours (90000-86400)/3600 = 1, so "1d 1h",
                // rechecked hourly.
                val days: Long = remainSec / 86400
                val hours: Long = (remainSec - days * 86400) / 3600
                RankManager.timeObserver.postValue("${days}d ${hours}h")
                delay = 1000 * 3600L
            } else {
                RankManager.timeObserver.postValue(RankManager.TIME_END_STR)
                RankManager.updateState(RankManager.TimeState.JUST_END)
                // Cancels the receiver scope; with this coroutine inside it, the delay below
                // throws and the loop exits.
                cancel()
                delay = 1000 * 3600L
            }
        } else if (remainSec > 3600) {
            // E.g. 7265 s gives hour 2, minute (7265-7200)/60 = 1, so "2h 1m", refreshed each
            // minute.
            val hour = remainSec / 3600
            val minute = (remainSec - hour * 60 * 60) / 60
            RankManager.timeObserver.postValue("${hour}h ${minute}m")
            delay = 1000 * 60L
        } else {
            // Exactly 3600 s lands here as "60m 0s"; 125 s shows "2m 5s", refreshed every second.
            val minute = remainSec / 60
            RankManager.timeObserver.postValue("${minute}m ${remainSec - minute * 60}s")
        }
        delay(delay)
    }
}
