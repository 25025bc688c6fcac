package com.minovex.game.mobile.utils

import com.minovex.game.mobile.func.game.bean.GlobalState

object FireBaseUtils {

    /**
     * Reports that the player has stayed delaySecond seconds in the first session without entering
     * a game; nothing is sent once a game has been entered.
     */
    fun checkToReportNeverPlay(delaySecond: Long) {
        if (GlobalState.firstSession && !GlobalState.everEntryGame) {
            EventReporter2.sendDevelopEvent("never_play", delaySecond.toString())
        }
    }
}

/** Runs action on the global background pool. */
fun runOnBackground(action: () -> Unit) {
    ThreadPools.getInstance().globalThreadPool.execute(action)
}
