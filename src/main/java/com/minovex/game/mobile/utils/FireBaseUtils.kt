package com.minovex.game.mobile.utils

object FireBaseUtils {

    /**
     * Reports that the player has stayed delaySecond seconds without entering a game: BackgroundTask
     * type 0 sends that mark's still_nostart event, only on the library or daily tab, with no scroll
     * in the last 100 ms, and before any game has been entered.
     */
    fun checkToReportNeverPlay(delaySecond: Long) {
        BackgroundTask(delaySecond, 0).run()
    }
}

/** Runs action on the global background pool. */
fun runOnBackground(action: () -> Unit) {
    ThreadPools.getInstance().globalThreadPool.execute(action)
}
