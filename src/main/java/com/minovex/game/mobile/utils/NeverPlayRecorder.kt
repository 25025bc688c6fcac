/*
 * Schedules a series of delayed never-play checks for a user's first session.
 */
package com.minovex.game.mobile.utils

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.bean.GlobalState

object NeverPlayRecorder {

    /**
     * The delay runs on the main handler in milliseconds, for example 30 becomes 30000. The
     * Firebase check then runs off the main thread and receives the delay in seconds.
     */
    fun postRecordAfterSeconds(delaySecond: Long) {
        MyApplication.mainHandler.postDelayed( {
            runOnBackground{
                FireBaseUtils.checkToReportNeverPlay(delaySecond)
            }
        },  delaySecond * 1000)
    }

    fun checkToRecordNeverPlay() {
        // second upload for 30s, 40s, 50s, 60s, 90s,120s,150s
        if (GlobalState.firstSession && !GlobalState.everEntryGame){
            postRecordAfterSeconds(30L)
            postRecordAfterSeconds(40L)
            postRecordAfterSeconds(50L)
            postRecordAfterSeconds(60L)
            postRecordAfterSeconds(90L)
            postRecordAfterSeconds(120L)
            postRecordAfterSeconds(150L)
        }
    }
}
