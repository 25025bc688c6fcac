/*
 * Base for journey activities that each supply a JourneyController; back handling is final, so
 * every subclass runs the superclass back press, then queues an ActivityRunnable on the shared
 * executor.
 */
package com.minovex.game.mobile.`fun`.game.journey

import com.minovex.game.mobile.`fun`.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.utils.AppExecutors
import journeycontroller.JourneyController
import tasks.ActivityRunnable

abstract class JourneyOtherTypeActivityInterface : GameActivityInterface() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    abstract fun getJourneyController(): JourneyController

    final override fun onBackPressed() {
        super.onBackPressed()
        AppExecutors.executor.execute(ActivityRunnable(this, 23))
    }
}
